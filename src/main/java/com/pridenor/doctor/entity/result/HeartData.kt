/*
 * Holds knowledge counts, an integer exchange flag and an optional list of detail items as a
 * serializable result.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the input decode as zero or null.
 */
@Serializable
data class HeartData(
    /**
     * 总知识数
     */
    val totalNum: Int = 0,

    /**
     * 未掌握的知识数
     */
    val unMasterNum: Int = 0,

    /**
     * 已掌握知识数
     */
    val masterNum: Int = 0,

    /**
     * 是否可以互换
     */
    val isExchange: Int = 0,

    /**
     * 需要显示的明细
     */
    val medicalKnowledgeNum: List<HeartDetail>? = null
)
