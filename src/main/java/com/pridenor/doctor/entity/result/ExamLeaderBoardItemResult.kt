package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 排行榜 entry: one user's name, score and rank; absent keys take the defaults.
 */
@Serializable
data class ExamLeaderBoardItemResult(
    val userName: String? = "",
    val score: String? = "",
    val ranking: Int? = -1
)
