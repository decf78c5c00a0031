// Stand-in for the player SDK's media resource types (net.torlevo business scene, not obtainable):
// a VOD resource is a video id with its account authentication, viewer and local search paths.
package net.torlevo.android.player.business.scene.common.model.vo

import android.os.Parcel
import android.os.Parcelable

abstract class PLVMediaResource : Parcelable {
    companion object {
        /** A VOD resource; [localVideoSearchPaths] are the folders searched for a downloaded copy. */
        @JvmStatic
        fun vod(
            videoId: String,
            authentication: PLVVodAuthentication,
            viewerParam: PLVViewerParam,
            localVideoSearchPaths: List<String>
        ): PLVVodMediaResource =
            PLVVodMediaResource(videoId, authentication, viewerParam, localVideoSearchPaths.toMutableList())
    }
}

data class PLVVodMediaResource(
    val videoId: String,
    val authentication: PLVVodAuthentication,
    val viewerParam: PLVViewerParam,
    val localVideoSearchPaths: MutableList<String>
) : PLVMediaResource() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoId)
        dest.writeParcelable(authentication, flags)
        dest.writeParcelable(viewerParam, flags)
        dest.writeStringList(localVideoSearchPaths)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PLVVodMediaResource> {
            override fun createFromParcel(source: Parcel): PLVVodMediaResource {
                val loader = PLVVodMediaResource::class.java.classLoader
                val videoId = source.readString() ?: ""
                @Suppress("DEPRECATION")
                val auth = source.readParcelable<PLVVodAuthentication>(loader)!!
                @Suppress("DEPRECATION")
                val viewer = source.readParcelable<PLVViewerParam>(loader)!!
                val paths = ArrayList<String>().also { source.readStringList(it) }
                return PLVVodMediaResource(videoId, auth, viewer, paths)
            }

            override fun newArray(size: Int) = arrayOfNulls<PLVVodMediaResource>(size)
        }
    }
}

/** How VOD requests are authorised. */
abstract class PLVVodAuthentication : Parcelable {
    /** The account (user id or app id) the videos belong to. */
    abstract val userIdOrAppId: String
}

data class PLVVodMainAccountAuthentication(
    val userId: String,
    val secretKey: String,
    val readToken: String,
    val writeToken: String
) : PLVVodAuthentication() {
    override val userIdOrAppId: String get() = userId

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(secretKey)
        dest.writeString(readToken)
        dest.writeString(writeToken)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PLVVodMainAccountAuthentication> {
            override fun createFromParcel(s: Parcel) = PLVVodMainAccountAuthentication(
                s.readString() ?: "", s.readString() ?: "", s.readString() ?: "", s.readString() ?: ""
            )

            override fun newArray(size: Int) = arrayOfNulls<PLVVodMainAccountAuthentication>(size)
        }
    }
}

/** Who watches: id, name, avatar, extra info and five free parameters sent with statistics. */
data class PLVViewerParam(
    val viewerId: String?,
    val viewerName: String?,
    val viewerAvatar: String?,
    val viewerExtraInfo: String?,
    val param1: String?,
    val param2: String?,
    val param3: String?,
    val param4: String?,
    val param5: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(viewerId, viewerName, viewerAvatar, viewerExtraInfo, param1, param2, param3, param4, param5)
            .forEach { dest.writeString(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PLVViewerParam> {
            override fun createFromParcel(s: Parcel) = PLVViewerParam(
                s.readString(), s.readString(), s.readString(), s.readString(), s.readString(),
                s.readString(), s.readString(), s.readString(), s.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PLVViewerParam>(size)
        }
    }
}

/** A quality level; VOD levels count from 0 (lowest). AUTO (-1) lets the downloader choose. */
data class PLVMediaBitRate(val index: Int, val name: String) {
    companion object {
        @JvmField
        val BITRATE_AUTO = PLVMediaBitRate(-1, "自动")

        private val VOD_NAMES = listOf("流畅", "高清", "超清")

        @JvmStatic
        fun ofVodIndex(index: Int): PLVMediaBitRate =
            if (index < 0) BITRATE_AUTO else PLVMediaBitRate(index, VOD_NAMES.getOrElse(index) { "码率${index + 1}" })
    }
}
