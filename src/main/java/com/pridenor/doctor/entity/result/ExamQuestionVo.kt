package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * One answer option of an ExamQuestion: its letter (matched against ExamQuestion.correct) and text.
 */
@Serializable
data class ExamQuestionVo(
    val option: String? = "",
    val content: String? = ""
)
