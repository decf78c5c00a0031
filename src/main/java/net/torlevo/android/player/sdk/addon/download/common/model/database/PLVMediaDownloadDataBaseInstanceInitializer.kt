package net.torlevo.android.player.sdk.addon.download.common.model.database

import android.app.Application
import android.content.Context
import androidx.room.Room

/**
 * <p> 数据库实例的创建 </p>
 *
 * The download manager is set up without a Context, so the application is taken from the running
 * process (ActivityThread.currentApplication()).
 */
internal object PLVMediaDownloadDataBaseInstanceInitializer : () -> PLVMediaDownloadDataBase {

    private const val DATABASE_NAME = "plv_media_download.db"

    override fun invoke(): PLVMediaDownloadDataBase {
        return Room.databaseBuilder(
            currentApplication(),
            PLVMediaDownloadDataBase::class.java,
            DATABASE_NAME
        ).fallbackToDestructiveMigration().build()
    }

    private fun currentApplication(): Context {
        val activityThread = Class.forName("android.app.ActivityThread")
        val app = activityThread.getMethod("currentApplication").invoke(null) as Application?
        return app?.applicationContext ?: throw IllegalStateException("no application for the download database")
    }
}
