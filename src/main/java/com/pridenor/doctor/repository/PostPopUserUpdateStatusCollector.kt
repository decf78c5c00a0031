/*
 * Forwards the map to yddService's pop-user status update and emits its String reply, calling
 * again on each collect.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.FlowCollector

internal class PostPopUserUpdateStatusCollector(private val body: Map<String, String>) : Query<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        collector.emit(YddClinicRepository.yddService.postPopUserUpdateStatus(body))
    }
}
