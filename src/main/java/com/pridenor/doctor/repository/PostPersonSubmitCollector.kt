/*
 * Submits the audit request through otherService and emits its String reply; if the call throws,
 * nothing is emitted and the exception reaches the collector.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.HomeMeAuditSubmit
import kotlinx.coroutines.flow.FlowCollector

internal class PostPersonSubmitCollector(private val req: HomeMeAuditSubmit) : Query<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        collector.emit(YddClinicRepository.otherService.postPersonSubmit(req))
    }
}
