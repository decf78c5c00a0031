/*
 * Gives the download module one process-wide coroutine scope for background work.
 */
package net.torlevo.android.player.sdk.addon.download.common.coroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import net.torlevo.android.player.sdk.foundation.log.logger

/**
 * 下载模块全局协程
 *
 * A failing child never cancels the others; uncaught failures are only logged.
 */
internal object PLVMediaDownloadGlobalCoroutine : CoroutineScope {
    /**
     * Dispatchers.Default keeps the work off the main thread, and the scope is tied to no Android
     * lifecycle, so launched jobs run on after any screen closes.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default +
        CoroutineExceptionHandler { _, throwable ->
            logger.error("PLVMediaDownloadGlobalCoroutine", throwable.toString())
        }
}
