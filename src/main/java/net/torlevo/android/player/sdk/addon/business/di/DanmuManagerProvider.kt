/*
 * Builds a danmu manager on request, wiring in the IPLVMediaPlayer that the instance provider
 * resolves.
 */
package net.torlevo.android.player.sdk.addon.business.di

import net.torlevo.android.player.business.scene.common.player.IPLVMediaPlayer
import net.torlevo.android.player.sdk.addon.business.danmu.PLVMediaPlayerDanmuManager
import net.torlevo.android.player.sdk.foundation.di.InstanceProvider

/**
 * A stateless singleton, so this one object can act as the factory wherever it is registered.
 */
internal object DanmuManagerProvider : (InstanceProvider) -> PLVMediaPlayerDanmuManager {
    override fun invoke(provider: InstanceProvider): PLVMediaPlayerDanmuManager {
        return PLVMediaPlayerDanmuManager(provider.get(IPLVMediaPlayer::class.java))
    }
}
