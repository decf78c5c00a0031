// Stand-in for the player SDK's business errors (not obtainable): code, event type and description.
package net.torlevo.android.player.business.scene.common.player.error

data class PLVMediaPlayerBusinessError(
    val code: Int,
    val eventType: String,
    val description: String
) {
    companion object {
        @JvmField val ERROR_GET_VIDEO_JSON = PLVMediaPlayerBusinessError(20001, "getVideoJson", "获取视频信息失败")
        @JvmField val ERROR_GET_VIDEO_TOKEN = PLVMediaPlayerBusinessError(20002, "getVideoToken", "获取播放令牌失败")
        @JvmField val ERROR_DOWNLOAD_GENERAL_FAILED = PLVMediaPlayerBusinessError(30001, "download", "下载失败")
        @JvmField val ERROR_DOWNLOAD_KEY_FAILED = PLVMediaPlayerBusinessError(30002, "downloadKey", "下载密钥失败")
        @JvmField val ERROR_DOWNLOAD_M3U8_FAILED = PLVMediaPlayerBusinessError(30003, "downloadM3U8", "下载索引文件失败")
        @JvmField val ERROR_DOWNLOAD_NO_TARGET_BITRATE = PLVMediaPlayerBusinessError(30004, "downloadBitRate", "没有可下载的码率")
        @JvmField val ERROR_DOWNLOAD_VIDEO_URL_IS_NULL = PLVMediaPlayerBusinessError(30005, "downloadUrl", "视频地址为空")
    }
}

class PLVMediaPlayerBusinessException(
    val error: PLVMediaPlayerBusinessError,
    message: String? = error.description,
    cause: Throwable? = null
) : Exception(message, cause) {
    /** Named form used by callers: (errorCode = ..., message = ...). */
    constructor(message: String?, errorCode: PLVMediaPlayerBusinessError) : this(errorCode, message, null)
}
