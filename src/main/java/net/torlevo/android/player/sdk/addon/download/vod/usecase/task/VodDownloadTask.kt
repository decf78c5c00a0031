/*
 * Base of the per-item VOD download tasks. The factory picks a subclass by the item's runtime
 * type, the caller runs start(), and the subclass's runDownload adds bytes to accumulatedBytesRead
 * while progress divides them by progressWeight. Subclasses set progressWeight in their own init
 * blocks, which run after this constructor, so the default of 1 holds only until then. The
 * finished flag, set once runDownload returns, pins progress to 1.
 */
package net.torlevo.android.player.sdk.addon.download.vod.usecase.task

import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadAloneItem
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadItem
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadM3U8Item
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadZipItem

/**
 * 点播下载任务
 *
 * A task downloads one [PLVVodDownloadItem]. [progressWeight] is its share of the whole download
 * (its size in bytes, or 1 when unknown) and [accumulatedBytesRead] the bytes read so far.
 */
internal abstract class VodDownloadTask(
    protected val setting: PLVMediaDownloadSetting,
    val mediaResource: PLVVodMediaResource,
    open val downloadItem: PLVVodDownloadItem,
) {

    /**
     * Set by subclasses to the expected byte count and used as the divisor of progress.
     */
    var progressWeight: Long = 1L

    /**
     * Volatile, so threads that read progress see the bytes written by the download code.
     */
    @Volatile
    var accumulatedBytesRead: Long = 0L

    @Volatile
    private var finished = false

    /**
     * 0..1; a finished task is 1 whatever its byte count.
     */
    val progress: Float
        get() = if (finished) 1f
        else (accumulatedBytesRead.toFloat() / progressWeight.coerceAtLeast(1L)).coerceIn(0f, 1f)

    abstract suspend fun runDownload()

    /**
     * A throw from runDownload propagates before finished is set, so progress keeps its byte
     * ratio. For example, 300 of 1200 bytes reads 0.25, and after a normal return it reads 1 even
     * if fewer bytes were counted.
     */
    suspend fun start() {
        runDownload()
        finished = true
    }

    companion object Factory {
        /**
         * Dispatch is by item subclass; any other subclass of PLVVodDownloadItem gets
         * IllegalArgumentException.
         */
        fun createDownloadTask(
            setting: PLVMediaDownloadSetting,
            mediaResource: PLVVodMediaResource,
            item: PLVVodDownloadItem,
        ): VodDownloadTask = when (item) {
            is PLVVodDownloadAloneItem -> VodDownloadAloneTask(setting, mediaResource, item)
            is PLVVodDownloadM3U8Item -> VodDownloadM3U8Task(setting, mediaResource, item)
            is PLVVodDownloadZipItem -> VodDownloadZipTask(setting, mediaResource, item)
            else -> throw IllegalArgumentException("Unsupported download item ${item::class.java.name}")
        }
    }
}
