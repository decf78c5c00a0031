package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 积分获取结果 (base/integral/acquire, freeReceive).
 */
@Serializable
data class SkillShare(
    val integral: Int? = 0,
    val total: Int? = 0,
    val msg: String? = ""
)
