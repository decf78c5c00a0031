// Stand-in for the player SDK's process-wide coroutine scope (not obtainable).
package net.torlevo.android.player.business.scene.common.coroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.torlevo.android.player.sdk.foundation.log.logger
import kotlin.coroutines.CoroutineContext

object PLVMediaPlayerGlobalCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default +
        CoroutineExceptionHandler { _, e -> logger.error("PLVGlobalScope", e.toString()) }
}
