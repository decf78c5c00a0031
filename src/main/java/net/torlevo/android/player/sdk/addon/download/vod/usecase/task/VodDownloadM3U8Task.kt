/*
 * Downloads an HLS video for offline play by fetching the playlist, optionally unwrapping a pdx
 * file, reading segment and key addresses, and rewriting them as local file names. runM3U8Download
 * must finish before the key and segment jobs start, because it fills originKeyUrl and
 * segmentUrls, which those jobs read. The key and segment jobs then run concurrently. The actions
 * queued in runOnDownloadFinish run only after both jobs succeed.
 */
package net.torlevo.android.player.sdk.addon.download.vod.usecase.task

import android.util.Base64
import com.easefun.polyv.mediasdk.jni.PLVPlayerNative
import com.google.gson.JsonObject
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import net.torlevo.android.natives.PLVNativeModule
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessError
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessException
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting
import net.torlevo.android.player.sdk.addon.download.common.util.createFile
import net.torlevo.android.player.sdk.addon.download.common.util.downloadFile
import net.torlevo.android.player.sdk.addon.download.common.util.withExtension
import net.torlevo.android.player.sdk.addon.download.common.util.withName
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadM3U8Item
import net.torlevo.android.player.sdk.foundation.json.decodeFromJson
import net.torlevo.android.player.sdk.foundation.lang.urlFileName

/**
 * 点播M3U8下载任务
 *
 * 处理HLS(M3U8)格式的视频下载任务
 * 包括下载索引文件、解密密钥、下载媒体片段等
 *
 * @param setting 下载设置，包含存储路径等配置
 * @param mediaResource 点播媒体资源信息
 * @property downloadItem 点播M3U8下载项信息，包含下载任务的详细信息
 */
