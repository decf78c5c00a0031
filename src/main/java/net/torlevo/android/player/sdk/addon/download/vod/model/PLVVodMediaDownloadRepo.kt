/*
 * Keeps a video-on-demand download's records in step with the state held by its mediator, and
 * handles the network calls and Elog reporting for that download. Each method reads downloaderId,
 * mediaResource, setting or listenerRegistry from the mediator at call time. When a value it needs
 * is null, the method quietly returns or yields null and does nothing. Progress entities and
 * bit-rate mappings are written through the vodMediaDownloadDAO of the shared
 * PLVMediaDownloadDataBase.INSTANCE. A mapping ties a resource, bit rate and download root
 * directory to a downloaderId. Video JSON, token and Elog requests go to the API objects, the
 * token listener and the local Elog source.
 */
package net.torlevo.android.player.sdk.addon.download.vod.model

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonRequestResultVO
import net.torlevo.android.player.business.scene.common.model.datasource.PLVElogLocalDataSource
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessError
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessException
import net.torlevo.android.player.business.scene.vod.model.vo.PLVVodElogStatisticsData
import net.torlevo.android.player.business.scene.vod.model.vo.PLVVodVideoTokenVO
import net.torlevo.android.player.sdk.addon.download.common.model.api.api_elog_torlevo_net
import net.torlevo.android.player.sdk.addon.download.common.model.api.api_player_torlevo_net
import net.torlevo.android.player.sdk.addon.download.common.model.database.PLVMediaDownloadDataBase
import net.torlevo.android.player.sdk.addon.download.vod.model.database.entity.PLVVodMediaDownloadBitRateMapping
import net.torlevo.android.player.sdk.addon.download.vod.model.database.entity.PLVVodMediaDownloadEntity
import net.torlevo.android.player.sdk.addon.download.vod.model.mediator.PLVVodMediaDownloadMediator
import net.torlevo.android.player.sdk.foundation.json.encodeToJson
import net.torlevo.android.player.sdk.foundation.lang.getOrThrow
import net.torlevo.android.player.sdk.foundation.network.retrofit.security.RequestSignatureHandler

/**
 * 点播下载数据仓库
 *
 * 负责管理点播下载相关的数据持久化和访问，包括下载进度、下载映射、请求 token、Elog 数据上报等。
 */
