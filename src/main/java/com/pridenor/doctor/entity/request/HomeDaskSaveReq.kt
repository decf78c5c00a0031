package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 首页工作台保存.
 */
@Serializable
data class HomeDaskSaveReq(
    var userId: Int = -1,
    var menuIds: List<Int>? = null
)
