/*
 * Emits the InquiryCheckInfo list that yddService returns for pid and type, running the request
 * once per collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.InquiryCheckInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getMedicineSearchList(pid: Int,type:Int): Flow<List<InquiryCheckInfo>> = flow {
    emit(YddClinicRepository.yddService.getMedicineSearchList(pid,type))
}
