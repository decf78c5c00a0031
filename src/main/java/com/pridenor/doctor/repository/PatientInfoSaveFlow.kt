/*
 * Saves the patient info body through the service and emits the integer it returns, which the code
 * names patientId.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquiryPatientInfoSave
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun patientInfoSave(body: InquiryPatientInfoSave): Flow<Int> = flow {
    val patientId = YddClinicRepository.otherService.patientInfoSave(body)
    emit(patientId)
}
