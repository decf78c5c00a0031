/*
 * Serializable request pairing a popup id string with an integer status.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

@Serializable
data class updateStatusReq(
    val popupId: String,
    val status: Int
)
