/*
 * Fetches the exam leaderboard for skillId, adding the current user's home type from
 * YddUserManager, which is read when the flow is collected.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.entity.result.ExamLeaderBoardResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getLeaderBoard(skillId: String): Flow<ExamLeaderBoardResult> = flow {
    emit(YddClinicRepository.yddService.getLeaderBoard(skillId, YddUserManager.getInstance().userHomeType()))
}
