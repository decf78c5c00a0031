/*
 * Emits the list of records the service returns for the query map, calling the service again on
 * each collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.RowCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun patientInfoRandom(queryMap: MutableMap<String, Any>): Flow<MutableList<RowCase>> = flow {
    emit(YddClinicRepository.otherService.patientInfoRandom(queryMap))
}
