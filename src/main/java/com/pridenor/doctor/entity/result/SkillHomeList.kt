/*
 * Serializable page of SkillHome rows; total and rows are nullable, so explicit JSON nulls decode
 * without failing.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class SkillHomeList(
    var pageNum: Int = 0,
    val pageSize: Int = 0,
    val total: Int? = 0,
    val rows: List<SkillHome>? = null
)
