/*
 * Serializable request body holding two integer flags and a target id.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

@Serializable
data class InquiryDiseaseUpdateReq(
    val isMain: Int,
    val isIdentity: Int,
    val id: Int
)
