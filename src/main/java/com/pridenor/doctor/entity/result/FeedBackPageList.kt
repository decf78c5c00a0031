/*
 * One serializable page of feedback rows; absent fields decode to null or zero.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class FeedBackPageList(
    val rows: List<FeedBackPageItem>? = null,
    val total: Int = 0,
    val pageNum: Int = 0,
    val pageSize: Int = 0
)
