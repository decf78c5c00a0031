/*
 * Hands the tenant registration request to otherService and emits the Int it returns as the single
 * value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.HomeTenantReq
import kotlinx.coroutines.flow.FlowCollector

internal class PostTenantInfoRegisterCollector(private val req: HomeTenantReq) : Query<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        collector.emit(YddClinicRepository.otherService.postTenantInfoRegister(req))
    }
}
