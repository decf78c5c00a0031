package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 记录 小步骤的错误次数，是否完成等
 */
@Serializable
data class StepDetail(
    val aggregateScore: Int = -1,//小步骤的合计分(Int)
    val code: String = "",
    val dec: String = "",//备注(String)
    val errorCount: Int = 0,//错误次数(Int)
    val isCorrect: Boolean = false,//是否执行成功(Boolean)
    val name: String = "",
    val score: Int = 0,//小步骤的分数
    val sort: Int = 0
)
