/*
 * Emits the InquiryCheckInfo list from otherService.sysAssistCheckGetTree as one value, fetched
 * again on every collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.InquiryCheckInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun YddClinicRepository.sysAssistCheckGetTree(): Flow<List<InquiryCheckInfo>> = flow {
    emit(otherService.sysAssistCheckGetTree())
}
