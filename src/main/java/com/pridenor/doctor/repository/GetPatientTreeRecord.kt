/*
 * Wraps the patient tree record lookup by patient, train and type ids in a cold flow, so the
 * service runs only when collected and emits one list each time.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.InquiryCheckInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getPatientTreeRecord(
    patientId: Int,
    trainId: Int,
    type: Int
): Flow<List<InquiryCheckInfo>> = flow {
    emit(
        YddClinicRepository.otherService.getPatientTreeRecord(
            patientId,
            trainId,
            type
        )
    )
}
