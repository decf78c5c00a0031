/*
 * Wraps the batch save of training records in a cold flow that emits one Boolean.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquiryCheckReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.trainRecordBatchSave(body: InquiryCheckReq): Flow<Boolean> = flow {
    emit(otherService.trainRecordBatchSave(body))
}
