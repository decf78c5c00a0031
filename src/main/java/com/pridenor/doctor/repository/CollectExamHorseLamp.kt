/*
 * Emits exam horse lamp strings from yddService, requested with the user home type read from
 * YddUserManager at call time.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.config.YddUserManager
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<String>>.collectExamHorseLamp() {
    emit(
        YddClinicRepository.yddService.getExamHorseLamp(
            YddUserManager.getInstance().userHomeType()
        )
    )
}
