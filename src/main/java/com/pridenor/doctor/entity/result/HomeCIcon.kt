/*
 * Holds one icon entry with a name, image URL, link URL and status, all optional.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Keys missing from input take these defaults, while an explicit null stays null; urlType alone
 * defaults to -1.
 */
@Serializable
data class HomeCIcon(
    val appType: Int? = 0,
    val  diamondId: String? = "",
    val  iconUrl: String? = "",
    val  name: String? = "",
    val status: Int? = 0,
    val url: String? = "",
    val  urlType: Int? = -1
)
