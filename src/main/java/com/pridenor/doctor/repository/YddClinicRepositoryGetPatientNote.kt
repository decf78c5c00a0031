/*
 * Emits one patient's note from otherService; nothing is fetched until collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.repository.YddClinicRepository.otherService
import kotlinx.coroutines.flow.flow

fun getPatientNote(
    patientId: Int,
) = flow { emit(otherService.getPatientNote(patientId)) }
