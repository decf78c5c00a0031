/*
 * Serializable exam request; neither field has a default, so decoding needs both keys.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

@Serializable
data class ExamCheatReq(
    var examId: String,
    var source: Int
)
