/*
 * Turns the unlock call into a one-value flow and passes on the Boolean from yddService unchanged.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.IntegralUnlockReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.postIntegralUnlock(req: IntegralUnlockReq): Flow<Boolean> = flow {
    emit(yddService.postIntegralUnlock(req))
}
