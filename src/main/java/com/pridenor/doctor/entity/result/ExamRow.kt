/*
 * Carries one exam row's candidate, patient, paper and skill fields as an immutable serializable
 * value with no behaviour of its own.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to the defaults (-1, empty string or 0). An explicit null is kept in the
 * nullable fields, but skillName, skillType, url and code reject it under default decoder
 * settings.
 */
@Serializable
data class ExamRow(
    val candidateId: Int?=-1,
    val examId: String?="",
    val fullMarks: String?="",
    val id: String?="",
    val name: String?="",
    val paperId: String?="",
    val paperName: String?="",
    val patientId: Int?=-1,
    val patientName: String?="",
    val questionCount: String?="",
    val trainId: String?="",
    val recordId: String?="",
    val status: Int?=-1,
    val examSkillId: String?="",
    val skillId: String?="",
    val skillName: String="",
    val skillType: Int=0,
    val url:String="",
    val code: String = ""
)
