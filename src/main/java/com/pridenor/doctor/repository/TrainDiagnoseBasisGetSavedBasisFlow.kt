/*
 * Fetches the saved basis for one diagnosis id through otherService and emits it as a single
 * InquiryAskList value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.InquiryAskList
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<InquiryAskList>.emitTrainDiagnoseBasisGetSavedBasis(trainDiagnoseId: Int) {
    emit(YddClinicRepository.otherService.trainDiagnoseBasisGetSavedBasis(trainDiagnoseId = trainDiagnoseId))
}
