package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 首页消息
 **/
@Serializable
data class HomeMsgList(
    val rows:List<HomeMsg?>?=null,
    val total: Int=0,
    val pageNum:Int =0,
    val pageSize:Int =0,
)
