package net.torlevo.android.player.sdk.addon.download.migrate.vod

import java.io.File
import kotlinx.coroutines.launch
import net.torlevo.android.player.sdk.addon.download.PLVMediaDownloaderManager
import net.torlevo.android.player.sdk.addon.download.common.coroutine.PLVMediaDownloadGlobalCoroutine
import net.torlevo.android.player.sdk.foundation.log.logger

/**
 * <p> 旧版点播下载目录的迁移 </p>
 *
 * Video folders of an older download directory (named `<poolId>_<bitRate>` and holding
 * `<poolId>_<bitRate>.json`) are moved into the download root of the current setting, so the new
 * downloader finds them. A folder already present in the root is left where it is. Call after
 * [PLVMediaDownloaderManager.init].
 */
object PLVMediaDownloaderVodMigrate {

    private const val TAG = "PLVMediaDownloaderVodMigrate"

    private val videoDirName = Regex("[0-9a-zA-Z]+_[0-9]+")

    @JvmStatic
    fun migrate(paths: List<String>) {
        val root = PLVMediaDownloaderManager.downloadSetting.downloadRootDirectory
        PLVMediaDownloadGlobalCoroutine.launch {
            for (path in paths) {
                val oldDir = File(path)
                if (!oldDir.isDirectory || oldDir.canonicalPath == root.canonicalPath) continue
                oldDir.listFiles()?.forEach { dir ->
                    if (!dir.isDirectory || !videoDirName.matches(dir.name)) return@forEach
                    if (!dir.resolve("${dir.name}.json").isFile) return@forEach
                    val target = root.resolve(dir.name)
                    if (target.exists()) return@forEach
                    root.mkdirs()
                    if (!dir.renameTo(target)) {
                        logger.error(TAG, "migrate ${dir.absolutePath} to ${target.absolutePath} failed")
                    }
                }
            }
        }
    }
}
