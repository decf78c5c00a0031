package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 联系方式 (base/skill/contact/get).
 */
@Serializable
data class SkillCall(
    val phone: String? = "",
    val wechat: String? = "",
    val qrCode: String? = ""
)
