/*
 * Serializable page of case rows; absent fields default to page 0, size 1, no rows.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class HomeTeachingCase(
    val pageNum: Int = 0,
    val pageSize: Int = 1,
    val rows: List<RowCase>? = null,
    val total: Int = 0,
)
