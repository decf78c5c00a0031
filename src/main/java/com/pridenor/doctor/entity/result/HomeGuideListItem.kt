/*
 * Holds one guide list entry for kotlinx.serialization decoding, with every field nullable and
 * defaulted.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Absent keys take the defaults (-1 or ""), but an explicit JSON null still decodes as null.
 */
@Serializable
data class HomeGuideListItem(
    val categoryId: Int? = -1,
    val categoryName: String? = "",
    val course: String? = "",
    val id: Int? = -1,
    val publisher: String? = "",
    val releaseTime: String? = "",
    val title: String? = "",
    val type: Int? = -1
)
