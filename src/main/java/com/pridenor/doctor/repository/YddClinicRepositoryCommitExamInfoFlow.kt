/*
 * Sends an ExamUpdateReq through otherService and emits the String reply once.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.ExamUpdateReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each collection sends the request again.
 */
fun commitExamInfo(req: ExamUpdateReq): Flow<String> = flow {
    emit(YddClinicRepository.otherService.commitExamInfo(req))
}
