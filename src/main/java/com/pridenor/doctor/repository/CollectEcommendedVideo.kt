/*
 * Emits the one TeachRow that getEcommendedVideo returns for the given patient id into the flow.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.TeachRow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<TeachRow>.collectEcommendedVideo(patientId: Int) {
    emit(YddClinicRepository.otherService.getEcommendedVideo(patientId))
}
