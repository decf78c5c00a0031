/*
 * A serializable holder for one optional text value.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Absent content decodes to an empty string, while an explicit null stays null.
 */
@Serializable
data class ExamRuleResult(
    val content: String? = ""
)
