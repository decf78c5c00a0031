/*
 * Holds one clinical detail record decoded by kotlinx.serialization, where every field has a
 * default so missing keys fall back to -1 or empty values.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Nullable strings default to an empty string when a key is missing, but an explicit null in the
 * input stays null.
 */
@Serializable
data class HomeClinicalDetail(
    val categoryId: Int =-1,
    val content: String? = "",
    val course: String? = "",
    val id: Int =-1,
    val publisher: String? = "",
    val title: String? = "",
    val type: Int = -1,
    // 更新时间
    val updateTime: String? = "",
    // 发布时间
    val releaseTime: String? = "",
    // 文件名称
    val fileName: String? = "",
    // 文件路径
    val fileUrl: String? = "",
    val evaluateScoreList: List<EvaluateScore>? = ArrayList()
)
