/*
 * Exposes the training info list query as a cold flow that emits one result.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.TrainInfoList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.trainInfoList(queryMap: Map<String, Any>): Flow<TrainInfoList> =
    flow {
        // Runs only when collected.
        emit(otherService.trainInfoList(queryMap))
    }
