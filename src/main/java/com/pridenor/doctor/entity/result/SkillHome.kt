package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 技能: id (sent back as skillId), name, category code and skillType; absent keys take the defaults.
 */
@Serializable
data class SkillHome(
    val id: String? = "",
    val name: String? = "",
    val code: String? = "",
    val skillType: Int? = 0
)
