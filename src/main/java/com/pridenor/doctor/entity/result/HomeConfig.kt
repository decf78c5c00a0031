/*
 * Serializable home payload: banner and patient lists, nullable, with nullable elements.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class HomeConfig(
    val banner: List<BannerData?>? = null,
    val patient: List<RowCase?>? = null
)
