/*
 * Fetches an ExamResultDetail for an ExamDetailInfoReq through otherService as a Flow with one
 * item.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.ExamDetailInfoReq
import com.pridenor.doctor.entity.result.ExamResultDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Failures surface to the collector.
 */
fun examDetailInfo(body: ExamDetailInfoReq): Flow<ExamResultDetail> = flow {
    emit(YddClinicRepository.otherService.examDetailInfo(body))
}
