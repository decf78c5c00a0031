package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * One menu entry of HomeDaskResult (金刚区 / 名师课堂 / 刷题): id, name, icon and link.
 */
@Serializable
data class HomeDaskItem(
    val id: String? = "",
    val name: String? = "",
    val iconUrl: String? = "",
    val url: String? = ""
)
