/*
 * Describes where and how media downloads are stored: a root directory, segment concurrency,
 * bit-rate fallback and optional per-viewer subdirectories named by hashing the viewer ID.
 * defaultSetting roots downloads in mediaDownload under the app's external files directory and
 * throws if that directory is null.
 */
package net.torlevo.android.player.sdk.addon.download.common.model.vo

import android.content.Context
import java.io.File
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import net.torlevo.android.player.sdk.foundation.data.SHA256

data class PLVMediaDownloadSetting @JvmOverloads constructor(
    /**
     * 下载的视频的存储根目录
     */
    val downloadRootDirectory: File,
    /**
     * 如果视频被打散为多个小文件，能并发多少个下载
     * 默认 5 个
     */
    val concurrentDownloads: Int = 5,
    /**
     * 允许回落码率
     */
    val allowBitRateFallback: Boolean = true,

    /**
     * 允许多观看ID下载
     * 默认关闭
     */
    val openMultiViewerDownload: Boolean = false,

    /**
     * 内部设置的当前正在下载的观看ID
     * 以便于存储到对应的目录
     */
    internal var multiDownloadViewerId: String? = null
) {
    /**
     * 获取多观看ID下载的 ID 对应的根目录
     */
    fun getMultiDownloadRootDirectory(viewerId: String? = multiDownloadViewerId): File {
        // The default reads multiDownloadViewerId at call time, and a null ID falls back to an
        // empty string, so all null IDs share one directory. For example, root /a/mediaDownload
        // with ID abc gives /a/mediaDownload/PLVVIEWERID_ followed by the SHA256 of abc.
        return downloadRootDirectory.resolve("${MULTI_DOWNLOAD_DIR_MARK}_${SHA256(viewerId ?: "")}")
    }

    companion object {
        const val MULTI_DOWNLOAD_DIR_MARK = "PLVVIEWERID"

        /**
         * 应用的默认配置
         */
        @JvmStatic
        fun defaultSetting(context: Context, openMultiViewerDownload: Boolean = false) =
            PLVMediaDownloadSetting(
                downloadRootDirectory = context.getExternalFilesDir(null)!!
                    .resolve("mediaDownload"),
                openMultiViewerDownload = openMultiViewerDownload
            )
    }
}
