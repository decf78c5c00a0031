/*
 * Serializable login response; any field missing from the input takes the default declared here.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class AuthLoginResult(
    val access_token: String? = "",
    val expires_in: Int? = -1,
    val newer: Boolean = false,
    val userInfo: MeProfile? = null,
)
