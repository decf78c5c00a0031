/*
 * Posts the table-save body through otherService and emits the Boolean reply; a throwing call
 * skips emit.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.HomeDaskSaveReq
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.emitAppTableSave(body: HomeDaskSaveReq) =
    emit(YddClinicRepository.otherService.postAppTableSave(body))
