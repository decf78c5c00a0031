/*
 * Emits the other service's diagnose clinical guide rows for a patient id as one flow value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.MeAgencyRow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<MeAgencyRow>>.collectDiagnoseClinicalGuide(patientId: Int) {
    emit(YddClinicRepository.otherService.getDiagnoseClinicalGuide(patientId))
}
