/*
 * Declares the Retrofit interfaces for fetching a video's json and posting error logs, and builds
 * one client of each. Both clients are created lazily, so nothing is built until one of the two
 * properties is first read, and later reads reuse that instance.
 */
@file:JvmName("Api_download_torlevo_netKt")

package net.torlevo.android.player.sdk.addon.download.common.model.api

import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonRequestResultVO
import net.torlevo.android.player.sdk.foundation.network.retrofit.createRetrofitApi
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Host names only; the https scheme and trailing slash are added where the clients are built.
 */
const val HOST_NAME_PLAYER_TORLEVO_NET = "player.vodservice.example"

const val HOST_NAME_ELOG_TORLEVO_NET = "elog.vodservice.example"

/**
 * <p> 播放器接口: 视频信息 </p>
 */
internal interface PLVPlayerApi {
    /**
     * <p> 获取点播视频的加密 json </p>
     *
     * @param videoId 视频 id
     */
    @GET("videojson/{vid}")
    suspend fun getVideoJson(@Path("vid") videoId: String): PLVVodVideoJsonRequestResultVO
}

/**
 * <p> 日志接口: 错误上报 </p>
 */
internal interface PLVElogApi {
    @POST("v4/vod/elog")
    @FormUrlEncoded
    suspend fun sendVodElog(
        @Field("key") key: String,
        @Field("version") version: String,
        @Field("userId") userId: String,
        @Field("data") data: String,
        @Field("sdkType") sdkType: Int,
        @Field("ts") ts: Long,
    ): ResponseBody
}

private val playerApiLazy = lazy {
    // The player base URL can be replaced through the app.server system property, read once when
    // the client is first built; the log client has no such override.
    createRetrofitApi(PLVPlayerApi::class.java, System.getProperty("app.server", "https://$HOST_NAME_PLAYER_TORLEVO_NET/"))
}

private val elogApiLazy = lazy {
    createRetrofitApi(PLVElogApi::class.java, "https://$HOST_NAME_ELOG_TORLEVO_NET/")
}

internal val api_player_torlevo_net: PLVPlayerApi
    get() = playerApiLazy.value

internal val api_elog_torlevo_net: PLVElogApi
    get() = elogApiLazy.value
