/*
 * Saves a training record and emits the service's Int result once.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.trainRecordSave(body: Map<String, Int>): Flow<Int> = flow {
    emit(otherService.trainRecordSave(body))
}
