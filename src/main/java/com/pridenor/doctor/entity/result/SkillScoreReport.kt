package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 技能考试成绩报告 (base/practiceRecord/searchRecord): name, score and the scored steps.
 */
@Serializable
data class SkillScoreReport(
    val name: String? = "",
    val score: String? = "",
    val stepDetails: List<StepDetail>? = null
)
