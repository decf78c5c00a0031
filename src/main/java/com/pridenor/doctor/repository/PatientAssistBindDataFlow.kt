/*
 * Emits the service's bind data for a patient once, unchanged; the call runs again each time the
 * flow is collected.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.InquiryBindData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun patientAssistGetBindData(patientId: Int): Flow<MutableList<InquiryBindData>> = flow {
    val bindData = YddClinicRepository.otherService.patientAssistGetBindData(patientId)
    emit(bindData)
}
