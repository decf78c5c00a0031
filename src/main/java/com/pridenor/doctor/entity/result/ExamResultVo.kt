/*
 * Holds one exam result as a kotlinx-serializable data class whose fields all have defaults, so
 * decoding input that lacks a key still builds an instance.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Missing numbers decode as -1, missing text as empty, and the three record lists, which share the
 * ExamRecordVo element type, as null.
 */
@Serializable
data class ExamResultVo(
    val candidateId: String? = "",
    val candidateSize: Int? = -1,
    val content: String? = "",
    val contentType: String? = "",
    val endTime: String? = "",
    val examId: String? = "",
    val examRecordVoList: List<ExamRecordVo?>? = null,
    val examTrainRecordVoList: List<ExamRecordVo?>? =null,
    val examSkillRecordVoList: List<ExamRecordVo?>? = null,
    val examScore: String? = "",
    val id: String? = "",
    val paperFinishCount: Int? = -1,
    val patientFinishCount: Int? = -1,
    val startTime: String? = "",
    val status: Int? = -1,
    val timeCost: Int? = -1
)
