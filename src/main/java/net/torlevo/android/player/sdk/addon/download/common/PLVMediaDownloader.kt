/*
 * Defines an abstract media download task that pairs a download setting with a media resource,
 * holds a listener registry, and prepares the shared download root directory. Subclasses implement
 * start, pause and delete. The base destroy only clears the listeners and returns no job. The
 * companion factory builds the downloader for a resource type and issues downloader ids that
 * differ from the previous one.
 */
package net.torlevo.android.player.sdk.addon.download.common

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.sdk.addon.download.common.listener.PLVMediaDownloaderListenerRegistry
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting
import net.torlevo.android.player.sdk.addon.download.common.util.createDirectory
import net.torlevo.android.player.sdk.addon.download.common.util.createFile
import net.torlevo.android.player.sdk.addon.download.common.util.ensureWritable
import net.torlevo.android.player.sdk.addon.download.vod.PLVVodMediaDownloader

/**
 * 媒体下载任务
 */
abstract class PLVMediaDownloader(
    val setting: PLVMediaDownloadSetting,
    open val mediaResource: PLVMediaResource
) {

    val listenerRegistry: PLVMediaDownloaderListenerRegistry =
        PLVMediaDownloaderListenerRegistry()

    /**
     * The base check reads only the root directory, not any file of this task.
     */
    open fun canRead(): Boolean = setting.downloadRootDirectory.canRead()

    internal abstract fun start()

    internal abstract fun pause()

    internal open fun destroy(): Job? {
        listenerRegistry.destroy()
        return null
    }

    internal abstract fun delete(): Job

    suspend fun ensureDownloadRootDirectory() {
        // Every downloader locks the same top-level mutex, so concurrent tasks never create the
        // root directory and its .nomedia file at the same time.
        downloadRootMutex.withLock {
            // 确保集中存放文件的根目录和 .nomedia 文件存在
            setting.downloadRootDirectory.createDirectory()
            setting.downloadRootDirectory.ensureWritable()

            // 在根目录下放置 .nomedia 文件
            setting.downloadRootDirectory.resolve(".nomedia").createFile()
        }
    }


    companion object Factory {

        private val lastDownloaderId = AtomicLong()

        fun create(
            setting: PLVMediaDownloadSetting,
            mediaResource: PLVMediaResource,
            bitRate: PLVMediaBitRate
        ): PLVMediaDownloader {
            // Only VOD resources have a downloader. Any other resource type throws
            // IllegalArgumentException.
            return when (mediaResource) {
                // 点播
                is PLVVodMediaResource -> {
                    PLVVodMediaDownloader(setting, mediaResource, bitRate)
                }

                else -> throw IllegalArgumentException("Unsupported media resource type ${mediaResource::class.java.name}")
            }
        }

        /**
         * 根据当前时间戳创建 downloaderId
         *
         * 保证与上一次返回的值不同。
         *
         * @return downloaderId
         */
        internal fun createDownloaderId(): Long {
            var currentTimeMillis = System.currentTimeMillis()
            // 相邻两次调用 System.currentTimeMillis() 可能返回同一个值，为了防止得到重复的 downloaderId，必须有这个循环
            while (currentTimeMillis == lastDownloaderId.getAndSet(currentTimeMillis)) {
                currentTimeMillis = System.currentTimeMillis()
            }
            return currentTimeMillis
        }
    }
}
