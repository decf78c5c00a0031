/*
 * Serializable record of one practice result; each field has a default, so kotlinx.serialization
 * decodes input that omits any key.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class SkillHistory(
    val isSatisfy: Int = -1,
    val name: String = "",
    val practiceId: Long = -1L,
    val score: Int = 0,
    val sort: Int = 1
)
