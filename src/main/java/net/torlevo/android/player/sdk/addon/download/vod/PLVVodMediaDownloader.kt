/*
 * Downloads one video-on-demand resource at one bit rate. Start, delete, restore and destroy each
 * run as coroutine jobs on a scope taken from a dependency scope. Construction launches a restore
 * job, and both start and delete wait for it before touching storage. A start moves the status to
 * WAITING, fetches the video JSON and cover, saves progress, then takes a global semaphore permit
 * before setting DOWNLOADING and running per-item tasks in parallel. Errors raised through the
 * mediator pause the download and set ERROR, while delete removes every redirected directory and
 * clears the saved records.
 */
package net.torlevo.android.player.sdk.addon.download.vod

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import net.torlevo.android.player.business.scene.common.di.commonMediaPlayerModule
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonVO
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessError
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessException
import net.torlevo.android.player.sdk.addon.download.common.PLVMediaDownloader
import net.torlevo.android.player.sdk.addon.download.common.coroutine.PLVMediaDownloadGlobalCoroutine
import net.torlevo.android.player.sdk.addon.download.common.coroutine.PLVMediaDownloadSemaphore
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadStatus
import net.torlevo.android.player.sdk.addon.download.vod.coroutine.PLVVodMediaDownloadCoroutineScope
import net.torlevo.android.player.sdk.addon.download.vod.di.vodMediaDownloadModule
import net.torlevo.android.player.sdk.addon.download.vod.model.mediator.PLVVodMediaDownloadMediator
import net.torlevo.android.player.sdk.addon.download.vod.usecase.PLVVodMediaDownloadUseCases
import net.torlevo.android.player.sdk.addon.download.vod.usecase.task.VodDownloadTask
import net.torlevo.android.player.sdk.foundation.di.DependScope
import net.torlevo.android.player.sdk.foundation.log.logger

/**
 * 点播媒体下载器
 *
 * 继承自抽象基类 [PLVMediaDownloader]，实现点播视频的下载功能。
 * 支持开始、暂停、删除等功能。
 */
