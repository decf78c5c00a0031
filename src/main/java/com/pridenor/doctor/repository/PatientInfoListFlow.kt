/*
 * Emits the service's patient list for the given query map, which is passed through as is, once
 * per collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.TrainInfoList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun patientInfoList(queryMap: MutableMap<String, Any>): Flow<TrainInfoList> =
    flow {
        emit(YddClinicRepository.otherService.patientInfoList(queryMap))
    }
