/*
 * Wraps yddService.postIntegralAcquire in a cold flow, so each collection sends the body again and
 * emits one SkillShare result.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.IntegralAcquireReq
import com.pridenor.doctor.entity.result.SkillShare
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.postIntegralAcquire(body: IntegralAcquireReq): Flow<SkillShare> = flow {
    emit(yddService.postIntegralAcquire(body))
}
