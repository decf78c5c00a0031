/*
 * Serializable home payload that groups HomeDaskItem lists by section, with general and per-user
 * variants.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Every list defaults to null, so a missing key decodes to null.
 */
@Serializable
data class HomeDaskResult(
    // 金刚区域
    val kingKongArea: List<HomeDaskItem>? = null,

    // 个人金刚区域
    val kingKongAreaUser: List<HomeDaskItem>? = null,

    // 名师课堂
    val teachingCenter: List<HomeDaskItem>? = null,

    // 刷题
    val brushQuestionBank: List<HomeDaskItem>? = null,

    // 个人刷题
    val brushQuestionBankUser: List<HomeDaskItem>? = null
)
