/*
 * Passes the query map unchanged to yddService.getClinicalGuideline and emits the reply as a
 * single flow value.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getClinicalGuideline(query: Map<String, Any>) = flow {
    val result = yddService.getClinicalGuideline(
        query
    )
    emit(result)
}
