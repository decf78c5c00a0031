/*
 * Paged InquiryCheckInfo rows with totals; absent fields decode as zero or null.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class InquiryRows(
    val total: Int = 0,
    val pageNum: Int = 0,
    val pageSize: Int = 0,
    val rows: List<InquiryCheckInfo?>? = null,
)
