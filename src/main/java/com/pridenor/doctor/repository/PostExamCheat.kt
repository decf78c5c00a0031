/*
 * Posts the exam request through otherService and emits the ExamCheat result once to the
 * collector.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.ExamCheatReq
import com.pridenor.doctor.entity.result.ExamCheat
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ExamCheat>.emitExamCheat(body: ExamCheatReq) =
    emit(YddClinicRepository.otherService.postExamCheat(body))
