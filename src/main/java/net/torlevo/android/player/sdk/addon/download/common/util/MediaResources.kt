/*
 * Builds string ids for VOD downloaders, and removes the viewer mark from such ids. Both id
 * functions throw IllegalArgumentException for any resource that is not VOD. viewerIdMark gives
 * the mark that resourceDownloaderId appends at the end of its id.
 */
package net.torlevo.android.player.sdk.addon.download.common.util

import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource

internal fun resourceDownloaderId(mediaResource: PLVMediaResource, bitRate: PLVMediaBitRate): String {
    when (mediaResource) {
        is PLVVodMediaResource -> {
            // For videoId abc, bit rate index 2 and viewerId u1, this gives
            // vod-abc-2-PLVVIEWERID-u1.
            return "vod-${mediaResource.videoId}-${bitRate.index}${viewerIdMark(mediaResource)}"
        }

        else -> {
            throw IllegalArgumentException("Unsupported media resource type ${mediaResource::class.java.name}")
        }
    }
}

@Suppress("SameParameterValue")
internal fun oldResourceDownloaderId(mediaResource: PLVMediaResource, newId: String): String {
    return when (mediaResource) {
        is PLVVodMediaResource -> {
            val oldIdMark = viewerIdMark(mediaResource)
            // Only the last occurrence of the mark is cut, so vod-abc-2-PLVVIEWERID-u1 becomes
            // vod-abc-2. An id without the mark comes back unchanged.
            val index = newId.lastIndexOf(oldIdMark)
            return if (index == -1) {
                newId
            } else {
                val left = newId.substring(0, index)
                val right = newId.substring(index + oldIdMark.length)
                left + right
            }
        }

        else -> {
            throw IllegalArgumentException("Unsupported media resource type ${mediaResource::class.java.name}")
        }
    }
}

internal fun viewerIdMark(mediaResource: PLVMediaResource): String {
    when (mediaResource) {
        is PLVVodMediaResource -> {
            return "-PLVVIEWERID-${mediaResource.viewerParam.viewerId}"
        }

        else -> {
            return ""
        }
    }
}
