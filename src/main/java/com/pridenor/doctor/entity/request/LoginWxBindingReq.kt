package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 微信绑定.
 */
@Serializable
data class LoginWxBindingReq(
    var userId: Int = -1,
    var code: String = "",
    var platformType: Int = -1
)
