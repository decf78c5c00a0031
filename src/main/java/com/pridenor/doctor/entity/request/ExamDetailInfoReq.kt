package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 考试详情请求参数
 */
@Serializable
data class ExamDetailInfoReq(
    var candidateId: Int,
    var examId: String,
    var paperId: String
)
