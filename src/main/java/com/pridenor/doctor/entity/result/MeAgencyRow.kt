/*
 * Serializable agency row; defaults let decoding fill any absent field.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class MeAgencyRow(
    val id: Int = -1,
    val name: String? = "",
    val itemSelected: Boolean = false
)
