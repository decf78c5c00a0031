/*
 * Fetches the TeachCasebook for patientId from otherService each time the flow is collected,
 * emitting it once.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.TeachCasebook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getRecommendInfo(patientId: Int): Flow<TeachCasebook> = flow {
    emit(YddClinicRepository.otherService.getRecommendInfo(patientId))
}
