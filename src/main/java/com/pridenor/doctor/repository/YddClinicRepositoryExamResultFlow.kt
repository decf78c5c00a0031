/*
 * Queries otherService with an ExamResultReq and emits the ExamResultVo it returns, once.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.ExamResultReq
import com.pridenor.doctor.entity.result.ExamResultVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Nothing runs until the Flow is collected.
 */
fun examResult(body: ExamResultReq): Flow<ExamResultVo> = flow {
    emit(YddClinicRepository.otherService.examResult(body))
}
