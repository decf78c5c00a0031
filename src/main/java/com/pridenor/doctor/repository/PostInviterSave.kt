/*
 * Calls yddService.postInviterSave with no arguments and emits its HomeMsg only when the flow is
 * collected.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.HomeMsg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.postInviterSave(): Flow<HomeMsg> = flow {
    emit(yddService.postInviterSave())
}
