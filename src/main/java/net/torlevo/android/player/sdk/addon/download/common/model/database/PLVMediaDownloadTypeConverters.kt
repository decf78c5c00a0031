/*
 * Lets Room store bit rates and VOD media resources in single columns. A bit rate is kept as its
 * index and rebuilt through PLVMediaBitRate.ofVodIndex; a resource is written as a JSON object and
 * parsed back field by field, so the two resource methods must agree on key names and on the order
 * of the viewer parameters.
 */
package net.torlevo.android.player.sdk.addon.download.common.model.database

import androidx.room.TypeConverter
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMainAccountAuthentication
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.business.scene.common.model.vo.PLVViewerParam
import org.json.JSONArray
import org.json.JSONObject

/**
 * <p> 数据库字段转换: 媒体资源存为 json, 码率存为其序号 </p>
 */
class PLVMediaDownloadTypeConverters {

    @TypeConverter
    fun bitRateToIndex(bitRate: PLVMediaBitRate): Int = bitRate.index

    @TypeConverter
    fun indexToBitRate(index: Int): PLVMediaBitRate = PLVMediaBitRate.ofVodIndex(index)

    @TypeConverter
    fun vodResourceToJson(resource: PLVVodMediaResource): String {
        // Only a main-account authentication keeps its keys; any other kind is stored with its
        // userIdOrAppId as userId and empty secret, read and write tokens, and reads back as a
        // main-account authentication.
        val auth = resource.authentication as? PLVVodMainAccountAuthentication
        val viewer = resource.viewerParam
        return JSONObject()
            .put("videoId", resource.videoId)
            .put("authentication", JSONObject()
                .put("userId", auth?.userId ?: resource.authentication.userIdOrAppId)
                .put("secretKey", auth?.secretKey ?: "")
                .put("readToken", auth?.readToken ?: "")
                .put("writeToken", auth?.writeToken ?: ""))
            .put("viewerParam", JSONArray(listOf(
                viewer.viewerId, viewer.viewerName, viewer.viewerAvatar, viewer.viewerExtraInfo,
                viewer.param1, viewer.param2, viewer.param3, viewer.param4, viewer.param5,
            ).map { it ?: JSONObject.NULL }))
            .put("localVideoSearchPaths", JSONArray(resource.localVideoSearchPaths))
            .toString()
    }

    @TypeConverter
    fun jsonToVodResource(json: String): PLVVodMediaResource {
        val o = JSONObject(json)
        val a = o.getJSONObject("authentication")
        val v = o.getJSONArray("viewerParam")
        // Rows written without localVideoSearchPaths read back with an empty list; videoId,
        // authentication and viewerParam are required, and a missing one makes the get calls
        // throw.
        val p = o.optJSONArray("localVideoSearchPaths") ?: JSONArray()
        // Viewer parameters are stored by position, index 0 viewerId through index 8 param5; a
        // JSON null comes back as null rather than the string "null".
        fun s(i: Int): String? = if (v.isNull(i)) null else v.getString(i)
        return PLVVodMediaResource(
            videoId = o.getString("videoId"),
            authentication = PLVVodMainAccountAuthentication(
                a.getString("userId"), a.getString("secretKey"), a.getString("readToken"), a.getString("writeToken")
            ),
            viewerParam = PLVViewerParam(s(0), s(1), s(2), s(3), s(4), s(5), s(6), s(7), s(8)),
            localVideoSearchPaths = MutableList(p.length()) { p.getString(it) },
        )
    }
}
