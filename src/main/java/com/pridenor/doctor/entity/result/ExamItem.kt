package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 考生考核 (ExamList.rows, getExamByUser/getExamByCode): the ids the later exam requests send back
 * (candidateId, examId, paperId, theoryId), the exam name and its status (statusList filter).
 */
@Serializable
data class ExamItem(
    val candidateId: Int? = -1,
    val examId: String? = "",
    val paperId: String? = "",
    val theoryId: String? = "",
    val name: String? = "",
    val status: Int? = -1
)
