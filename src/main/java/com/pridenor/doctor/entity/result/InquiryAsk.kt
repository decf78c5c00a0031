package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 问诊树的一组: name is the group title, patientAskVos its questions.
 */
@Serializable
data class InquiryAsk(
    val id: Int? = 0,
    val name: String? = "",
    val patientAskVos: List<InquiryAskInfo?>? = null
)
