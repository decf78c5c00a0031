/*
 * Saves a diagnosis request through otherService and emits the returned integer to the flow's
 * collector.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquiryDiseaseReq
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.emitTrainDagnoseSave(body: InquiryDiseaseReq) {
    emit(YddClinicRepository.otherService.trainDagnoseSave(body = body))
}
