package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 考试作弊记录 (exam/examCheat/add).
 */
@Serializable
data class ExamCheat(
    val id: String? = "",
    val examId: String? = "",
    val candidateId: String? = "",
    val cheatCount: Int? = 0
)
