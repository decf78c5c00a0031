/*
 * Holds the observable state of one media download (status, progress, speed, bit rate, size,
 * cover, duration, video JSON) plus the token request listener. destroy() first puts the listener
 * back to the default, then passes the registry to MutableSource.disposeAllSource.
 */
package net.torlevo.android.player.sdk.addon.download.common.listener

import net.torlevo.android.common.libs.lang.state.MutableSource
import net.torlevo.android.common.libs.lang.state.MutableState
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonVO
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.player.listener.callback.DefaultVodMediaTokenRequestListener
import net.torlevo.android.player.business.scene.common.player.listener.callback.IPLVVodMediaTokenRequestListener
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadStatus
import net.torlevo.android.player.sdk.foundation.lang.Duration

/**
 * <p> 视频下载器监听器注册表 </p>
 */
class PLVMediaDownloaderListenerRegistry : IPLVMediaDownloaderListenerRegistry {
    /**
     * Starts at NOT_STARTED, a state for which canStartDownload() returns true.
     */
    override val status = MutableState<PLVMediaDownloadStatus>(PLVMediaDownloadStatus.NOT_STARTED)

    override val progress = MutableState(0f)

    /**
     * Speed, bit rate, size, duration and video JSON get no initial value argument, while the
     * cover image below is given null explicitly.
     */
    override val downloadBytesPerSecond = MutableState<Long>()

    override val downloadBitRate = MutableState<PLVMediaBitRate>()

    override val fileSize = MutableState<Long>()

    override val coverImage = MutableState<String>(null)

    override val duration = MutableState<Duration>()

    override val vodVideoJson = MutableState<PLVVodVideoJsonVO>()

    override var vodTokenRequestListener: IPLVVodMediaTokenRequestListener =
        DefaultVodMediaTokenRequestListener

    /**
     * 销毁所有数据
     */
    internal fun destroy() {
        // The listener is reset first, so this registry no longer holds a caller-supplied listener
        // once destroyed.
        vodTokenRequestListener = DefaultVodMediaTokenRequestListener
        MutableSource.disposeAllSource(this)
    }
}
