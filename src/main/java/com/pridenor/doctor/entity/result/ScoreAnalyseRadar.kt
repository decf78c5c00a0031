package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 成绩分析雷达图.
 */
@Serializable
data class ScoreAnalyseRadar(
    val names: List<String>? = null,
    val scores: List<Float>? = null,
    val avgScores: List<Float>? = null
)
