/*
 * Holds a batch's three price strings, validity dates and product ids as a kotlinx-serializable
 * value.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to empty strings, and productIds to null.
 */
@Serializable
data class BatchInfo(
    val costPrice: String = "",
    val marketPrice: String = "",
    val preferentialPrice: String = "",
    val productIds: List<Int>? = null,
    val validEndDate: String = "",
    val validStartDate: String = ""
)
