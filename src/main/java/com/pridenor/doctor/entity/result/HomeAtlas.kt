/*
 * Serializable holder for one page of atlas rows plus paging counts.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to zero counts and null rows.
 */
@Serializable
data class HomeAtlas(
    val pageNum: Int = 0,
    val pageSize: Int = 0,
    val rows: List<AtlasRow?>? = null,
    val total: Int? = 0,
)
