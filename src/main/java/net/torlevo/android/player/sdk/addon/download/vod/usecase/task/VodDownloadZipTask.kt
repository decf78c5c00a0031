/*
 * Fetches a packaged HLS download. The zip holding the segments is saved into the item's root and
 * unpacked there. A nested M3U8 task, built from the same item, then fetches the playlist, and the
 * key when a video token is present, without fetching segments. Only the zip's bytes count toward
 * this task's progress, and the nested task's progress is not read here. The zip is removed at the
 * end.
 */
package net.torlevo.android.player.sdk.addon.download.vod.usecase.task

import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting
import net.torlevo.android.player.sdk.addon.download.common.util.createDirectory
import net.torlevo.android.player.sdk.addon.download.common.util.downloadFile
import net.torlevo.android.player.sdk.addon.download.common.util.unzipFile
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadM3U8Item
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadZipItem

/**
 * HLS 打包下载任务
 *
 * Downloads the zip that holds the segments, unzips it into the video folder, then fetches the
 * playlist and key with an M3U8 task that skips the segments. The zip is deleted afterwards.
 */
internal class VodDownloadZipTask(
    setting: PLVMediaDownloadSetting,
    mediaResource: PLVVodMediaResource,
    override val downloadItem: PLVVodDownloadZipItem,
) : VodDownloadTask(setting, mediaResource, downloadItem) {

    init {
        // The weight is the zip size: 5 MB read of a 20 MB zip reports 0.25. An unknown size gives
        // a weight of 1.
        progressWeight = downloadItem.zipFileSize ?: 1L
    }

    override suspend fun runDownload() {
        val root = downloadItem.root
        root.createDirectory()
        // The zip lies in root beside the unpacked files until the last step of runDownload.
        val zipFile = root.resolve(downloadItem.zipFileName)
        downloadFile(
            url = downloadItem.zipUrl,
            saveFile = zipFile,
            onProgress = { byteCount ->
                accumulatedBytesRead += byteCount
            }
        )
        // Runs before the M3U8 task, which is told not to fetch segments, so the segments come
        // only from this unpacked zip.
        unzipFile(zipFile, root) {}
        // start() suspends until the nested task returns, so the zip is deleted only after the
        // playlist and key are fetched. If the nested task throws, the delete is skipped and the
        // zip stays in root.
        VodDownloadM3U8Task(
            setting,
            mediaResource,
            PLVVodDownloadM3U8Item(
                root = root,
                url = downloadItem.m3u8Url,
                fileName = downloadItem.m3u8FileName,
                fileSize = null,
                videoJson = downloadItem.videoJson,
                downloadBitRate = downloadItem.downloadBitRate,
                videoToken = downloadItem.videoToken,
                downloadKey = downloadItem.videoToken != null,
                downloadSegments = false,
            )
        ).start()
        // The delete's boolean result is ignored, so a zip that cannot be removed does not fail
        // the task.
        zipFile.delete()
    }
}
