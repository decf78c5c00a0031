/*
 * Serializable request body that names one candidate and one exam by their keys.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

@Serializable
data class ExamUpdateReq(
    var candidateId: Int, //考生信息主键
    var examId: String //考试主键
)
