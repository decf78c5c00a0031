package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 树形列表节点对象
 */
@Serializable
data class TreeNodesItem(
    var children: List<TreeNodesItem>? = null,
    val id: String?="",
    var level: Int = 0,
    val pid: String?="",
    val primaryCategory: String?="",
    val ratingCriteriaDetailId: String?="",
    val ratingCriteriaId: String?="",
    val ratingItem: String?="",
    val score: Float?=0f,
    val secondaryCategory: String?="",
    val seq: String?="",
    var mShow : Boolean=false //是否显示
)
