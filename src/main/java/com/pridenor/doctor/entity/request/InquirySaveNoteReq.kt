/*
 * Serializable data holder whose fields default to -1, 0 or empty when omitted.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

@Serializable
data class InquirySaveNoteReq(
    var id: Int? = -1,
    var content: String? = "",
    var trainId: Int? = 0,
    var patientId: Int? = 0,
    var recordType: Int = -1,
)
