/*
 * Emits the result of yddService.getAppVersion, always called with 9, once per collection.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getAppVersion(
) = flow {
    val result = yddService.getAppVersion(9)
    emit(result)
}
