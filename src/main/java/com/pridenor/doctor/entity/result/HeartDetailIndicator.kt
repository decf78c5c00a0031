/*
 * Pairs a name with an integer action code, and unlike HeartData it carries no serialization
 * annotation.
 */
package com.pridenor.doctor.entity.result

data class HeartDetailIndicator(
    val name: String,

    val action: Int
)
