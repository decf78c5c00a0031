/*
 * Models one exam question with its nested question list, type, correct answer and content.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates absent keys; only itemA1XFirst can change
 * afterward.
 */
@Serializable
data class ExamQuestion(
    val description: String? = "",
    val examQuestionVoList: List<ExamQuestionVo?>? = null,
    val questionType: String? = "",
    val type: Int = -1,
    val correct: String? = "",
    val content: String? = "",
    var itemA1XFirst: Boolean = false,
)
