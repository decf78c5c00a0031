/*
 * Gives the base host URL, read again on every access from YddHostConfig.serverOr.
 */
package com.pridenor.doctor.network.api

import com.pridenor.doctor.config.YddHostConfig

/**
 * The base host (YddHostConfig.YddHost.BASE).
 */
object YddApi {
    val baseUrl: String
        get() = YddHostConfig.serverOr("https://base.api.pridenor.example/")
}
