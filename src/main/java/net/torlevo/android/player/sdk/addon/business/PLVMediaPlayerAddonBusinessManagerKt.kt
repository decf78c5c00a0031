/*
 * Keeps one add-on business manager per media player: the extension getter looks the player up in
 * a shared map, creates and stores a manager when none is found, and the manager's destroy removes
 * its own entry.
 */
@file:JvmName("PLVMediaPlayerAddonBusinessManagerKt")

package net.torlevo.android.player.sdk.addon.business

import net.torlevo.android.player.business.scene.common.player.IPLVMediaPlayer

/**
 * <p> MediaPlayer增强业务管理器的缓存表，由于存在两个Player同时存在的情况，需要做MediaPlayer与管理器的映射 </p>
 */
internal val cacheAddonBusinessManagers = mutableMapOf<IPLVMediaPlayer, PLVMediaPlayerAddonBusinessManager>()

/**
 * <p> 获取MediaPlayer增强业务管理器 </p>
 *
 * </br>
 */
val IPLVMediaPlayer.addonBusinessManager: PLVMediaPlayerAddonBusinessManager
    get() {

        val final: PLVMediaPlayerAddonBusinessManager

        // On a second access for the same player, the cached instance is returned instead of a new
        // one.
        cacheAddonBusinessManagers[this].let {
            if (it == null) {
                final = PLVMediaPlayerAddonBusinessManager(this)
                cacheAddonBusinessManagers[this] = final
            } else {
                final = it
            }
        }

        return final

    }
