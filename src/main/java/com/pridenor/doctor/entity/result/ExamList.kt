/*
 * Holds one serializable page of exam items; rows and its entries may be null.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class ExamList(
    val pageNum: Int? = 0,
    val pageSize: Int? = 0,
    val rows: List<ExamItem?>? = null,
    val total: Int? = 0
)
