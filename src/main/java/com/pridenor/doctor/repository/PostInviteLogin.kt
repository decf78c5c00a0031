/*
 * Forwards the invite-login map to otherService, not yddService, and emits the AuthLoginResult1
 * once per collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.AuthLoginResult1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.postInviteLogin(body: Map<String, String>): Flow<AuthLoginResult1> = flow {
    emit(otherService.postInviteLogin(body))
}
