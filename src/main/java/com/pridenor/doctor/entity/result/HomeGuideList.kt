/*
 * Serializable page of records with its total, page number and page size.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Defaults let missing fields decode as null records and zero counts.
 */
@Serializable
data class HomeGuideList(
    val records: MutableList<HomeGuideListItem>? = null,
    val total: Int = 0,
    val pageNum: Int = 0,
    val pageSize: Int = 0
)
