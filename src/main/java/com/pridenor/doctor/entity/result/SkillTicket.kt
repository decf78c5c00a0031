package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 卡券 (base/couponRecord/userCoupon).
 */
@Serializable
data class SkillTicket(
    val id: String? = "",
    val name: String? = "",
    val amount: String? = "",
    val endTime: String? = "",
    val status: Int? = 0
)
