/*
 * Holds a serializable request for a diagnosed disease entry, with -1, empty or 0 as defaults.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * Under default Json settings, fields left at their defaults are omitted when encoded.
 */
@Serializable
data class InquiryDiseaseReq(
    var diagnoseId: String? = "-1",
    var trainId: Int? = -1,
    var name: String? = "",
    var isMain: Int? = -1,
    var isIdentity: Int? = -1,
    var id: Int? = -1,
    var type: Int = 0
)
