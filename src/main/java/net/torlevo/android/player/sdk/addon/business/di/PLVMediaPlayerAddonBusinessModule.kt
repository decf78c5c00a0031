/*
 * Assembles the dependency module for the add-on business layer, registering the given player and
 * the danmu manager, whose factory takes that player back from the container.
 */
package net.torlevo.android.player.sdk.addon.business.di

import net.torlevo.android.player.business.scene.common.player.IPLVMediaPlayer
import net.torlevo.android.player.sdk.addon.business.danmu.PLVMediaPlayerDanmuManager
import net.torlevo.android.player.sdk.foundation.di.DependModule
import net.torlevo.android.player.sdk.foundation.di.dependModule

fun createAddonBusinessModule(mediaPlayer: IPLVMediaPlayer): DependModule {
    return dependModule {
        // 注入共享的 IPLVMediaPlayer 实例
        provide(IPLVMediaPlayer::class.java, MediaPlayerProvider(mediaPlayer))
        // The manager is built by a factory that looks up the player registered above.
        provide(PLVMediaPlayerDanmuManager::class.java, DanmuManagerProvider)
    }
}
