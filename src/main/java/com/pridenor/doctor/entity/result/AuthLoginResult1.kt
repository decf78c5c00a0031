/*
 * Serializable wrapper that nests a whole login response under access_token, alongside a log
 * string.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class AuthLoginResult1(
    val access_token: AuthLoginResult? = null,
    val log: String? = "",
)
