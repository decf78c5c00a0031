/*
 * Serializable single integral value, which decodes as zero when absent.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class MeProfileIntegral(
    val integral: Int = 0
)
