/*
 * Exposes yddService.getAppGeneralConfig as a flow, passing type and application unchanged; each
 * collection repeats the call once.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getAppGeneralConfigFlow(
    type: Int,
    application: Int,
) = flow {
    val result = yddService.getAppGeneralConfig(type, application)
    emit(result)
}
