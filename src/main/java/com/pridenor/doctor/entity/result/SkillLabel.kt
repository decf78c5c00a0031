package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 技能标签.
 */
@Serializable
data class SkillLabel(
    val id: Long? = 0,
    val name: String? = ""
)
