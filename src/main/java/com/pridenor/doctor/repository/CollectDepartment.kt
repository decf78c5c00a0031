/*
 * Emits the department list as one flow value; any exception, including a failed cast below,
 * propagates to the collector.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.InquiryCheckInfo
import com.pridenor.doctor.network.api.YddService
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<InquiryCheckInfo>>.collectDepartment() {
    emit(((YddClinicRepository.otherService) as YddService).getDepartment())
}
