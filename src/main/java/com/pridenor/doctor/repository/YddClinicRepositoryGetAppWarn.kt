/*
 * Wraps yddService.getAppWarn in a flow; an exception it throws reaches the collector.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getAppWarn(
) = flow {
    val result = yddService.getAppWarn()
    emit(result)
}
