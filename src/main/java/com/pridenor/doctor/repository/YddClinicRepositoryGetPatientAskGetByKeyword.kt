/*
 * Emits otherService's keyword lookup for a patient and trainId; a null keyword is passed through
 * unchanged.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.repository.YddClinicRepository.otherService
import kotlinx.coroutines.flow.flow

fun getPatientAskGetByKeyword(
    keyword: String?, patientId: Int, trainId: Int,
) = flow { emit(otherService.getPatientAskGetByKeyword(keyword, patientId, trainId)) }
