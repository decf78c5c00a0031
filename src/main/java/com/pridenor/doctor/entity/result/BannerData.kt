package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Home banner (HomeConfig.banner, platform/banner/homePage/banner): picture and link.
 */
@Serializable
data class BannerData(
    val name: String? = "",
    val imageUrl: String? = "",
    val url: String? = ""
)
