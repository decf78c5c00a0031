/*
 * Sends the one-click login map to otherService and emits the AuthLoginResult, and any exception
 * the call throws reaches the collector.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.AuthLoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.postOneclickLogin(body: Map<String, String>): Flow<AuthLoginResult> = flow {
    emit(otherService.postOneclickLogin(body))
}
