/*
 * Serializable name and path pair; defaults let either field be absent when decoded.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class AnnexItem(
    val name: String = "",
    val path: String = ""
)
