package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 推荐视频列表.
 */
@Serializable
data class HomeTeaching(
    val pageNum: Int = 0,
    val pageSize: Int = 0,
    val rows: List<TeachRow>? = null,
    val total: Int = 0
)
