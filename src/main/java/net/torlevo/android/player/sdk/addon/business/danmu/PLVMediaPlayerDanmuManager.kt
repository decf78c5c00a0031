/*
 * Loads and sends danmu for a media player's resource, using the resource now playing when none is
 * passed. Both public methods dispatch on the resource type and only handle VOD resources. Any
 * other type, or a missing current resource, raises IllegalArgumentException. On load, server
 * records are converted into PLVMediaPlayerDanmuData, and on send the fields of that type are
 * turned back into form fields.
 */
package net.torlevo.android.player.sdk.addon.business.danmu

import net.torlevo.android.common.libs.lang.graphic.dp
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.business.scene.common.player.IPLVMediaPlayer
import net.torlevo.android.player.sdk.addon.business.common.api.api_api_torlevo_net
import net.torlevo.android.player.sdk.addon.business.danmu.vo.PLVMediaPlayerDanmuData
import net.torlevo.android.player.sdk.addon.business.danmu.vo.PLVMediaPlayerDanmuDataVod
import net.torlevo.android.player.sdk.addon.business.danmu.vo.PLVMediaPlayerDanmuMode

/**
 * <p> MediaPlayer 弹幕管理器 </p>
 *
 * </br>
 */
class PLVMediaPlayerDanmuManager internal constructor(
    private val mediaPlayer: IPLVMediaPlayer,
) {

    /**
     * getOrThrow unwraps the API Result, so a failed request surfaces as the thrown exception.
     * Missing fields in each record fall back to 00:00:00, 0xFFFFFF, size 16 before dp conversion,
     * and roll mode.
     */
    private suspend fun loadVodDanmu(mediaResource: PLVVodMediaResource): List<PLVMediaPlayerDanmuData> {
        return api_api_torlevo_net.getVodDanmu(mediaResource.videoId).getOrThrow().map {
            PLVMediaPlayerDanmuData(
                origin = it,
                content = it.msg,
                timestamp = PLVMediaPlayerDanmuDataVod.timeToTimestamp(it.time ?: "00:00:00"),
                color = PLVMediaPlayerDanmuDataVod.colorToInt(it.fontColor ?: "0xFFFFFF"),
                size = (it.fontSize?.toInt() ?: 16).dp(),
                mode = PLVMediaPlayerDanmuMode.match(it.fontMode ?: "roll"),
            )
        }
    }

    /**
     * <p> 加载弹幕 </p>
     *
     * @param mediaResource 要加载弹幕的资源，默认为当前正在播放的资源
     */
    suspend fun loadDanmu(
        mediaResource: PLVMediaResource = mediaPlayer.businessListenerRegistry.currentMediaResource.value
            ?: throw IllegalArgumentException("mediaResource is null"),
    ): List<PLVMediaPlayerDanmuData> {
        // The default argument is evaluated on each call, so a null current resource throws before
        // this dispatch runs.
        return when (mediaResource) {
            is PLVVodMediaResource -> {
                loadVodDanmu(mediaResource)
            }
            else -> {
                throw IllegalArgumentException("mediaResource $mediaResource not support to load danmu")
            }
        }
    }

    /**
     * Every field of the danmu must be set. They are checked in the order content, timestamp,
     * size, mode, color, and the first null one is named in the thrown exception.
     */
    private suspend fun sendVodDanmu(danmu: PLVMediaPlayerDanmuData, mediaResource: PLVVodMediaResource) {

        val content = danmu.content ?: throw IllegalArgumentException("content is null")
        val timestamp = danmu.timestamp ?: throw IllegalArgumentException("timestamp is null")
        val size = danmu.size ?: throw IllegalArgumentException("size is null")
        val mode = danmu.mode ?: throw IllegalArgumentException("mode is null")
        val color = danmu.color?.toInt() ?: throw IllegalArgumentException("color is null")

        // Before posting, the timestamp is turned back into HH:MM:SS text and the color int into
        // the service's color string.
        api_api_torlevo_net.sendVodDanmu(
            videoId = mediaResource.videoId,
            content = content,
            time = PLVMediaPlayerDanmuDataVod.timestampToTime(timestamp),
            fontSize = size.dp(),
            fontMode = mode.text,
            fontColor = PLVMediaPlayerDanmuDataVod.intToColor(color),
        )

    }

    /**
     * <p> 发送弹幕 </p>
     *
     * @param danmu 要发送的弹幕信息
     * @param mediaResource 要发送弹幕的资源，默认为当前正在播放的资源
     */
    suspend fun sendDanmu(
        danmu: PLVMediaPlayerDanmuData,
        mediaResource: PLVMediaResource = mediaPlayer.businessListenerRegistry.currentMediaResource.value
            ?: throw IllegalArgumentException("mediaResource is null"),
    ) {
        // Same dispatch as loadDanmu: only VOD resources accept danmu.
        when (mediaResource) {
            is PLVVodMediaResource -> {
                sendVodDanmu(danmu, mediaResource)
            }
            else -> {
                throw IllegalArgumentException("mediaResource $mediaResource not support to send danmu")
            }
        }
    }

}
