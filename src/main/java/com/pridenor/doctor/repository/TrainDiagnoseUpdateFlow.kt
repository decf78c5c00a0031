/*
 * Sends a diagnosis update request through otherService and emits the integer it returns to the
 * flow.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquiryDiseaseUpdateReq
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.emitTrainDiagnoseUpdate(body: InquiryDiseaseUpdateReq) {
    emit(YddClinicRepository.otherService.trainDiagnoseUpdate(body = body))
}
