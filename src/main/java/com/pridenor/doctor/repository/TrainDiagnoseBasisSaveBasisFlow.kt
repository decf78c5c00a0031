/*
 * Posts a basis save request through otherService, then emits the integer it returns to the
 * collector exactly once.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquirySaveBasisReq
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.emitTrainDiagnoseBasisSaveBasis(body: InquirySaveBasisReq) {
    emit(YddClinicRepository.otherService.trainDiagnoseBasisSaveBasis(body = body))
}
