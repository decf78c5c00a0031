/*
 * Holds one patient inquiry record for kotlinx serialization, defaulting ids to -1 and text or
 * lists to empty.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any field; both lists may
 * still decode as null.
 */
@Serializable
data class InquiryPatientMode(
    val id: Int = -1,
    val patientId: Int = -1,
    var askInfo: String = "",
    var bodyInfo: String = "",
    var assistInfo: String = "",
    var diagnoseResultInfo: MutableList<String>? = arrayListOf(),
    var diagnoseIdentityInfo: MutableList<String>? = arrayListOf()
)
