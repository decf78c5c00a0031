/*
 * Reports the combined progress and speed of a set of download tasks once per second and stores
 * the progress through the repo. startUpdateProgressInterval cancels any earlier timer, resets the
 * speed baseline and launches a one-second timer on the download scope. Each tick first publishes
 * the weighted progress, then the speed measured against the previous sample. stopUpdateProgress,
 * also run by onDestroy, cancels that timer.
 */
package net.torlevo.android.player.sdk.addon.download.vod.usecase

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.io.resolve
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import net.torlevo.android.player.sdk.addon.download.common.util.createFile
import net.torlevo.android.player.sdk.addon.download.vod.coroutine.PLVVodMediaDownloadCoroutineScope
import net.torlevo.android.player.sdk.addon.download.vod.model.PLVVodMediaDownloadRepo
import net.torlevo.android.player.sdk.addon.download.vod.usecase.task.VodDownloadTask
import net.torlevo.android.player.sdk.foundation.di.LifecycleAwareDependComponent
import net.torlevo.android.player.sdk.foundation.lang.Duration
import net.torlevo.android.player.sdk.foundation.lang.flowTimer

internal class VodDownloadProgressUseCase(
    private val repo: PLVVodMediaDownloadRepo,
    private val downloadCoroutineScope: PLVVodMediaDownloadCoroutineScope,
) : LifecycleAwareDependComponent {

    companion object {
        private const val TAG = "VodDownloadProgressUseCase"
    }

    private var updateJob: Job? = null

    /**
     * Speed baseline, shared between startUpdateProgressInterval and every tick.
     */
    private var lastBytesRead: Long = 0
    private var lastSampleTime: Long = 0

    /**
     * Progress is weighted by task, e.g. weights 1 and 3 at 1.0 and 0.5 give (1 + 1.5) / 4 =
     * 0.625.
     */
    private suspend fun postDownloadProgressUpdate(tasks: List<VodDownloadTask>) = coroutineScope {
        val totalWeight = tasks.sumOf { it.progressWeight }
        val weightedSum = tasks.sumOf { it.progress.toDouble() * it.progressWeight }
        val totalProgress = (weightedSum / totalWeight).toFloat().coerceIn(0f, 1f)

        repo.mediator.listenerRegistry?.progress?.value = totalProgress
        repo.saveDownloadProgress(totalProgress)
    }

    /**
     * Speed is the byte delta over the time since the last sample, e.g. 500000 bytes in 2000 ms
     * gives 250000 bytes per second.
     */
    private fun postDownloadSpeedUpdate(tasks: List<VodDownloadTask>) {
        val accumulatedBytesRead = tasks.sumOf { it.accumulatedBytesRead }

        if (lastSampleTime == 0L) {
            lastBytesRead = accumulatedBytesRead
            lastSampleTime = System.currentTimeMillis()
        } else {
            val now = System.currentTimeMillis()
            val elapsedMs: Long = now - lastSampleTime

            val deltaBytes: Long = accumulatedBytesRead - lastBytesRead

            val bytesPerSecond = ((deltaBytes.toDouble() / (elapsedMs.toDouble())) * 1000).toLong()
                .coerceAtLeast(0)

            lastBytesRead = accumulatedBytesRead
            lastSampleTime = now

            repo.mediator.listenerRegistry?.downloadBytesPerSecond?.value = bytesPerSecond
        }
    }

    suspend fun deleteDownloadProgress() {
        // The listener is reset to 0 before the stored value is deleted.
        repo.mediator.listenerRegistry?.progress?.value = 0f
        repo.deleteDownloadProgress()
    }

    override fun onDestroy() {
        stopUpdateProgress()
    }

    suspend fun saveDownloadProgress() {
        repo.saveDownloadProgress()
    }

    suspend fun saveDownloadProgressComplete() {
        repo.saveDownloadProgress(1f)

        // When there is no download root, progress is still saved as 1 but no finish marker is
        // written.
        val videoDownloadRoot = repo.mediator.getVideoDownloadRoot()
        val downloadFinish = videoDownloadRoot?.resolve(".downloadFinish")
        downloadFinish?.createFile()
    }

    fun startUpdateProgressInterval(tasks: List<VodDownloadTask>) {
        // Cancelling first keeps only one timer running.
        stopUpdateProgress()
        // With the baseline at 0, the first tick counts every byte the tasks report against the
        // time since this call.
        lastBytesRead = 0L
        lastSampleTime = System.currentTimeMillis()
        updateJob = downloadCoroutineScope.launch {
            flowTimer(period = Duration.seconds(1))
                .onEach {
                    postDownloadProgressUpdate(tasks)
                    postDownloadSpeedUpdate(tasks)
                }
                .catch {
                    // An error ends the timer without propagating
                }
                .collect()
        }
    }

    fun stopUpdateProgress() {
        updateJob?.cancel()
    }
}
