/*
 * Sends the same IntegralAcquireReq type as the acquire call to
 * yddService.postIntegralFreeReceive, and emits its SkillShare once per collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.IntegralAcquireReq
import com.pridenor.doctor.entity.result.SkillShare
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.postIntegralFreeReceive(body: IntegralAcquireReq): Flow<SkillShare> = flow {
    emit(yddService.postIntegralFreeReceive(body))
}
