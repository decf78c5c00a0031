// Stand-in for the player SDK's advert events (not obtainable).
package net.torlevo.android.player.business.scene.auxiliary.listener.event

import net.torlevo.android.player.business.scene.auxiliary.model.vo.PLVAdvertMediaDataSource

data class PLVAuxiliaryAdvertTimeLeftCountDownEvent(val timeLeftInSeconds: Int, val dataSource: PLVAdvertMediaDataSource)

data class PLVAuxiliaryOnFinishAdvertEvent(val dataSource: PLVAdvertMediaDataSource)
