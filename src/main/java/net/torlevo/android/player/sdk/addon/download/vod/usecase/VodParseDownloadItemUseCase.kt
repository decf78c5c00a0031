/*
 * Turns a VOD video's metadata into the list of download items for one chosen bit rate. It
 * resolves the download root, records and checks the expected size, and fetches a video token only
 * for encrypted HLS. It then picks one main item by video type: a single file, a bare M3U8
 * download, or a zip package plus its M3U8. Subtitle files are appended after it. Every missing
 * URL for the chosen bit rate ends in a PLVMediaPlayerBusinessException.
 */
package net.torlevo.android.player.sdk.addon.download.vod.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonVO
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoType
import net.torlevo.android.player.business.scene.common.model.api.vo.fileSizeMatchVideoType
import net.torlevo.android.player.business.scene.common.model.api.vo.getVideoType
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessError
import net.torlevo.android.player.business.scene.common.player.error.PLVMediaPlayerBusinessException
import net.torlevo.android.player.business.scene.vod.model.vo.PLVVodVideoTokenVO
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting
import net.torlevo.android.player.sdk.addon.download.common.util.ensureUsableSpace
import net.torlevo.android.player.sdk.addon.download.vod.model.PLVVodMediaDownloadRepo
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadAloneItem
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadItem
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadM3U8Item
import net.torlevo.android.player.sdk.addon.download.vod.model.vo.PLVVodDownloadZipItem
import net.torlevo.android.player.sdk.foundation.lang.setHttpQueryParameter
import net.torlevo.android.player.sdk.foundation.lang.urlFileName

/**
 * Holds no state of its own; the repo supplies the download root, the listener registry and the
 * token request.
 */
