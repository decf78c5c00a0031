/*
 * Serializable holder pairing an optional RowCase and TeachRow, both defaulting to null.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class TeachCasebook(
    val patientInfoVo: RowCase? = null,
    val ecommendedVideoDTO: TeachRow? = null
)