internal class VodDownloadM3U8Task(
    setting: PLVMediaDownloadSetting,
    mediaResource: PLVVodMediaResource,
    override val downloadItem: PLVVodDownloadM3U8Item
) : VodDownloadTask(setting, mediaResource, downloadItem) {


    init {
        // 设置进度权重
        // M3U8文件总大小作为进度计算的权重基准
        // 如果文件大小不可用，使用默认值1
        progressWeight = downloadItem.fileSize ?: 1L
    }

    /**
     * 从M3U8中解析出的解密密钥(key)原始地址
     * 为null时不下载原始密钥
     */
    private var originKeyUrl: String? = null

    /**
     * M3U8媒体片段的完整URL列表
     * 包含所有需要下载的.ts文件地址
     */
    private var segmentUrls: List<String> = emptyList()

    /**
     * 下载完成后的后续操作列表
     * 包含需要在所有下载任务完成后执行的回调
     */
    private val runOnDownloadFinish = mutableListOf<Runnable>()

    /**
     * The playlist step runs inline before any async child starts. awaitAll rethrows the first
     * child failure, so a failed key or segment job skips the cleanup below and leaves the
     * temporary source file on disk.
     */
    override suspend fun runDownload() = coroutineScope {
        runM3U8Download()

        val tasks: MutableList<Deferred<Unit>> = mutableListOf()
        if (downloadItem.downloadKey) {
            tasks.add(async { runKeyDownload() })
        }

        // 判断是否需要下载媒体片段
        if (downloadItem.downloadSegments) {
            tasks.add(async { runSegmentDownload() })
        }

        // 等待所有子任务完成
        tasks.awaitAll()

        runOnDownloadFinish.forEach { runnable ->
            runnable.run()
        }
        runOnDownloadFinish.clear()
    }

    /**
     * 运行M3U8索引文件下载
     *
     * 下载M3U8索引文件并处理，包括：
     * 1. 下载M3U8原始文件
     * 2. 解析文件内容，提取片段URL
     * 3. 重写M3U8文件内容，指向本地文件
     * 4. 保存最终的M3U8文件
     */
    private suspend fun runM3U8Download() {
        val tempFile = downloadItem.root.resolve("source_${downloadItem.fileName}")
        val targetFile = tempFile.withName(downloadItem.fileName).withExtension("m3u8")

        downloadFile(
            url = downloadItem.url,
            saveFile = tempFile,
            onProgress = { byteCount ->
                accumulatedBytesRead += byteCount
            }
        )

        // A file name ending in .pdx, in any letter case, marks a JSON wrapper whose body field
        // holds Base64 data, which the native decryptPdx call turns into playlist text. A missing
        // body raises ERROR_DOWNLOAD_M3U8_FAILED.
        val m3U8Content = if (downloadItem.fileName.endsWith(".pdx", ignoreCase = true)) {
            val pdxText = tempFile.readText()
            val jsonObject = decodeFromJson<JsonObject>(pdxText)
            val binString = jsonObject?.get("body")?.asString ?: throw PLVMediaPlayerBusinessException(
                error = PLVMediaPlayerBusinessError.ERROR_DOWNLOAD_M3U8_FAILED
            )
            val decodeBin = Base64.decode(binString, Base64.DEFAULT)

            // Both seed_const and hlsPrivate must be non-null here, because the non-null
            // assertions throw otherwise.
            PLVPlayerNative.decryptPdx(
                decodeBin,
                decodeBin.size,
                downloadItem.videoJson.seed_const?.toString()!!,
                downloadItem.videoJson.hlsPrivate!!
            )
        } else tempFile.readText()

        // Relative paths are resolved against the playlist's folder. For a url ending in
        // /dir/v.m3u8 the prefix ends in /dir, so seg0.ts becomes prefix/seg0.ts.
        val segmentUrlPrefix = downloadItem.url.substringBeforeLast("/")

        // 解析M3U8文件
        val rawLines = m3U8Content.lines()
        // Only lines that are non-blank, do not start with a tag and whose trimmed text ends in
        // ts, in any letter case, are queued for download. Lines that already start with http are
        // used unchanged.
        segmentUrls = rawLines
            // 先过滤掉以#开头的行
            .filter { !it.startsWith("#") && it.isNotBlank() }
            // 再过滤出结尾是ts的行
            .filter { it.trim().endsWith("ts", ignoreCase = true) }
            // 拼接完整URL
            .map { path ->
                if (path.startsWith("http")) path else "$segmentUrlPrefix/$path"
            }

        // 将密钥及片段地址改写为本地文件名，并记录密钥原始地址
        val rewriteM3u8Text: (String) -> CharSequence = { line ->
            val trimmed = line.trim()
            when {
                // If the playlist has several key tags, each one overwrites originKeyUrl, so only
                // the last key address is fetched. The URI inside the tag is swapped for its
                // urlFileName, the same name runOriginKeyDownload saves the key under.
                trimmed.startsWith("#EXT-X-KEY") && trimmed.contains("URI=\"") -> {
                    val keyUrl = trimmed.substringAfter("URI=\"").substringBefore("\"")
                    originKeyUrl = if (keyUrl.startsWith("http")) keyUrl else "$segmentUrlPrefix/$keyUrl"
                    line.replace(keyUrl, keyUrl.urlFileName())
                }
                // Every other non-tag line, including lines the ts filter dropped, becomes its
                // trimmed urlFileName. For segments this must match the name runSegmentDownload
                // writes to.
                !trimmed.startsWith("#") && trimmed.isNotBlank() -> trimmed.urlFileName()
                else -> line
            }
        }
        val contentBuilder = rawLines.joinToString("\n", transform = rewriteM3u8Text)

        // 保存最终的M3U8文件
        targetFile.createFile()
        targetFile.writeText(contentBuilder)

        // Deleting the raw download is deferred until the key and segment jobs have both
        // succeeded.
        runOnDownloadFinish.add {
            tempFile.delete()
        }
    }

    /**
     * 在IO线程下载解密密钥
     */
    private suspend fun runKeyDownload() = withContext(Dispatchers.IO) {
        // The native key download runs only after the original key file is saved, and it is
        // skipped if that download throws.
        runOriginKeyDownload()
        runSecretKeyDownload()
    }

    /**
     * 下载M3U8中声明的原始密钥文件
     */
    private suspend fun runOriginKeyDownload() {
        // With no key tag in the playlist there is nothing to fetch.
        val keyUrl = originKeyUrl ?: return
        downloadFile(
            url = keyUrl,
            saveFile = downloadItem.root.resolve(keyUrl.urlFileName())
        )
    }

    /**
     * 通过原生模块下载加密视频的密钥，并保存视频令牌
     */
    private suspend fun runSecretKeyDownload() {
        // A missing token fails the job with ERROR_GET_VIDEO_TOKEN before any native call is made.
        val token = downloadItem.videoToken?.tokenData?.token
            ?: throw PLVMediaPlayerBusinessException(
                PLVMediaPlayerBusinessError.ERROR_GET_VIDEO_TOKEN,
                "download key failed, token is null"
            )
        // The pool id is the video id up to its first underscore, so abc_1 gives abc. An id with
        // no underscore is used whole.
        val videoPoolId = mediaResource.videoId.substringBefore("_")
        // The native call takes a one-based rate, so index 0 is passed as 1.
        val bitRateIndex = downloadItem.downloadBitRate.index + 1
        val result = PLVNativeModule.downloadVideoKey(
            downloadItem.root.absolutePath,
            videoPoolId,
            bitRateIndex,
            mediaResource.authentication.userIdOrAppId,
            token
        )
        if (result < 0) {
            throw PLVMediaPlayerBusinessException(
                PLVMediaPlayerBusinessError.ERROR_DOWNLOAD_KEY_FAILED,
                "download key failed, native response result = $result"
            )
        }
        // This file is written only after a non-negative native result. With pool id abc and rate
        // 1 it is named abc_1.checksums and holds the token.
        val checksumsFile: File = downloadItem.root.resolve("${videoPoolId}_$bitRateIndex.checksums")
        checksumsFile.createFile()
        checksumsFile.writeText(token)
    }

    /**
     * 下载所有媒体片段
     */
    private suspend fun runSegmentDownload() = coroutineScope {
        // Segments download one after another in playlist order. The first failure stops the loop
        // and fails this job.
        for (segmentUrl in segmentUrls) {
            downloadFile(
                url = segmentUrl,
                saveFile = downloadItem.root.resolve(segmentUrl.urlFileName()),
                onProgress = { byteCount ->
                    accumulatedBytesRead += byteCount
                }
            )
        }
    }
}
