package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 教学 课程 row of HomeTeachingClass; absent keys take the defaults.
 */
@Serializable
data class HomeTeachingClassItem(
    val id: Int? = -1,
    val name: String? = ""
)
