package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 理论考试记录详情 (exam/examResult/getExamResultDetail).
 */
@Serializable
data class ExamResultDetail(
    val id: String? = "",
    val examScore: String? = "",
    val timeCost: Int? = -1,
    val examQuestionVoList: List<ExamQuestionVo?>? = null
)
