/*
 * Exposes the otherService code login call as a Flow with one value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.AuthLoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Any exception from the call reaches the collector.
 */
fun codeLogin(body: Map<String, String>): Flow<AuthLoginResult> = flow {
    emit(YddClinicRepository.otherService.codeLogin(body))
}
