/*
 * Posts the id, wrapped in a one-entry map, and emits the reply.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<String>.emitAppRead(id: String) = emit(
    YddClinicRepository.yddService.postAppRead(linkedMapOf("id" to id))
)
