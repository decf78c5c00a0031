package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 首页菜单项 (system/appMenu/manager/appHome/list).
 */
@Serializable
data class HomeItem(
    val id: Int? = 0,
    val name: String? = "",
    val icon: String? = "",
    val code: String? = "",
    val sort: Int? = 0
)
