/*
 * Holds one exam record for kotlinx.serialization, carrying candidate, case, paper, skill, score
 * and timing fields.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding fills -1 or an empty string for a missing key; only
 * questionCount is non-nullable and rejects an explicit null.
 */
@Serializable
data class ExamRecordVo(
    val candidateId: Int? = -1,
    val caseName: String? = "",
    val degree: String? = "",
    val examId: String? = "",
    val id: String? = "",
    val patientId: Int? = -1,
    val score: String? = "",
    val status: Int? = -1,
    val timeCost: Int? = -1,
    val trainId: Int? = -1,
    val endTime: String? = "",
    val name: String? = "",
    val paperId: String? = "",
    val paperScore: String? = "",
    val theoryId: String? = "",
    val questionCount: Int = -1,
    val startTime: String? = "",
    val skillName: String? = "",
    val examSkillId: String? = "",
    val skillId: String? = ""
)
