/*
 * Holds one dictionary entry for drug use; absent JSON fields fall back to -1 or empty strings.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class InquiryDrugUse(
    val dictCode: Int = -1,
    val dictLabel: String = "",
    val dictSort: Int = -1,
    val dictType: String = "",
    val dictValue: String = "",
    val isDefault: String = "",
    val isDelete: Int = -1,
    val status: String = ""
)
