/*
 * Download lifecycle states in which only ERROR carries data; the two predicates group states for
 * starting and for running.
 */
package net.torlevo.android.player.sdk.addon.download.common.model.vo

import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessError

sealed class PLVMediaDownloadStatus {

    object NOT_STARTED : PLVMediaDownloadStatus()

    object PAUSED : PLVMediaDownloadStatus()

    object WAITING : PLVMediaDownloadStatus()

    object DOWNLOADING : PLVMediaDownloadStatus()

    object COMPLETED : PLVMediaDownloadStatus()

    data class ERROR(
        /**
         * 错误
         */
        val error: PLVMediaPlayerBusinessError,

        /**
         * 错误信息
         */
        val msg: String = error.description
    ) : PLVMediaDownloadStatus()

    /**
     * 是否可以启动视频下载
     */
    fun canStartDownload(): Boolean {
        /**
         * ERROR is a data class, so it is matched by type. WAITING counts as both startable and
         * running, while DOWNLOADING and COMPLETED cannot start.
         */
        return listOf(NOT_STARTED, PAUSED, WAITING).contains(this) || this is ERROR
    }

    /**
     * 是否是正在下载视频
     */
    fun isRunningDownload(): Boolean {
        return listOf(WAITING, DOWNLOADING).contains(this)
    }
}
