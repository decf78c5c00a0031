package com.pridenor.doctor.entity.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 微信预支付参数 (base/product/order/getPrepay).
 */
@Serializable
data class SkillPayWx(
    val appid: String? = "",
    val partnerid: String? = "",
    val prepayid: String? = "",
    @SerialName("package") val packageValue: String? = "",
    val noncestr: String? = "",
    val timestamp: String? = "",
    val sign: String? = ""
)
