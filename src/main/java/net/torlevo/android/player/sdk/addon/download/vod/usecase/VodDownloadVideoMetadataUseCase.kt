/*
 * Gets a VOD video's metadata JSON, either from a cached file or from the repository, decrypts it
 * and can download the video's cover image. downloadVideoJson first asks checkVideoJsonExist for a
 * cached file in a folder named after the video id and the preferred bit rate. If it finds one, it
 * decrypts it. Otherwise it fetches, decrypts and checks the remote response, picks a bit rate,
 * and saves the still-encrypted response to disk. Both paths publish bit rate, metadata and
 * duration through the mediator's listener registry. downloadVideoCover takes decoded metadata
 * such as downloadVideoJson returns.
 */
package net.torlevo.android.player.sdk.addon.download.vod.usecase

import com.google.gson.reflect.TypeToken
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonRequestResultVO
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonVO
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessError
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessException
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting
import net.torlevo.android.player.sdk.addon.download.common.util.createDirectory
import net.torlevo.android.player.sdk.addon.download.common.util.createFile
import net.torlevo.android.player.sdk.addon.download.vod.model.PLVVodMediaDownloadRepo
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadAloneItem
import net.torlevo.android.player.sdk.addon.download.vod.usecase.task.VodDownloadTask
import net.torlevo.android.player.sdk.foundation.data.decodeBase64
import net.torlevo.android.player.sdk.foundation.data.decryptAES
import net.torlevo.android.player.sdk.foundation.data.md5
import net.torlevo.android.player.sdk.foundation.json.decodeFromJson
import net.torlevo.android.player.sdk.foundation.json.toJson
import net.torlevo.android.player.sdk.foundation.lang.Duration
import net.torlevo.android.player.sdk.foundation.lang.urlFileName

/**
 * Uses the video id's MD5 hex split into two 16-character halves to decrypt the body, reads the
 * bytes as UTF-8, Base64-decodes the text and parses the JSON. A null body returns null, and any
 * step that yields null makes the whole result null.
 */
internal fun PLVVodVideoJsonRequestResultVO.decrypt(
    videoId: String
): PLVVodVideoJsonVO? {
    val body = body ?: return null
    val md5 = videoId.md5()
    return body.decryptAES(md5.substring(0, 16), md5.substring(16, 32))
        ?.toString(charset("UTF-8"))?.decodeBase64(0)?.decodeFromJson<PLVVodVideoJsonVO>(
            object : TypeToken<PLVVodVideoJsonVO>() {}.type
        )
}

/**
 * 下载点播上的元数据信息
 */
internal class VodDownloadVideoMetadataUseCase(private val repo: PLVVodMediaDownloadRepo) {

    /**
     * 仅检查视频信息文件是否已存在
     * @param setting 配置
     * @param mediaResource 待下载项
     * @param bitRate 待下载的码率
     * @return 视频信息，不存在或无法解析则返回null
     */
    private suspend fun checkVideoJsonExist(
        setting: PLVMediaDownloadSetting,
        mediaResource: PLVVodMediaResource,
        bitRate: PLVMediaBitRate,
    ): PLVVodVideoJsonRequestResultVO? {
        val vid = mediaResource.videoId
        val saveDir = setting.downloadRootDirectory
        // Only the part before the first underscore is kept, so for videoId "abc_2" and bit rate
        // index 0 the folder and file are "abc_1/abc_1.json". Folder suffixes are one-based.
        val orgVid = vid.substringBefore("_")
        val targetVid = "${orgVid}_${bitRate.index + 1}"
        val targetDir = saveDir.resolve(targetVid)
        val jsonFile = targetDir.resolve("${targetVid}.json")
        // A missing path, or a path that is a directory, returns null at once.
        if (jsonFile.exists() && jsonFile.isFile) {
            val json = withContext(Dispatchers.IO) { jsonFile.readText() }
            // A blank file skips parsing and falls through to the final null.
            if (json.isNotBlank()) {
                // Parse errors are swallowed into null, so the caller treats a corrupt cache like
                // a missing one and fetches remotely.
                return runCatching {
                    val type = object : TypeToken<PLVVodVideoJsonRequestResultVO>() {}.type
                    json.decodeFromJson<PLVVodVideoJsonRequestResultVO>(type)
                }.getOrNull()
            }
        } else {
            return null
        }
        return null
    }

    /**
     * 下载封面图片
     */
    suspend fun downloadVideoCover(
        setting: PLVMediaDownloadSetting,
        mediaResource: PLVVodMediaResource,
        json: PLVVodVideoJsonVO,
    ) {
        val imageUrl = json.first_image
        // With no cover URL there is nothing to download and no listener is updated.
        if (imageUrl.isNullOrEmpty()) {
            return
        }
        // With no video download root the cover is skipped silently rather than failing.
        val rootDir = repo.mediator.getVideoDownloadRoot() ?: return
        val targetDir = rootDir.resolve("extra/firstImage")
        val filename = imageUrl.urlFileName()
        val item = PLVVodDownloadAloneItem(
            downloadDir = targetDir,
            url = imageUrl,
            filename = filename,
            total = null
        ) {
            // Callback handed to the item that sets coverImage to the path the file is saved
            // under.
            repo.mediator.listenerRegistry?.coverImage?.value = "${targetDir.absolutePath}/$filename"
        }
        val task = VodDownloadTask.createDownloadTask(setting, mediaResource, item)
        task.runDownload()
    }

