/*
 * Wraps otherService.forgetPwd in a Flow that emits its String reply once.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun forgetPwd(body: Map<String, String>): Flow<String> = flow {
    emit(YddClinicRepository.otherService.forgetPwd(body))
}
