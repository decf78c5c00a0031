/*
 * Defers otherService.sysTreatmentGetTree until collection and emits its whole InquiryCheckInfo
 * list as a single value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.InquiryCheckInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun YddClinicRepository.sysTreatmentGetTree(): Flow<List<InquiryCheckInfo>> = flow {
    emit(otherService.sysTreatmentGetTree())
}
