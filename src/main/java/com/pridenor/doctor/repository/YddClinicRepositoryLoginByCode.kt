/*
 * Exchanges a code for an AuthLoginResult through yddService, always sending "android" as the
 * second argument.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.AuthLoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getLoginByCode(code: String): Flow<AuthLoginResult> = flow {
    emit(YddClinicRepository.yddService.getLoginByCode(code,"android"))
}
