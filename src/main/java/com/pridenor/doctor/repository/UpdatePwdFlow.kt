/*
 * Sends a password update and emits the returned string once per collection.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.updatePwd(body: Map<String, String>): Flow<String> = flow {
    emit(otherService.updatePwd(body))
}
