package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * One auxiliary-check result inside ScoreBlood: name, result text and its file, as the parent has.
 */
@Serializable
data class AuxiliaryVo(
    val name: String? = "",
    val result: String? = "",
    val fileId: String? = ""
)
