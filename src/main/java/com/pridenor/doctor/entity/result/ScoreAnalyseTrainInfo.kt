package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 训练信息 (cmtt/trainInfo/findById).
 */
@Serializable
data class ScoreAnalyseTrainInfo(
    val id: Int? = 0,
    val patientName: String? = "",
    val score: String? = "",
    val startTime: String? = "",
    val endTime: String? = "",
    val timeCost: Int? = 0
)
