// Stand-in for the player SDK's media mediator (not obtainable): the resource the player holds.
package net.torlevo.android.player.common.modules.media.mediator

import net.torlevo.android.common.libs.lang.state.MutableState
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource

class PLVMPMediaMediator {
    val mediaResource = MutableState<PLVMediaResource>()
}
