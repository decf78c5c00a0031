/*
 * Rebuilds a VOD downloader's in-memory state from what an earlier session saved to disk and to
 * the repo. `restore` reads the setting, media resource and input bit rate from `repo.mediator`.
 * It then looks up the stored downloader id for that bit rate and either assigns a fresh id and
 * stops, or reuses the stored id and pushes the saved progress and cached video JSON into the
 * listener registry. `beforeDownloadStart` saves the mapping and the progress for the current
 * input bit rate so that a later `restore` can find them.
 */
package net.torlevo.android.player.sdk.addon.download.vod.usecase

import java.io.File
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonRequestResultVO
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonVO
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.sdk.addon.download.common.PLVMediaDownloader
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadStatus
import net.torlevo.android.player.sdk.addon.download.vod.model.PLVVodMediaDownloadRepo
import net.torlevo.android.player.sdk.foundation.json.decodeFromJson
import net.torlevo.android.player.sdk.foundation.lang.Duration
import net.torlevo.android.player.sdk.foundation.lang.urlFileName

/**
 * 回放下载器恢复工作用例
 *
 * 负责在下载器创建后，根据已下载的数据进行缓存的恢复，如视频JSON、下载进度、下载器id等的恢复。
 */
internal class VodRestoreDownloaderUseCase(
    private val repo: PLVVodMediaDownloadRepo,
) {

    /**
     * 恢复视频缓存，如[PLVVodVideoJsonVO]
     *
     * @param setting 下载设置项
     * @param resource 传入的媒体资源信息 [PLVVodMediaResource]
     * @return 是否恢复成功。
     */
    private fun restoreVideoJson(
        setting: PLVMediaDownloadSetting,
        resource: PLVVodMediaResource,
    ): Boolean {
        val videoId = resource.videoId
        // Only the text before the first underscore is kept, so "abc_2" becomes "abc"; an id with
        // no underscore is used whole.
        val realVideoId = videoId.substringBefore("_")
        // The bit rate comes from the registry, not from the mediator's input bit rate; if the
        // registry or its value is null, nothing is restored.
        val inputBitRate = repo.mediator.listenerRegistry?.downloadBitRate?.value ?: return false
        // The index is shifted by one, so index 0 with id "abc" gives the folder and file
        // "abc_1/abc_1.json" under the download root.
        val realVideoIdWithBitRate = "${realVideoId}_${inputBitRate.index + 1}"
        val rootDir = setting.downloadRootDirectory.resolve(realVideoIdWithBitRate)
        val videoJsonPath = rootDir.resolve("$realVideoIdWithBitRate.json")
        if (!videoJsonPath.canRead()) {
            return false
        }
        val videoJsonData = videoJsonPath.readText()
        val rawVideoJson = decodeFromJson<PLVVodVideoJsonRequestResultVO>(videoJsonData)
        // Decryption uses the full, unsplit id; a failed parse or a null decrypt result returns
        // false before any registry value is written.
        val vodVideoJson = rawVideoJson?.decrypt(videoId)
        if (vodVideoJson == null) {
            return false
        }

        repo.mediator.listenerRegistry?.vodVideoJson?.value = vodVideoJson

        val firstImage = vodVideoJson.first_image
        if (firstImage != null) {
            // The cover path is published only if that file exists, otherwise the registry keeps
            // its earlier cover value.
            val coverImagePath = rootDir.resolve("extra/firstImage/${firstImage.urlFileName()}")
            if (coverImagePath.exists()) {
                repo.mediator.listenerRegistry?.coverImage?.value = coverImagePath.absolutePath
            }
        }

        repo.mediator.listenerRegistry?.duration?.value = Duration.seconds(vodVideoJson.durationSeconds)

        return true
    }

    /**
     * 恢复下载进度
     */
    private suspend fun restoreDownloadProgress(): Boolean {
        val downloadProgress = repo.getDownloadProgress()
        if (downloadProgress == null) {
            return false
        }

        // Only an exact 1f counts as finished; any smaller value, such as 0.5f, is restored as
        // PAUSED.
        val downloadStatus = if (downloadProgress.progress == 1f) {
            PLVMediaDownloadStatus.COMPLETED
        } else {
            PLVMediaDownloadStatus.PAUSED
        }
        repo.mediator.listenerRegistry?.status?.value = downloadStatus
        repo.mediator.listenerRegistry?.downloadBitRate?.value = downloadProgress.bitRate
        repo.mediator.listenerRegistry?.progress?.value = downloadProgress.progress
        repo.mediator.listenerRegistry?.fileSize?.value = downloadProgress.fileSize
        return true
    }

    /**
     * 在下载开始前所需的准备工作
     */
    suspend fun beforeDownloadStart() {
        // Without an input bit rate, neither the mapping nor the progress is saved.
        val inputBitRate = repo.mediator.inputBitRate ?: return
        repo.updateDownloaderMapping(inputBitRate)
        repo.saveDownloadProgress()
    }

    /**
     * 清理清晰度与下载器Id的持久化关系对象
     */
    suspend fun deleteDownloaderMapping() {
        repo.deleteDownloaderMapping()
    }

    /**
     * 初始化下载器恢复工作
     * ```text
     * 恢复流程：
     * 1、获取目标下载清晰度的下载器id，如果不存在，则重新创建下载器id
     * 2、恢复下载进度和下载状态，包括当前进度的清晰度、进度、状态、大小
     * 3、恢复缓存的json，仅恢复```PLVVodVideoJsonVO```对象，不对```playerParams```字段进行处理
     * ````
     */
    suspend fun restore() {
        val setting = repo.mediator.setting ?: return
        val mediaResource = repo.mediator.mediaResource ?: return
        val inputBitRate = repo.mediator.inputBitRate ?: return

        val downloaderId = repo.getDownloaderMapping(inputBitRate)?.downloaderId
        // A missing mapping means nothing was saved for this bit rate, so a new id is set and
        // progress and JSON restore are skipped.
        if (downloaderId == null) {
            repo.mediator.downloaderId = PLVMediaDownloader.Factory.createDownloaderId()
            return
        }

        repo.mediator.downloaderId = downloaderId

        // This runs before the JSON restore because it writes the downloadBitRate that
        // `restoreVideoJson` uses to build its path; its result is ignored.
        restoreDownloadProgress()

        // 无论进度是否恢复成功，都尝试恢复视频缓存
        restoreVideoJson(setting, mediaResource)
    }
}
