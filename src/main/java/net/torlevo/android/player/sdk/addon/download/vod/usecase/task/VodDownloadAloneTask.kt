/*
 * Downloads one standalone file (video, cover or subtitle) into the item's directory under its
 * filename, adds the bytes read to the inherited progress counter, and runs the item's callback
 * once the file is saved. It is built by VodDownloadTask.createDownloadTask and driven through
 * start(), which marks it finished after runDownload returns.
 */
package net.torlevo.android.player.sdk.addon.download.vod.usecase.task

import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting
import net.torlevo.android.player.sdk.addon.download.common.util.createDirectory
import net.torlevo.android.player.sdk.addon.download.common.util.downloadFile
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadAloneItem

/**
 * 单文件下载任务: 文件保存为 downloadDir/filename, 完成后调用 onFinish
 */
internal class VodDownloadAloneTask(
    setting: PLVMediaDownloadSetting,
    mediaResource: PLVVodMediaResource,
    override val downloadItem: PLVVodDownloadAloneItem,
) : VodDownloadTask(setting, mediaResource, downloadItem) {

    init {
        // The weight is the item's byte size, so progress is bytes read divided by size. With an
        // unknown size the weight is 1, so progress reaches 1 after the first byte.
        progressWeight = downloadItem.total ?: 1L
    }

    override suspend fun runDownload() {
        downloadItem.downloadDir.createDirectory()
        downloadFile(
            url = downloadItem.url,
            saveFile = downloadItem.downloadDir.resolve(downloadItem.filename),
            onProgress = { byteCount ->
                accumulatedBytesRead += byteCount
            }
        )
        // Reached only when downloadFile returns normally; if it throws, the callback is skipped
        // and the task stays unfinished.
        downloadItem.onFinish()
    }
}
