package net.torlevo.android.player.sdk.addon.download.vod.model.vo

import java.io.File

/**
 * 一个 item 表示一个单独的文件 (mp4/源文件, 封面图, 字幕)
 *
 * [total] may be null when the size is not known; [onFinish] runs once the file is in place.
 */
internal data class PLVVodDownloadAloneItem(
    val downloadDir: File,
    val url: String,
    val filename: String,
    val total: Long?,
    val onFinish: () -> Unit = {},
) : PLVVodDownloadItem()
