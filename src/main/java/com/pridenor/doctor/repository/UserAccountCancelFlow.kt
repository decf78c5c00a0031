/*
 * Requests account cancellation and emits the service's string reply once.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.userAccountCancel(body: Map<String, String>): Flow<String> = flow {
    emit(otherService.userAccountCancel(body))
}
