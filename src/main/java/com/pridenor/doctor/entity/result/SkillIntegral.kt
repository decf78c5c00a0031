package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 积分记录.
 */
@Serializable
data class SkillIntegral(
    val integral: Int? = 0,
    val pageNum: Int = 0,
    val pageSize: Int = 0,
    val rows: List<HomeMsg>? = null,
    val total: Int = 0
)
