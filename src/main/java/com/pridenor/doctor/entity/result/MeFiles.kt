/*
 * Serializable name and url pair; without defaults, decoding requires both.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class MeFiles(
    val name: String,
    val url: String,
)
