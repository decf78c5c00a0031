/*
 * Fetches the notice list for the current user as a flow that emits one value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.repository.YddClinicRepository.yddService
import kotlinx.coroutines.flow.flow

fun getNoticeList(
    pageNum: Int?, pageSize: Int?, releaseStatus: Int,
) = flow {
    // The user id is read when the flow is collected, not when this function is called.
    val userId = YddUserManager.getInstance().userId()
    emit(yddService.getNoticeList(pageNum, pageSize, releaseStatus, userId))
}
