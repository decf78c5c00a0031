package net.torlevo.android.player.sdk.addon.business.common.api

import net.torlevo.android.player.sdk.addon.business.danmu.vo.PLVMediaPlayerDanmuDataVod
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * <p> 服务端接口。 </p>
 *
 * </br>
 */
internal interface PLVTorlevoApi {

    /**
     * <p> 获取点播的弹幕列表 </p>
     *
     * @param videoId 视频 id
     *
     * @see PLVMediaPlayerDanmuDataVod 获取到的弹幕数据
     */
    @GET("v2/danmu")
    suspend fun getVodDanmu(
        @Query("vid") videoId: String,
    ): Result<List<PLVMediaPlayerDanmuDataVod>>

    /**
     * <p> 发送点播的弹幕 </p>
     *
     * @param videoId  弹幕要发送的视频id
     * @param content  弹幕内容
     * @param time     弹幕在视频中的播放时间，时间格式为 HH:MM:SS
     * @param fontSize 字体大小
     * @param fontMode 弹幕模式
     * @param fontColor 字体颜色
     */
    @POST("v2/danmu/add")
    @FormUrlEncoded
    suspend fun sendVodDanmu(
        @Field("vid") videoId: String,
        @Field("msg") content: String,
        @Field("time") time: String,
        @Field("fontSize") fontSize: Int,
        @Field("fontMode") fontMode: String,
        @Field("fontColor") fontColor: String,
    ): Result<ResponseBody>

}
