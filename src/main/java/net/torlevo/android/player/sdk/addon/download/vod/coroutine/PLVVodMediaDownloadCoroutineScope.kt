/*
 * Runs VOD download work on Dispatchers.Default under a SupervisorJob, so one failing child
 * coroutine does not cancel its siblings. Uncaught failures reach one shared handler, which logs
 * them and skips cancellations. It turns every other failure into a
 * PLVMediaPlayerBusinessException, hands it to the mediator's error callback and sends an elog
 * built from the mediator's current resource and bit rate. onDestroy cancels the scope, which
 * stops all of its children.
 */
package net.torlevo.android.player.sdk.addon.download.vod.coroutine

import android.util.Log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

import net.torlevo.android.player.business.scene.common.coroutine.PLVMediaPlayerGlobalCoroutineScope
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMainAccountAuthentication
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessError
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessException
import net.torlevo.android.player.business.scene.vod.model.vo.PLVVodElogStatisticsData
import net.torlevo.android.player.sdk.addon.download.vod.model.PLVVodMediaDownloadRepo
import net.torlevo.android.player.sdk.foundation.di.LifecycleAwareDependComponent
import net.torlevo.android.player.sdk.foundation.log.getLogger
import net.torlevo.android.player.sdk.foundation.system.readSystemLog

/**
 * 资源下载的协程管理对象。
 *
 * @property globalScope 全局协程对象，用于给队列创建协程。
 * @property repo 下载数据仓库。
 * @constructor 创建资源下载的协程管理对象。
 */
internal class PLVVodMediaDownloadCoroutineScope(
    private val globalScope: PLVMediaPlayerGlobalCoroutineScope,
    private val repo: PLVVodMediaDownloadRepo
) : CoroutineScope,
    LifecycleAwareDependComponent {
    // 下载控制的异常的统一处理
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob() +
            CoroutineExceptionHandler { _, exception ->
                getLogger().error(
                    TAG,
                    "exception in MediaDownloadCoroutine: " + exception.message
                )
                getLogger().exception(exception)
                // A cancellation is logged but neither posted nor reported, even when it sits
                // deeper in the cause chain.
                if (!isCancellation(exception)) {
                    // A business exception keeps its own error code. Any other throwable is
                    // wrapped as ERROR_DOWNLOAD_GENERAL_FAILED, with the original kept as its
                    // cause.
                    val businessError = if (exception is PLVMediaPlayerBusinessException) {
                        exception
                    } else {
                        PLVMediaPlayerBusinessException(
                            PLVMediaPlayerBusinessError.ERROR_DOWNLOAD_GENERAL_FAILED,
                            cause = exception
                        )
                    }
                    repo.mediator.postError?.invoke(businessError)
                    // The report runs on the global scope, so it can still finish after this scope
                    // has been cancelled.
                    globalScope.launch {
                        sendElog(businessError)
                    }
                }
            }

    private suspend fun sendElog(exception: PLVMediaPlayerBusinessException) {
        // Prefers the bit rate that the listener registry reports for the download, then the input
        // bit rate. It uses -1 when neither is set.
        val bitRateIndex = repo.mediator.listenerRegistry?.downloadBitRate?.value?.index
            ?: repo.mediator.inputBitRate?.index
            ?: -1
        val data = PLVVodElogStatisticsData(
            bitRateIndex,
            repo.mediator.mediaResource?.videoId,
            exception.error.code,
            exception.error.eventType,
            playId = repo.mediator.downloaderId?.toString(),
            userId = (repo.mediator.mediaResource?.authentication as? PLVVodMainAccountAuthentication)?.userId,
            viewerId = repo.mediator.mediaResource?.viewerParam?.viewerId,
            viewerName = repo.mediator.mediaResource?.viewerParam?.viewerName
        )
        val logFile = data.logFile
        // A null message is stored as an empty string. The full stack trace is stored separately.
        logFile.information = exception.message ?: ""
        logFile.exception = Log.getStackTraceString(exception)
        // 读取系统日志失败时，以异常信息代替
        logFile.systemLog = runCatching { readSystemLog() }
            .recover { it.message }
            .getOrNull()
        repo.sendElog(data)
    }

    override fun onDestroy() {
        // Cancelling the SupervisorJob stops every running child, and anything launched on this
        // scope later is cancelled at once.
        cancel("onDestroy")
    }

    companion object {
        private val TAG = PLVVodMediaDownloadCoroutineScope::class.java.simpleName
        /**
         * Walks the cause chain recursively, so an IllegalStateException that wraps a
         * CancellationException also counts as cancellation.
         */
        internal fun isCancellation(exception: Throwable): Boolean {
            return exception is CancellationException || (exception.cause?.let(Companion::isCancellation)
                ?: false)
        }
    }
}
