// Stand-in for the player SDK's advert finish steps (not obtainable), called by the count-down use
// case when an advert's time is up.
package net.torlevo.android.player.business.scene.auxiliary.viewmodel.usecase

import net.torlevo.android.player.business.scene.auxiliary.model.vo.PLVAdvertMediaDataSource
import net.torlevo.android.player.sdk.foundation.log.logger

internal suspend fun finishVideoAdvert(dataSource: PLVAdvertMediaDataSource) {
    logger.info("AuxiliaryAdvert", "video advert finished: ${dataSource.url}")
}

internal suspend fun finishImageAdvert(dataSource: PLVAdvertMediaDataSource) {
    logger.info("AuxiliaryAdvert", "image advert finished: ${dataSource.url}")
}
