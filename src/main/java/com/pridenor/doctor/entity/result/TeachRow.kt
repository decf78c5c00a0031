package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Recommended video of a patient (cmtt/ecommendedVideo/{id}); absent keys take the defaults.
 */
@Serializable
data class TeachRow(
    val id: Int? = -1,
    val videoName: String? = "",
    val videoUrl: String? = ""
)
