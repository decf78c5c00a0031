package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 评分细项.
 */
@Serializable
data class ScoreDetail(
    val name: String? = "",
    val score: String? = "",
    val totalScore: String? = "",
    val content: String? = ""
)
