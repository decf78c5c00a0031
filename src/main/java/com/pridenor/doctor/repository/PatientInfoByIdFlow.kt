/*
 * Wraps the service's lookup of one patient record by id in a flow that emits a single value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.RowCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun patientInfoGetById(id: Int): Flow<RowCase> = flow {
    emit(YddClinicRepository.otherService.patientInfoGetById(id))
}
