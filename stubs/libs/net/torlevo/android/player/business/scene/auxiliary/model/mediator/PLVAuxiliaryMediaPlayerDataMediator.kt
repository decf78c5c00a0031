// Stand-in for the player SDK's advert data mediator (not obtainable): the states the advert use
// cases publish to and read from.
package net.torlevo.android.player.business.scene.auxiliary.model.mediator

import net.torlevo.android.common.libs.lang.state.MutableState
import net.torlevo.android.player.business.scene.auxiliary.listener.event.PLVAuxiliaryAdvertTimeLeftCountDownEvent
import net.torlevo.android.player.business.scene.auxiliary.listener.event.PLVAuxiliaryOnFinishAdvertEvent
import net.torlevo.android.player.business.scene.auxiliary.model.vo.PLVAdvertMediaDataSource
import net.torlevo.android.player.core.api.listener.state.PLVMediaPlayerPlayingState
import net.torlevo.android.player.core.api.listener.state.PLVMediaPlayerState

class PLVAuxiliaryMediaPlayerDataMediator {
    class AuxiliaryListenerRegistry {
        val onTimeLeftCountDownEvent = MutableState<PLVAuxiliaryAdvertTimeLeftCountDownEvent>()
        val onFinishAdvertEvent = MutableState<PLVAuxiliaryOnFinishAdvertEvent>()
    }

    class MediaPlayerStateListenerRegistry {
        val playingState = MutableState<PLVMediaPlayerPlayingState>()
        val playerState = MutableState<PLVMediaPlayerState>()
    }

    var auxiliaryListenerRegistry: AuxiliaryListenerRegistry? = null
    var mediaPlayerStateListenerRegistry: MediaPlayerStateListenerRegistry? = null

    /** The advert that finished last. */
    val onFinishAdvertEvent = MutableState<PLVAdvertMediaDataSource>()

}
