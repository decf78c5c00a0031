package net.torlevo.android.player.sdk.addon.download.vod.model.database.entity

import androidx.room.Entity
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource

/**
 * <p> 资源 + 码率 + 下载根目录 到 下载器 id 的映射 </p>
 *
 * A fallen-back download is found again under the bit rate it was asked for.
 */
@Entity(
    tableName = "vod_media_download_bitrate_mapping",
    primaryKeys = ["mediaResource", "downloadBitRate", "downloadRootDirectory"],
)
data class PLVVodMediaDownloadBitRateMapping(
    /**
     * [PLVVodMediaResource] 点播视频资源
     */
    val mediaResource: PLVVodMediaResource,
    /**
     * [PLVMediaBitRate] 请求下载的码率
     */
    val downloadBitRate: PLVMediaBitRate,
    /**
     * 下载设置的根路径
     */
    val downloadRootDirectory: String,
    /**
     * 下载任务的 id
     */
    val downloaderId: Long,
) {
    val bitRate: PLVMediaBitRate
        get() = downloadBitRate
}
