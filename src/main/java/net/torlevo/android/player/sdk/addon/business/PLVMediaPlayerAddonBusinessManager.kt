/*
 * Bundles add-on features for one media player: a dependency scope built from that player supplies
 * the danmu manager, and destroy tears down that scope and drops this manager from the shared
 * per-player cache.
 */
package net.torlevo.android.player.sdk.addon.business

import net.torlevo.android.player.business.scene.common.player.IPLVMediaPlayer
import net.torlevo.android.player.sdk.addon.business.danmu.PLVMediaPlayerDanmuManager
import net.torlevo.android.player.sdk.addon.business.di.createAddonBusinessModule
import net.torlevo.android.player.sdk.foundation.di.DependScope

/**
 * <p> MediaPlayer 增强业务管理器 </p>
 *
 * </br>
 */
class PLVMediaPlayerAddonBusinessManager internal constructor(
    private val mediaPlayer: IPLVMediaPlayer,
) {

    private val dependScope = DependScope(createAddonBusinessModule(mediaPlayer))

    /**
     * <p> 目前提供 MediaPlayer 弹幕功能。 </p>
     */
    val danmu = dependScope.get(PLVMediaPlayerDanmuManager::class.java)

    /**
     * <p> 销毁所有依赖于当前 MediaPlayer 的模块 </p>
     */
    fun destroy() {
        // Once the entry is removed, the next addonBusinessManager access on the same player
        // builds a new manager.
        dependScope.destroy()

        // 从缓存中移除
        cacheAddonBusinessManagers.remove(mediaPlayer)
    }

}
