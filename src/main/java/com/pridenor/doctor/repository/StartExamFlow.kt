/*
 * Wraps otherService.startExam in a Flow that runs on collection and emits its single Int.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.ExamUpdateReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun YddClinicRepository.startExam(req: ExamUpdateReq): Flow<Int> = flow {
    emit(otherService.startExam(req))
}
