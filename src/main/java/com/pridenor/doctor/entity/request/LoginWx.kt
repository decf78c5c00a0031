package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 微信登录.
 */
@Serializable
data class LoginWx(
    var code: String = "",
    var platformType: Int = -1,
    var phoneSystem: String = "android"
)
