package net.torlevo.android.player.sdk.addon.download.vod.model.vo

import java.io.File
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonVO
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.vod.model.vo.PLVVodVideoTokenVO

/**
 * 一个 item 表示某个清晰度的 HLS 视频
 */
internal data class PLVVodDownloadZipItem(
    /**
     * [PLVVodDownloadItem.root]
     */
    val root: File,
    val zipUrl: String,
    val zipFileName: String,
    val zipFileSize: Long?,
    val m3u8Url: String,
    val m3u8FileName: String,
    val videoJson: PLVVodVideoJsonVO,
    val downloadBitRate: PLVMediaBitRate,
    val videoToken: PLVVodVideoTokenVO?,
) : PLVVodDownloadItem()
