/*
 * Serializable treatment details; each field falls back to an empty string or zero when its key is
 * absent.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class TreatmentDetailResult(
    val treatmentFrequency: String = "",
    val treatmentNum: Double = 0.0,
    val treatmentUnit: String = "",
    val treatmentUsage: String = ""
)
