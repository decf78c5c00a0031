/*
 * Emits otherService's assist-judge result for a patient, category type and checkId; failures
 * reach the collector.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.repository.YddClinicRepository.otherService
import kotlinx.coroutines.flow.flow

fun getPatientAssistJudge(
    patientId: Int, categoryType: Int, checkId: String,
) = flow { emit(otherService.getPatientAssistJudge(patientId, categoryType, checkId)) }