public class PLVVodMediaDownloader(
    setting: PLVMediaDownloadSetting,
    public override val mediaResource: PLVVodMediaResource,
    public val bitRate: PLVMediaBitRate,
) : PLVMediaDownloader(setting, mediaResource) {

    public companion object {
        private const val logTag = "PLVVodMediaDownloader"
    }

    /**
     * Holds the current start coroutine: pause cancels it, start ignores calls while it is active,
     * and delete and destroy wait on it.
     */
    private var startJob: Job? = null

    private var deleteJob: Job? = null

    private var restoreJob: Job? = null

    private val dependScope = DependScope(
        commonMediaPlayerModule,
        vodMediaDownloadModule,
    )

    private val coroutineScope = dependScope.get(PLVVodMediaDownloadCoroutineScope::class.java)

    private val useCases = dependScope.get(PLVVodMediaDownloadUseCases::class.java)

    /**
     * The mediator gets the registry, setting, resource, bit rate and error callback here, before
     * the restore job below is launched.
     */
    init {
        val mediator = dependScope.get(PLVVodMediaDownloadMediator::class.java)
        mediator.listenerRegistry = listenerRegistry
        mediator.setting = setting
        mediator.mediaResource = mediaResource
        mediator.inputBitRate = bitRate
        // pause runs first and may set PAUSED, then ERROR overwrites it; a null exception message
        // falls back to the error's description.
        mediator.postError = { exception ->
            pause()
            listenerRegistry.status.value =
                PLVMediaDownloadStatus.ERROR(exception.error, exception.message ?: exception.error.description)
        }

        // Kept so that start and delete can join it and destroy can cancel it.
        restoreJob = coroutineScope.launch { useCases.restoreDownloaderUseCase.restore() }
    }

    /**
     * startJob is captured before pause cancels it, so the new job waits for the cancelled start
     * and the restore to finish before removing files. The returned job is also stored so that
     * destroy can wait for it.
     */
    override fun delete(): Job {
        deleteJob?.cancel()
        val previousStartJob = startJob
        pause()
        return coroutineScope.launch {
            previousStartJob?.join()
            restoreJob?.join()
            runDelete()
        }.also { deleteJob = it }
    }

    override fun destroy(): Job {
        return coroutineScope.launch {
            // The start and restore jobs are cancelled and awaited, and a running delete is left
            // to finish. Only then is the base destroy launched on the global coroutine.
            startJob?.cancelAndJoin()
            restoreJob?.cancelAndJoin()
            deleteJob?.join()
            PLVMediaDownloadGlobalCoroutine.launch { super@PLVVodMediaDownloader.destroy() }
        }
    }

    override fun pause() {
        // The status is read before cancelling; a null status counts as NOT_STARTED and so becomes
        // PAUSED.
        val status = listenerRegistry.status.value ?: PLVMediaDownloadStatus.NOT_STARTED
        startJob?.cancel()
        useCases.downloadProgressUseCase.stopUpdateProgress()
        // COMPLETED and ERROR are terminal here, so pausing never hides them.
        if (status !is PLVMediaDownloadStatus.COMPLETED && status !is PLVMediaDownloadStatus.ERROR) {
            listenerRegistry.status.value = PLVMediaDownloadStatus.PAUSED
        }
    }

    override fun start() {
        val status = listenerRegistry.status.value ?: PLVMediaDownloadStatus.NOT_STARTED
        // A start is ignored when the current status does not allow it, or when a previous start
        // job is still active.
        if (!status.canStartDownload() || startJob?.isActive == true) {
            return
        }
        // Set synchronously, so the status shows as queued while metadata loads and the permit is
        // pending.
        listenerRegistry.status.value = PLVMediaDownloadStatus.WAITING
        startJob = coroutineScope.launch {
            restoreJob?.join()
            useCases.restoreDownloaderUseCase.beforeDownloadStart()
            val videoJson = runDownloadMetadata()
            useCases.downloadProgressUseCase.saveDownloadProgress()
            // DOWNLOADING is set only once a permit from the shared semaphore is held.
            PLVMediaDownloadSemaphore.withPermit {
                listenerRegistry.status.value = PLVMediaDownloadStatus.DOWNLOADING
                runDownloadMedia(videoJson)
            }
        }
    }

    /**
     * The first directory is the videoId up to its first underscore, then "_" and the bit rate
     * index plus one. For example, "abc_x" with index 0 gives "abc_1".
     */
    private suspend fun runDelete() {
        // 下载过程中会重定向，因此需要根据标记文件，删除所有重定向的目录
        var dirPath = setting.downloadRootDirectory.resolve(
            mediaResource.videoId.substringBefore("_") + "_" + (bitRate.index + 1)
        )
        while (dirPath.exists()) {
            val redirectFile = dirPath.resolve("redirect")
            // The redirect target is read before deletion. Without a readable marker, nextDir is
            // the same directory, which no longer exists once deleted, so the loop ends.
            val nextDir = if (redirectFile.canRead()) {
                val path = redirectFile.readText()
                File(path)
            } else {
                dirPath
            }
            if (dirPath.deleteRecursively()) {
                dirPath = nextDir
            } else {
                logger.error(
                    logTag,
                    "delete ${dirPath.absolutePath}",
                )
                // On a failed delete the walk stops, but the progress and mapping records below
                // are still removed.
                break
            }
        }
        useCases.downloadProgressUseCase.deleteDownloadProgress()
        useCases.restoreDownloaderUseCase.deleteDownloaderMapping()
        listenerRegistry.status.value = PLVMediaDownloadStatus.NOT_STARTED
    }

    private suspend fun runDownloadMedia(videoJson: PLVVodVideoJsonVO) {
        // Failure in any parallel task cancels its siblings and is rethrown to start's job.
        coroutineScope {
            ensureDownloadRootDirectory()
            listenerRegistry.downloadBytesPerSecond.value = 0

            // The bit rate comes from the registry, not from the constructor argument; when it is
            // missing, the download fails with ERROR_DOWNLOAD_NO_TARGET_BITRATE.
            val bitRate = listenerRegistry.downloadBitRate.value
                ?: throw PLVMediaPlayerBusinessException(PLVMediaPlayerBusinessError.ERROR_DOWNLOAD_NO_TARGET_BITRATE)
            val downloadItems = useCases.parseDownloadItem.parseDownloadItem(
                setting,
                mediaResource,
                videoJson,
                bitRate,
            )
            val downloadTasks = downloadItems.map {
                VodDownloadTask.Factory.createDownloadTask(
                    setting,
                    mediaResource,
                    it,
                )
            }

            // 启动定时保存下载进度
            useCases.downloadProgressUseCase.startUpdateProgressInterval(downloadTasks)

            // awaitAll resumes once every task finishes and rethrows the first failure.
            downloadTasks.map {
                async(Dispatchers.IO) { it.start() }
            }.awaitAll()

            // Periodic saving stops before the completed record is written, so a later tick cannot
            // overwrite it.
            useCases.downloadProgressUseCase.stopUpdateProgress()
            useCases.downloadProgressUseCase.saveDownloadProgressComplete()

            listenerRegistry.progress.value = 1F
            listenerRegistry.status.value = PLVMediaDownloadStatus.COMPLETED
        }
    }

    /**
     * The video JSON is fetched with the constructor bit rate, and the cover download needs that
     * JSON, so the two run in order.
     */
    private suspend fun runDownloadMetadata(): PLVVodVideoJsonVO = coroutineScope {
        val videoJson = useCases.downloadVideoMetadata.downloadVideoJson(
            setting,
            mediaResource,
            bitRate,
        )
        useCases.downloadVideoMetadata.downloadVideoCover(
            setting,
            mediaResource,
            videoJson,
        )
        videoJson
    }

}
