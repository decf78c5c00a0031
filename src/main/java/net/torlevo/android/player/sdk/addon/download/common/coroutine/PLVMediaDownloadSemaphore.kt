/*
 * Limits how many download coroutines run at once, with a limit that can change while permits are
 * held. updateSetting swaps in a new semaphore that carries over the held permits. Any holders
 * above the new limit are counted as excess.
 */
package net.torlevo.android.player.sdk.addon.download.common.coroutine

import kotlinx.coroutines.sync.Semaphore
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting

/**
 * 媒体下载协程信号量
 */
internal object PLVMediaDownloadSemaphore {

    private var concurrencyLimit: Int = Int.MAX_VALUE

    private var semaphore: Semaphore = Semaphore(concurrencyLimit)

    /**
     * Held permits beyond the current limit; they are dropped instead of released.
     */
    private var excessPermits: Int = 0

    @Synchronized
    fun updateSetting(setting: PLVMediaDownloadSetting) {
        // Held permits are the limit minus the available ones, plus the excess. For example, with
        // limit 3 and none available, a new limit of 1 gives 3 acquired, 2 excess and 1 permit
        // held in the new semaphore.
        val acquiredCount = concurrencyLimit - semaphore.availablePermits + excessPermits
        val concurrentDownloads = setting.concurrentDownloads
        concurrencyLimit = concurrentDownloads
        excessPermits = (acquiredCount - concurrentDownloads).coerceAtLeast(0)
        semaphore = Semaphore(concurrentDownloads,
            acquiredCount.coerceAtMost(concurrentDownloads))
    }

    suspend fun <T> withPermit(action: suspend () -> T): T {
        semaphore.acquire()
        // runCatching makes sure the permit is returned even when the action throws.
        val result = runCatching { action() }
        // 释放到当前的信号量：updateSetting 替换信号量时会带上已占用的许可数
        synchronized(this) {
            // Excess holders drop their permit, so the new semaphore never gets back more permits
            // than it started with.
            if (excessPermits > 0) excessPermits-- else semaphore.release()
        }
        return result.getOrThrow()
    }
}
