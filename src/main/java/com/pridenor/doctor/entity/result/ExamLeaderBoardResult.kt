package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 排行榜
 */
@Serializable
data class ExamLeaderBoardResult(
    val leaderBoard: List<ExamLeaderBoardItemResult>? = null,
    val userRanking: ExamLeaderBoardItemResult? = null
)
