/*
 * Holds one page of HomeCIcon rows; missing keys decode to null or zero.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class HomeCIconList(
    val rows: List<HomeCIcon>? = null,
    val total: Int = 0,
    val pageNum: Int = 0,
    val pageSize: Int = 0
)
