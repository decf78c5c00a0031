/*
 * Holds the shared state of one VOD download: listener registry, download setting, media resource,
 * input bitrate, task id and an error callback, all nullable and set from outside.
 * getVideoDownloadRoot turns this state into the directory a video is written to. It returns null
 * if the video id, the bitrate or the setting is missing.
 */
package net.torlevo.android.player.sdk.addon.download.vod.model.mediator

import java.io.File
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessException
import net.torlevo.android.player.sdk.addon.download.common.listener.PLVMediaDownloaderListenerRegistry
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting

internal class PLVVodMediaDownloadMediator {
    /**
     * Its downloadBitRate value is the default bitrate getVideoDownloadRoot uses when none is
     * passed.
     */
    var listenerRegistry: PLVMediaDownloaderListenerRegistry? = null

    var setting: PLVMediaDownloadSetting? = null

    /**
     * 该 mediator 的 vod 媒体资源
     */
    var mediaResource: PLVVodMediaResource? = null

    /**
     * 该 mediator 输入的码率
     */
    var inputBitRate: PLVMediaBitRate? = null

    /**
     * 该 mediator 的下载任务 id
     */
    var downloaderId: Long? = null

    var postError: ((PLVMediaPlayerBusinessException) -> Unit)? = null

    /**
     * The defaults are read at call time, so calling with no arguments sees the latest resource
     * and registry bitrate.
     */
    fun getVideoDownloadRoot(
        videoId: String? = mediaResource?.videoId,
        downloadBitRate: PLVMediaBitRate? = listenerRegistry?.downloadBitRate?.value,
    ): File? {
        videoId ?: return null
        downloadBitRate ?: return null
        // 构造 name
        val bitRateDefinition = videoId.substringBefore("_") + "_${downloadBitRate.index + 1}"
        // 把 setting root 与 videoId + definition 绑定
        return setting?.downloadRootDirectory?.resolve(bitRateDefinition)
    }
}
