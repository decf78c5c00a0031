/*
 * Serializable inquiry note record; absent ids default to -1, content to empty text.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Fields missing from decoded input take the defaults below.
 */
@Serializable
data class InquiryNote(
    var content: String? = "", // 问诊记录内容
    val id: Int? = -1,
    val trainId: Int? = -1,
    val patientId: Int? = -1,
    var recordType: Int = 1 // 记录类型
)
