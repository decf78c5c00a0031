/*
 * Exposes yddService.getHorseLamp as a cold flow that emits one list per collection.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getHorseLamp(): Flow<List<String>> = flow {
    emit(YddClinicRepository.yddService.getHorseLamp())
}
