/*
 * Immutable, serializable data record holding one evaluation score entry.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any of these
 * keys.
 */
@Serializable
data class EvaluateScore(
    val level: Int = 1, val no: String = "",
    val number: String = "", val option: String = "",
    val optionChild: String = "", val pno: String = "",
    val require: String = "", val score: Float = 0f,
    val scoreValue: Float = 0f
)
