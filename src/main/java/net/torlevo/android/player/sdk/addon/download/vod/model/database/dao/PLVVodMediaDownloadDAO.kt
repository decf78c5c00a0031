/*
 * Room access to two tables: the download entities, looked up by downloaderId, and the mappings
 * that tie a media resource, bit rate and root directory to a downloaderId. Every method suspends.
 * Writes insert or replace, and a mapping can be removed by its downloaderId alone without being
 * loaded first.
 */
package net.torlevo.android.player.sdk.addon.download.vod.model.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.sdk.addon.download.vod.model.database.entity.PLVVodMediaDownloadBitRateMapping
import net.torlevo.android.player.sdk.addon.download.vod.model.database.entity.PLVVodMediaDownloadEntity

/**
 * <p> 点播下载数据库访问 </p>
 */
@Dao
interface PLVVodMediaDownloadDAO {

    @Query("SELECT * FROM vod_media_download_entity")
    suspend fun listAllEntities(): List<PLVVodMediaDownloadEntity>

    /**
     * Null when no row has that downloaderId.
     */
    @Query("SELECT * FROM vod_media_download_entity WHERE downloaderId = :downloaderId LIMIT 1")
    suspend fun getEntity(downloaderId: Long): PLVVodMediaDownloadEntity?

    /** Inserts, or replaces the row of the same downloaderId. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateEntity(entity: PLVVodMediaDownloadEntity)

    /**
     * Room matches the row by the entity's primary key, not by its other fields.
     */
    @Delete
    suspend fun deleteEntity(entity: PLVVodMediaDownloadEntity)

    @Query("SELECT * FROM vod_media_download_bitrate_mapping")
    suspend fun listMappings(): List<PLVVodMediaDownloadBitRateMapping>

    /**
     * The resource and bit rate are compared in the form the type converters store them, the JSON
     * text and the index, so a resource matches only if it serializes to exactly the same string.
     */
    @Query(
        "SELECT * FROM vod_media_download_bitrate_mapping WHERE mediaResource = :mediaResource " +
            "AND downloadBitRate = :downloadBitRate AND downloadRootDirectory = :downloadRootDirectory LIMIT 1"
    )
    suspend fun getMapping(
        mediaResource: PLVVodMediaResource,
        downloadBitRate: PLVMediaBitRate,
        downloadRootDirectory: String,
    ): PLVVodMediaDownloadBitRateMapping?

    /** Inserts, or replaces the mapping of the same resource, bit rate and root. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateMapping(mapping: PLVVodMediaDownloadBitRateMapping)

    /**
     * Removes every mapping of that downloader, whatever its resource, bit rate or root; no
     * matching row is not an error.
     */
    @Query("DELETE FROM vod_media_download_bitrate_mapping WHERE downloaderId = :downloaderId")
    suspend fun deleteMapping(downloaderId: Long)
}
