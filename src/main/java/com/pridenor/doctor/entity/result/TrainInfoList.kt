/*
 * Serializable holder for a list of RowCase rows and a total count, both optional when decoded.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class TrainInfoList(
    val rows: MutableList<RowCase>? = null,
    val total: Int = 0
)
