// Stand-in for the player SDK's media player interface (not obtainable): what the add-ons read.
package net.torlevo.android.player.business.scene.common.player

import net.torlevo.android.common.libs.lang.state.MutableState
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource

interface IPLVMediaPlayer {
    val businessListenerRegistry: PLVMediaPlayerBusinessListenerRegistry
}

class PLVMediaPlayerBusinessListenerRegistry {
    /** The resource being played. */
    val currentMediaResource = MutableState<PLVMediaResource>()
}
