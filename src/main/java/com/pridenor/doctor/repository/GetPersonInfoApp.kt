/*
 * Cold flow that emits the service's profile once, fetched anew on every collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.MeProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getPersonInfoApp(): Flow<MeProfile> = flow {
    emit(YddClinicRepository.otherService.getPersonInfoApp())
}
