/*
 * Emits the String from otherService.saveExamQuestionResult once per collection, so collecting
 * twice sends the request twice.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.ExamSaveReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun YddClinicRepository.saveExamQuestionResult(req: ExamSaveReq): Flow<String> = flow {
    emit(otherService.saveExamQuestionResult(req))
}
