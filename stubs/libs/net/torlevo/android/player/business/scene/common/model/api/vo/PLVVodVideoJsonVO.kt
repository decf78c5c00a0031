// Stand-in for the player SDK's VOD video JSON (not obtainable): the fields the downloader reads,
// as Gson maps them, and the rules that pick the video type and its size.
package net.torlevo.android.player.business.scene.common.model.api.vo

import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate

data class PLVVodVideoJsonVO(
    val vid: String? = null,
    val title: String? = null,
    val first_image: String? = null,
    val durationSeconds: Long = 0,
    val status: Int? = null,
    /** Number of quality levels. */
    val df_num: Int? = null,
    val play_source_url: String? = null,
    val source_filesize: Long? = null,
    /** Size of each quality level, index = bit-rate index. */
    val filesize: List<Long?>? = null,
    val mp4: List<String?>? = null,
    val hls: List<String?>? = null,
    val packageUrl: List<String?>? = null,
    val srt: List<Srt?>? = null,
    val seed_const: Any? = null,
    val hlsPrivate: String? = null,
) {
    data class Srt(val title: String? = null, val url: String? = null)
}

enum class PLVVodVideoType { SOURCE, MP4, UNENCRYPTED_M3U8, ENCRYPTED_M3U8 }

/** The raw answer of the video JSON request: [body] is the encrypted JSON. */
data class PLVVodVideoJsonRequestResultVO(val code: Int? = null, val body: String? = null)

/** Encrypted HLS when it carries a private HLS key, else HLS, else MP4, else the source file. */
fun PLVVodVideoJsonVO.getVideoType(): PLVVodVideoType = when {
    !hlsPrivate.isNullOrEmpty() && !hls.isNullOrEmpty() -> PLVVodVideoType.ENCRYPTED_M3U8
    !hls.isNullOrEmpty() -> PLVVodVideoType.UNENCRYPTED_M3U8
    !mp4.isNullOrEmpty() -> PLVVodVideoType.MP4
    else -> PLVVodVideoType.SOURCE
}

/** Bytes of the file the downloader fetches for [bitRate] (0 when unknown). */
fun PLVVodVideoJsonVO.fileSizeMatchVideoType(bitRate: PLVMediaBitRate): Long =
    if (getVideoType() == PLVVodVideoType.SOURCE) source_filesize ?: 0L
    else filesize?.getOrNull(bitRate.index) ?: 0L
