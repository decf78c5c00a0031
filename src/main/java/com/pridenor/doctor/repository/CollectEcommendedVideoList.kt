/*
 * Passes the request body map unchanged to getEcommendedVideoList and emits the HomeTeaching
 * result once.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.HomeTeaching
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<HomeTeaching>.collectEcommendedVideoList(body: MutableMap<String, Any>) {
    emit(YddClinicRepository.otherService.getEcommendedVideoList(body))
}
