package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 考试结果请求参数
 */
@Serializable
data class ExamResultReq(
    var examId: String,
    var candidateId: Int
)
