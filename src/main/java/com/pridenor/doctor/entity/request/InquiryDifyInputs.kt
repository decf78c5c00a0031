/*
 * Holds three string ids for kotlinx serialization; each field may be absent when decoding.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

@Serializable
data class InquiryDifyInputs(
    val evolutionStepId: String = "",
    val patient_id: String = "",
    val trainId: String = ""
)
