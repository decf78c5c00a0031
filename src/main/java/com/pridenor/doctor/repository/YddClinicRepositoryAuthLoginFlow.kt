/*
 * Exposes the otherService login call as a cold Flow with one value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.AuthLoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Nothing is sent until the Flow is collected.
 */
fun authLogin(body: Map<String, String>): Flow<AuthLoginResult> = flow {
    emit(YddClinicRepository.otherService.authLogin(body))
}
