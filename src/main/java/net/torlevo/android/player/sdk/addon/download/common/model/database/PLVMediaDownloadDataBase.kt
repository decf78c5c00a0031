/*
 * Room database holding the VOD download entities and their bit-rate mappings, exposed as one
 * process-wide instance that is built lazily.
 */
package net.torlevo.android.player.sdk.addon.download.common.model.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import kotlin.LazyThreadSafetyMode
import net.torlevo.android.player.sdk.addon.download.vod.model.database.dao.PLVVodMediaDownloadDAO
import net.torlevo.android.player.sdk.addon.download.vod.model.database.entity.PLVVodMediaDownloadBitRateMapping
import net.torlevo.android.player.sdk.addon.download.vod.model.database.entity.PLVVodMediaDownloadEntity

/**
 * <p> 数据库入口 </p>
 */
@Database(
    entities = [PLVVodMediaDownloadEntity::class, PLVVodMediaDownloadBitRateMapping::class],
    version = 1,
    exportSchema = false,
)
/**
 * Room applies these converters to entity fields it cannot store as column types directly.
 */
@TypeConverters(PLVMediaDownloadTypeConverters::class)
abstract class PLVMediaDownloadDataBase : RoomDatabase() {
    /**
     * 点播视频下载数据库
     */
    abstract val vodMediaDownloadDAO: PLVVodMediaDownloadDAO

    companion object {
        /**
         * SYNCHRONIZED runs the initializer at most once; threads that reach INSTANCE during the
         * first build wait for it and then share the same object.
         */
        private val instanceLazy = lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            PLVMediaDownloadDataBaseInstanceInitializer
        )
        val INSTANCE: PLVMediaDownloadDataBase
            get() = instanceLazy.value
    }
}
