package net.torlevo.android.player.sdk.addon.download.common.listener

import net.torlevo.android.common.libs.lang.state.MutableState
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonVO
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.player.listener.callback.IPLVVodMediaTokenRequestListener
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadStatus
import net.torlevo.android.player.sdk.foundation.lang.Duration

/**
 * <p> 视频下载器监听器注册表 </p>
 */
interface IPLVMediaDownloaderListenerRegistry {
    /**
     * [视频下载状态]
     */
    val status: MutableState<PLVMediaDownloadStatus>

    /**
     * [下载进度]
     */
    val progress: MutableState<Float>

    /**
     * [下载速度] 每秒多少字节
     */
    val downloadBytesPerSecond: MutableState<Long>

    /**
     * [下载码率] 下载视频的码率
     */
    val downloadBitRate: MutableState<PLVMediaBitRate>

    /**
     * [文件大小] 字节
     */
    val fileSize: MutableState<Long>

    /**
     * [封面图] 下载视频对应的封面图
     */
    val coverImage: MutableState<String>

    /**
     * [视频时长] 下载视频对应的视频时长
     */
    val duration: MutableState<Duration>

    /**
     * 下载视频对应的视频json信息
     */
    val vodVideoJson: MutableState<PLVVodVideoJsonVO>

    /**
     * 点播播放权token请求接口代理
     */
    var vodTokenRequestListener: IPLVVodMediaTokenRequestListener
}
