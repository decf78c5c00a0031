package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * HomeCData banner, shaped like its siblings HomeCIcon / HomeCPorcelain; an explicit null stays null.
 */
@Serializable
data class HomeCBanner(
    val appType: Int? = 0,
    val imageUrl: String? = "",
    val name: String? = "",
    val url: String? = ""
)
