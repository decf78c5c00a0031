/*
 * Passes the Int-valued map to otherService.postPatientAssistInfo and emits the resulting
 * ScoreBlood once per collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.ScoreBlood
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.postPatientAssistInfoGo(req: Map<String, Int>): Flow<ScoreBlood> = flow {
    emit(otherService.postPatientAssistInfo(req))
}
