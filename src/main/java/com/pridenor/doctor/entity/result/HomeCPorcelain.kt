/*
 * Holds one porcelain result record, decoded through kotlinx.serialization.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Missing keys take these defaults; an explicit JSON null still decodes as null.
 */
@Serializable
data class HomeCPorcelain(
    val appType: Int? = 0,
    val contentType: String? = "",
    val imageUrl: String? = "",
    val name: String? = "",
    val part: String? = "",
    val porcelainId: String? = "",
    val url: String? = ""
)