    /**
     * 下载视频json数据
     * @return 视频json对象
     * @throws PLVMediaPlayerBusinessException 异常
     */
    suspend fun downloadVideoJson(
        setting: PLVMediaDownloadSetting,
        mediaResource: PLVVodMediaResource,
        preferBitRate: PLVMediaBitRate,
    ): PLVVodVideoJsonVO {
        // 已下载信息
        val vid = mediaResource.videoId
        val orgVid = vid.substringBefore("_")
        val requestedJson = checkVideoJsonExist(setting, mediaResource, preferBitRate)
        val videoJson = if (requestedJson != null) {
            // The cached file holds the encrypted response, so it is decrypted again here. If that
            // fails, the method throws instead of fetching remotely.
            val localVideoJson = requestedJson.decrypt(vid)
                ?: throw PLVMediaPlayerBusinessException(
                    PLVMediaPlayerBusinessError.ERROR_GET_VIDEO_JSON,
                    "downloadVideoJson get video json failed",
                )
            // On the cached path the preferred bit rate is published as is, with no range check
            // and no downloader mapping update.
            repo.mediator.listenerRegistry?.downloadBitRate?.value = preferBitRate
            repo.mediator.listenerRegistry?.vodVideoJson?.value = localVideoJson
            repo.mediator.listenerRegistry?.duration?.value = Duration.seconds(localVideoJson.durationSeconds)
            localVideoJson
        } else {
            // The blocking repository call runs on the IO dispatcher. A null response throws.
            val requestedRemoteJson = withContext(Dispatchers.IO) { repo.getVideoJson(vid) }
                ?: throw PLVMediaPlayerBusinessException(
                    PLVMediaPlayerBusinessError.ERROR_GET_VIDEO_JSON,
                    "get video json failed",
                )
            val decryptedVideoJson = requestedRemoteJson.decrypt(vid)
                ?: throw PLVMediaPlayerBusinessException(
                    PLVMediaPlayerBusinessError.ERROR_GET_VIDEO_JSON,
                    "get video json failed",
                )
            // A missing status, or any status below 60, rejects the video before any file is
            // written.
            if (decryptedVideoJson.status == null || decryptedVideoJson.status!! < 60) {
                throw PLVMediaPlayerBusinessException(
                    PLVMediaPlayerBusinessError.ERROR_GET_VIDEO_JSON,
                    "video status not normal: ${decryptedVideoJson.status}",
                )
            }
            // A preferred index is usable only in the range 0 to df_num minus 1. A null df_num
            // counts as 0, which makes every index out of range.
            val checkBitRate = if (preferBitRate.index < 0 || preferBitRate.index >= (decryptedVideoJson.df_num ?: 0)) {
                // 不允许降级下载
                if (!setting.allowBitRateFallback || (decryptedVideoJson.df_num ?: 0) <= 0) {
                    throw PLVMediaPlayerBusinessException(
                        PLVMediaPlayerBusinessError.ERROR_DOWNLOAD_NO_TARGET_BITRATE,
                    )
                }
                val maxBitrateIndex = (decryptedVideoJson.df_num ?: 0) - 1
                // Example: with df_num 3, index 5 becomes 2 and index -1 becomes 0.
                preferBitRate.index.coerceIn(0, maxBitrateIndex)
            } else {
                preferBitRate.index
            }
            PLVMediaBitRate.ofVodIndex(checkBitRate).also { bitRate ->
                // 更新下载码率
                repo.mediator.listenerRegistry?.downloadBitRate?.value = bitRate
                repo.mediator.listenerRegistry?.vodVideoJson?.value = decryptedVideoJson
                repo.mediator.listenerRegistry?.duration?.value = Duration.seconds(decryptedVideoJson.durationSeconds)
                // 更新下载码率映射关系
                repo.updateDownloaderMapping(bitRate)
                // 在根目录建立视频文件夹
                val targetVid = "${orgVid}_${checkBitRate + 1}"
                // The folder uses the bit rate actually chosen, so a fallback to index 2 creates
                // "abc_3".
                val rootDir = setting.downloadRootDirectory.resolve(targetVid)
                createDirectory(rootDir)
                // After a fallback, a "redirect" file in the preferred bit rate's folder (e.g.
                // "abc_6/redirect") stores the absolute path of the folder really used.
                if (checkBitRate != preferBitRate.index) {
                    // 降级下载“重定向”，在preferBitRate对应的下载文件夹下写一个文件，用于记录实际下载位置
                    val redirectToDirPath = setting.downloadRootDirectory.resolve(
                        "${orgVid}_${preferBitRate.index + 1}/redirect",
                    )
                    createFile(redirectToDirPath)
                    redirectToDirPath.writeText(rootDir.absolutePath)
                }
                // 写入json文件
                val jsonFile = rootDir.resolve("${targetVid}.json")
                createFile(jsonFile)
                // The raw encrypted response is written, not the decrypted object, so
                // checkVideoJsonExist can parse it as PLVVodVideoJsonRequestResultVO and decrypt
                // it later.
                jsonFile.writeText(requestedRemoteJson.toJson())
            }
            decryptedVideoJson
        }
        return videoJson
    }
}
