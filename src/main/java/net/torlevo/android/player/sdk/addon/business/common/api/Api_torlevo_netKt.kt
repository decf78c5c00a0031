/*
 * Exposes one Retrofit client for the service API, built lazily on first access.
 */
@file:JvmName("Api_torlevo_netKt")

package net.torlevo.android.player.sdk.addon.business.common.api

import net.torlevo.android.player.sdk.foundation.network.retrofit.createRetrofitApi

const val HOST_NAME_API_TORLEVO_NET = "api.vodservice.example"

private val apiLazy = lazy {

    // The app.server system property overrides the base URL; when it is not set, the https host
    // constant is used.
    createRetrofitApi(PLVTorlevoApi::class.java, System.getProperty("app.server", "https://$HOST_NAME_API_TORLEVO_NET/"))

}

internal val api_api_torlevo_net: PLVTorlevoApi
    get() = apiLazy.value
