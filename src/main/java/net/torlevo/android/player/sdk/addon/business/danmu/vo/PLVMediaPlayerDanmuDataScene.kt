/*
 * Sealed root for scene-specific danmu records held in PLVMediaPlayerDanmuData.origin.
 */
package net.torlevo.android.player.sdk.addon.business.danmu.vo

sealed class PLVMediaPlayerDanmuDataScene
