/*
 * Room entity that stores one row per VOD download task in the vod_media_download_entity table,
 * keyed by downloaderId. Each row keeps the media resource, the chosen bitrate, the setting root
 * and video root paths, the progress and the file size, so a task can be found again from its
 * stored paths and state.
 */
package net.torlevo.android.player.sdk.addon.download.vod.model.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource

/**
 * Room can store mediaResource and bitRate only if the database registers type converters for
 * these non-primitive types.
 */
@Entity(tableName = "vod_media_download_entity")
data class PLVVodMediaDownloadEntity(
    /**
     * 下载任务的 id
     */
    @PrimaryKey
    var downloaderId: Long,
    /**
     * [PLVVodMediaResource] 点播视频资源
     */
    var mediaResource: PLVVodMediaResource,
    /**
     * [PLVMediaBitRate] 视频码率
     */
    var bitRate: PLVMediaBitRate,
    /**
     * 该下载设置的根路径
     */
    var downloadSettingRoot: String,
    /**
     * 视频的下载根路径
     */
    var videoRoot: String,
    /**
     * 下载进度
     */
    var progress: Float,
    /**
     * 文件大小
     */
    var fileSize: Long,
)
