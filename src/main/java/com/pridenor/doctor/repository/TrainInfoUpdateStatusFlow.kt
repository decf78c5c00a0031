/*
 * Turns a training info status update into a flow that emits the service's RowCase result once.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquiryUpdateStatus
import com.pridenor.doctor.entity.result.RowCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.trainInfoUpdateStatus(body: InquiryUpdateStatus): Flow<RowCase> =
    flow {
        emit(otherService.trainInfoUpdateStatus(body))
    }
