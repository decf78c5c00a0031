/*
 * Posts the string map to otherService's person-info call and emits the returned String, once for
 * each collection.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.FlowCollector

internal class PostPersonInfoCollector(private val body: Map<String, String>) : Query<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        collector.emit(YddClinicRepository.otherService.postPersonInfo(body))
    }
}
