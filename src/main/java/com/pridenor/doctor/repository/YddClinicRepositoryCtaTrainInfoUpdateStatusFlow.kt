/*
 * Wraps otherService's status update in a Flow that emits one RowCase.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquiryUpdateStatus
import com.pridenor.doctor.entity.result.RowCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The call runs only when the Flow is collected.
 */
fun ctaTrainInfoUpdateStatus(body: InquiryUpdateStatus): Flow<RowCase> = flow {
    emit(YddClinicRepository.otherService.ctaTrainInfoUpdateStatus(body))
}
