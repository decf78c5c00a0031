/*
 * Wraps otherService.getChatGptUse in a flow that emits its one result per collection.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getChatGptUse(
) = flow {
    val result = otherService.getChatGptUse();
    emit(result)
}
