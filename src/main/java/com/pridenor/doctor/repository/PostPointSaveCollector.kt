/*
 * Passes the point-save request to yddService and emits the String result; each collect runs the
 * call again.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.PointSaveReq
import kotlinx.coroutines.flow.FlowCollector

internal class PostPointSaveCollector(private val req: PointSaveReq) : Query<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        collector.emit(YddClinicRepository.yddService.postPointSave(req))
    }
}
