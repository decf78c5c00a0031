/*
 * Holds one exam's identifiers, two counts and a nullable list of questions, any of which may be
 * null.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any of these
 * fields.
 */
@Serializable
data class ExamQuestionNewV0(
    val id: String? ="",
    var name: String? = "",
    val examTheoryRecordId: String? = "",
    val examId: String? = "",
    val paperId: String? = "",
    val questionCount: Int = 0,
    val answerNum: Int = 0,

    val questions: List<ExamQuestion?>? =null
) {

}