internal class VodParseDownloadItemUseCase(private val repo: PLVVodMediaDownloadRepo) {
    /**
     * The returned list always starts with the main video item, followed by zero or more subtitle
     * items.
     */
    suspend fun parseDownloadItem(
        setting: PLVMediaDownloadSetting,
        mediaResource: PLVVodMediaResource,
        videoJson: PLVVodVideoJsonVO,
        downloadBitRate: PLVMediaBitRate
    ): List<PLVVodDownloadItem> {
        // With no download root the call returns an empty list, so nothing is downloaded and no
        // exception is raised.
        val baseDir = repo.mediator.getVideoDownloadRoot() ?: return emptyList()
        val fileSize = videoJson.fileSizeMatchVideoType(downloadBitRate)
        // 检查剩余空间
        repo.mediator.listenerRegistry?.fileSize?.value = fileSize
        // This runs before any token request, so a space problem surfaces without a network call
        // for the token.
        baseDir.ensureUsableSpace(fileSize)
        val videoType = videoJson.getVideoType()
        // Only ENCRYPTED_M3U8 fetches a token, so in the SOURCE and MP4 branches videoToken is
        // always null.
        val videoToken: PLVVodVideoTokenVO? = if (videoType == PLVVodVideoType.ENCRYPTED_M3U8) {
            withContext(Dispatchers.IO) {
                repo.getVideoToken(mediaResource)
            }
        } else {
            null
        }
        val item: PLVVodDownloadItem = when (videoType) {
            // 原始视频文件
            PLVVodVideoType.SOURCE -> {
                val url = videoJson.play_source_url ?: throw PLVMediaPlayerBusinessException(
                    PLVMediaPlayerBusinessError.ERROR_DOWNLOAD_VIDEO_URL_IS_NULL
                )

                // The match ignores case, so a source URL whose file name ends in ".M3U8" also
                // becomes an M3U8 item; no token query is added to it.
                if (url.urlFileName().endsWith(".m3u8", true)) {
                    // M3U8 下载
                    PLVVodDownloadM3U8Item(
                        root = baseDir,
                        url = url,
                        fileName = url.urlFileName(),
                        fileSize = fileSize,
                        videoJson = videoJson,
                        downloadBitRate = downloadBitRate,
                        videoToken = videoToken
                    )
                } else {
                    PLVVodDownloadAloneItem(baseDir, url, url.urlFileName(), fileSize)
                }
            }

            // 下载mp4文件
            PLVVodVideoType.MP4 -> {
                // The MP4 list is indexed by the bit rate's index; a null list, an index out of
                // range or a null entry all throw.
                val url = videoJson.mp4?.getOrNull(downloadBitRate.index) ?: throw PLVMediaPlayerBusinessException(
                    PLVMediaPlayerBusinessError.ERROR_DOWNLOAD_VIDEO_URL_IS_NULL
                )
                PLVVodDownloadAloneItem(baseDir, url, url.urlFileName(), fileSize)
            }

            // 下载M3U8文件
            PLVVodVideoType.UNENCRYPTED_M3U8,
            PLVVodVideoType.ENCRYPTED_M3U8 -> {
                // A zip package counts only if the packageUrl list has a non-null entry at this
                // bit rate's index.
                val hasZipPackage = videoJson.packageUrl?.getOrNull(downloadBitRate.index) != null
                // The zip needs more than twice the expected size in free space; with fileSize 100
                // MB, 250 MB free chooses the zip, while 150 MB falls back to the plain M3U8 item.
                val hasEnoughSpace = baseDir.usableSpace > 2 * fileSize
                // Encrypted videos must have a token or the call throws; unencrypted videos pass
                // an empty token to the same query setter.
                val token: String = if (videoJson.getVideoType() == PLVVodVideoType.ENCRYPTED_M3U8) {
                    videoToken?.tokenData?.token
                        ?: throw PLVMediaPlayerBusinessException(PLVMediaPlayerBusinessError.ERROR_GET_VIDEO_TOKEN)
                } else {
                    ""
                }
                if (hasZipPackage && hasEnoughSpace) {  // 如果可用空间能存下m3u8文件和zip包，优先选择zip包下载
                    // 下载m3u8的zip包
                    val zipUrl = videoJson.packageUrl?.getOrNull(downloadBitRate.index)
                        ?: throw PLVMediaPlayerBusinessException(PLVMediaPlayerBusinessError.ERROR_DOWNLOAD_VIDEO_URL_IS_NULL)
                    // The token is added only to the request URL; the zip file name below comes
                    // from the URL without the token.
                    val zipUrlWithToken = zipUrl.setHttpQueryParameter("token" to token)
                    // The zip item still needs the HLS URL at the same index, so a zip without a
                    // matching M3U8 entry throws.
                    val m3u8Url = videoJson.hls?.getOrNull(downloadBitRate.index)
                        ?: throw PLVMediaPlayerBusinessException(PLVMediaPlayerBusinessError.ERROR_DOWNLOAD_VIDEO_URL_IS_NULL)
                    val m3u8UrlWithToken = m3u8Url.setHttpQueryParameter("token" to token)

                    PLVVodDownloadZipItem(
                        root = baseDir,
                        zipUrl = zipUrlWithToken,
                        zipFileName = zipUrl.urlFileName(),
                        zipFileSize = fileSize,
                        m3u8Url = m3u8UrlWithToken,
                        m3u8FileName = m3u8Url.urlFileName(),
                        videoJson = videoJson,
                        downloadBitRate = downloadBitRate,
                        videoToken = videoToken
                    )
                } else {
                    // This fallback is used when no zip exists or when there is too little space
                    // for it.
                    val m3u8Url = videoJson.hls?.getOrNull(downloadBitRate.index)
                        ?: throw PLVMediaPlayerBusinessException(PLVMediaPlayerBusinessError.ERROR_DOWNLOAD_VIDEO_URL_IS_NULL)
                    val m3u8UrlWithToken = m3u8Url.setHttpQueryParameter("token" to token)
                    PLVVodDownloadM3U8Item(
                        root = baseDir,
                        url = m3u8UrlWithToken,
                        fileName = m3u8Url.urlFileName(),
                        fileSize = fileSize,
                        videoJson = videoJson,
                        downloadBitRate = downloadBitRate,
                        videoToken = videoToken
                    )
                }
            }
        }
        val items: MutableList<PLVVodDownloadItem> = mutableListOf(item)
        // 下载srt文件
        videoJson.srt?.forEach {
            // Null subtitle entries and entries without a URL are skipped; they do not fail the
            // parse.
            val srtUrl = it?.url ?: return@forEach
            // Subtitles are saved under extra/srt inside the root and carry no expected size, so
            // they play no part in the space check above.
            items += PLVVodDownloadAloneItem(
                baseDir.resolve("extra/srt"),
                srtUrl,
                srtUrl.urlFileName(),
                null
            )
        }

        return items
    }
}
