/*
 * Emits the other service's config list for fUrl as one flow value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.AppConfig
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<AppConfig>>.collectConfigWhiteF(fUrl: String) {
    emit(YddClinicRepository.otherService.getConfigWhiteF(fUrl))
}
