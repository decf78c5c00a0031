/*
 * Deletes a diagnosis by id remotely and emits the returned integer.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.emitTrainDiagnoseDelete(id: Int) {
    emit(YddClinicRepository.otherService.trainDiagnoseDelete(id = id))
}
