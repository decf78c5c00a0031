package net.torlevo.android.player.sdk.addon.download.common.model.database

import androidx.room.RoomDatabase
import kotlin.LazyThreadSafetyMode
import net.torlevo.android.player.sdk.addon.download.vod.model.database.dao.PLVVodMediaDownloadDAO

/**
 * <p> 数据库入口 </p>
 */
abstract class PLVMediaDownloadDataBase : RoomDatabase() {
    /**
     * 点播视频下载数据库
     */
    abstract val vodMediaDownloadDAO: PLVVodMediaDownloadDAO

    companion object {
        /**
         * SYNCHRONIZED lazy builds the database only once, on first read of INSTANCE, even when
         * several threads read it at the same time.
         */
        private val instanceLazy = lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            PLVMediaDownloadDataBaseInstanceInitializer
        )
        val INSTANCE: PLVMediaDownloadDataBase
            get() = instanceLazy.value
    }
}
