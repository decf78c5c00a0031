package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 查询主页   教学  课程
 */
@Serializable
data class HomeTeachingClass(
    val pageNum: Int = 0,
    val pageSize: Int = 1,
    val rows: List<HomeTeachingClassItem>? = null,
    val total: Int = 0,
)
