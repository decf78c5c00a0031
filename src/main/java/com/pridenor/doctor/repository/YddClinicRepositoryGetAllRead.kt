/*
 * Wraps otherService.getAllRead in a cold flow that emits its single result once per collection.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getAllRead(
) = flow {
    val result = otherService.getAllRead()
    emit(result)
}
