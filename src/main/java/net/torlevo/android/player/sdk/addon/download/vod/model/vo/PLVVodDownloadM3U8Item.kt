/*
 * Immutable description of one M3U8 download: target root, playlist URL and file name, video JSON,
 * bitrate and optional token.
 */
package net.torlevo.android.player.sdk.addon.download.vod.model.vo

import java.io.File
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonVO
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.vod.model.vo.PLVVodVideoTokenVO

/**
 * fileSize may be null when the size is unknown; downloadKey and downloadSegments default to true
 * and can be turned off.
 */
internal data class PLVVodDownloadM3U8Item(
    /**
     * [PLVVodDownloadItem.root]
     */
    val root: File,
    val url: String,
    val fileName: String,
    val fileSize: Long?,
    val videoJson: PLVVodVideoJsonVO,
    val downloadBitRate: PLVMediaBitRate,
    val videoToken: PLVVodVideoTokenVO?,
    val downloadKey: Boolean = true,
    val downloadSegments: Boolean = true,
) : PLVVodDownloadItem()