internal class PLVVodMediaDownloadRepo(
    internal val mediator: PLVVodMediaDownloadMediator,
    private val elogLocalDataSource: PLVElogLocalDataSource,
) {

    /**
     * 保存下载进度到数据库
     *
     * @param progress 下载进度，默认使用当前进度回调值
     */
    suspend fun saveDownloadProgress(
        progress: Float = mediator.listenerRegistry?.progress?.value ?: 0f,
    ) {
        // The default progress argument is evaluated at call time; without a listener registry or
        // progress value it is 0f.
        val downloaderId = mediator.downloaderId ?: return
        val mediaResource = mediator.mediaResource ?: return
        val mediaSetting = mediator.setting ?: return
        val mediaListenerRegistry = mediator.listenerRegistry
        // The bit rate the listener reports wins over the requested inputBitRate; if both are null
        // nothing is saved.
        val downloadBitRate = mediaListenerRegistry?.downloadBitRate?.value
            ?: mediator.inputBitRate
            ?: return
        // An unknown file size is stored as 0L rather than blocking the save.
        val fileSize = mediaListenerRegistry?.fileSize?.value ?: 0L
        // The video root depends on both the video ID and the chosen bit rate; if it cannot be
        // resolved the save is skipped.
        val videoDownloadRoot = mediator.getVideoDownloadRoot(
            videoId = mediaResource.videoId,
            downloadBitRate = downloadBitRate,
        ) ?: return
        // Both directories are stored as absolute path strings.
        val entity = PLVVodMediaDownloadEntity(
            downloaderId = downloaderId,
            mediaResource = mediaResource,
            bitRate = downloadBitRate,
            downloadSettingRoot = mediaSetting.downloadRootDirectory.absolutePath,
            videoRoot = videoDownloadRoot.absolutePath,
            progress = progress,
            fileSize = fileSize,
        )
        PLVMediaDownloadDataBase.INSTANCE
            .vodMediaDownloadDAO
            .updateEntity(entity)
    }

    /**
     * 删除下载进度记录
     */
    suspend fun deleteDownloadProgress() {
        val downloaderId = mediator.downloaderId ?: return
        val mediaResource = mediator.mediaResource ?: return
        // Only downloaderId and mediaResource come from the mediator; the bit rate, roots,
        // progress and size are fixed values that just fill the constructor.
        PLVVodMediaDownloadEntity(
            downloaderId = downloaderId,
            mediaResource = mediaResource,
            bitRate = PLVMediaBitRate.BITRATE_AUTO,
            downloadSettingRoot = "",
            videoRoot = "",
            progress = 0f,
            fileSize = 0L,
        ).let { entity ->
            PLVMediaDownloadDataBase.INSTANCE
                .vodMediaDownloadDAO
                .deleteEntity(entity)
        }
    }

    /**
     * 删除下载映射记录
     */
    suspend fun deleteDownloaderMapping() {
        val downloaderId = mediator.downloaderId ?: return
        // Mappings are removed by downloaderId alone, so this needs no resource or setting.
        PLVMediaDownloadDataBase.INSTANCE
            .vodMediaDownloadDAO
            .deleteMapping(downloaderId)
    }

    /**
     * 获取下载进度实体
     *
     * @return 下载进度实体，如果不存在则返回 null
     */
    suspend fun getDownloadProgress(): PLVVodMediaDownloadEntity? {
        val downloaderId = mediator.downloaderId ?: return null
        return PLVMediaDownloadDataBase.INSTANCE
            .vodMediaDownloadDAO
            .getEntity(downloaderId)
    }

    /**
     * 获取下载映射记录
     *
     * @param bitRate 下载清晰度
     * @return 下载映射记录，如果不存在则返回 null
     */
    suspend fun getDownloaderMapping(
        bitRate: PLVMediaBitRate,
    ): PLVVodMediaDownloadBitRateMapping? {
        val mediaResource = mediator.mediaResource ?: return null
        val mediaSetting = mediator.setting ?: return null
        // The lookup uses the same three values that updateDownloaderMapping writes, so a mapping
        // is found only for the same resource, bit rate and root directory.
        return PLVMediaDownloadDataBase.INSTANCE
            .vodMediaDownloadDAO
            .getMapping(
                mediaResource = mediaResource,
                downloadBitRate = bitRate,
                downloadRootDirectory = mediaSetting.downloadRootDirectory.absolutePath,
            )
    }

    /**
     * 获取视频 JSON 信息
     *
     * @param videoId 视频 ID
     * @return 视频 JSON 信息结果
     */
    suspend fun getVideoJson(videoId: String): PLVVodVideoJsonRequestResultVO {
        // runCatching catches any failure of the API call, and getOrThrow receives the identity
        // mapper, so the caught throwable is passed on as it is.
        return runCatching {
            api_player_torlevo_net.getVideoJson(videoId)
        }.getOrThrow { it }
    }

    /**
     * 获取视频 Token
     *
     * @param mediaResource 视频资源信息
     * @return 视频 Token VO
     */
    suspend fun getVideoToken(
        mediaResource: PLVVodMediaResource,
    ): PLVVodVideoTokenVO {
        // The coroutine stays suspended until the listener invokes the callback; if the callback
        // never fires, this call never returns.
        return suspendCoroutine { continuation ->
            val vodTokenRequestListener = mediator.listenerRegistry?.vodTokenRequestListener
                ?: throw PLVMediaPlayerBusinessException(
                    errorCode = PLVMediaPlayerBusinessError.ERROR_GET_VIDEO_TOKEN,
                    message = "request video token, but listener is null",
                )
            vodTokenRequestListener.onRequestToken(
                mediaResource = mediaResource,
                videoTokenCallback = { videoToken ->
                    continuation.resume(videoToken)
                }
            )
        }
    }

    /**
     * 发送 Elog 数据
     *
     * 同时记录本地 Elog 数据并上报云端。
     *
     * @param elogData 点播 Elog 统计数据
     * @return 发送任务的 Job
     */
    suspend fun sendElog(elogData: PLVVodElogStatisticsData): Job {
        // coroutineScope returns only after both launched children finish, and a failure in one
        // cancels the other and is rethrown to the caller.
        return coroutineScope {
            // Local saving and remote upload run concurrently as siblings, with no order between
            // them.
            launch {
                elogLocalDataSource.saveVodElog(elogData)
            }
            // This launch is the lambda's last expression, so its Job is the value returned; by
            // the time the caller has it, the Job has already completed.
            launch {
                val userId2 = elogData.userId2 ?: ""
                // The whole statistics object is serialized to JSON and sent as the data field.
                val elogDataJson = encodeToJson(elogData)
                // The timestamp is taken when the request is built, in milliseconds since the
                // epoch.
                api_elog_torlevo_net.sendVodElog(
                    key = RequestSignatureHandler.constantKey("<SIGNATURE_KEY>"),
                    version = "2.7.5-20260605",
                    userId = userId2,
                    data = elogDataJson,
                    sdkType = 2,
                    ts = System.currentTimeMillis(),
                )
            }
        }
    }

    /**
     * 更新下载映射记录
     *
     * @param bitRate 下载清晰度
     */
    suspend fun updateDownloaderMapping(bitRate: PLVMediaBitRate) {
        val mediaResource = mediator.mediaResource ?: return
        val mediaSetting = mediator.setting ?: return
        val downloaderId = mediator.downloaderId ?: return
        // The mapping records which downloaderId owns this resource, bit rate and root directory,
        // and it is read back by getDownloaderMapping.
        PLVVodMediaDownloadBitRateMapping(
            mediaResource = mediaResource,
            downloadBitRate = bitRate,
            downloadRootDirectory = mediaSetting.downloadRootDirectory.absolutePath,
            downloaderId = downloaderId,
        ).let { entity ->
            PLVMediaDownloadDataBase.INSTANCE
                .vodMediaDownloadDAO
                .updateMapping(entity)
        }
    }
}
