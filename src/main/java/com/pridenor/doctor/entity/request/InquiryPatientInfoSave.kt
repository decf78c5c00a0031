/*
 * Serializable mutable request body; patientId and isExam default to -1.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

@Serializable
data class InquiryPatientInfoSave(
    var patientId: Int = -1,
    var examId: String? = "",
    var isExam: Int = -1,
    var patternCode: Int = 0,
)
