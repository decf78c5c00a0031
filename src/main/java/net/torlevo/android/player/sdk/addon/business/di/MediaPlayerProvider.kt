/*
 * Wraps one existing media player so the instance provider hands back that same object on every
 * request.
 */
package net.torlevo.android.player.sdk.addon.business.di

import net.torlevo.android.player.business.scene.common.player.IPLVMediaPlayer
import net.torlevo.android.player.sdk.foundation.di.InstanceProvider

internal class MediaPlayerProvider(private val mediaPlayer: IPLVMediaPlayer) : (InstanceProvider) -> IPLVMediaPlayer {
    /**
     * The provider argument is ignored.
     */
    override fun invoke(provider: InstanceProvider): IPLVMediaPlayer = mediaPlayer
}
