/*
 * Wraps the paged yddService.getAppKnowledgeStatistics call in a flow, passing all four arguments
 * through unchanged and emitting one result.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getAppKnowledgeStatistics(
    type: Int,
    code: Int,
    pageNum: Int,
    pageSize: Int,
) = flow {
    val result = yddService.getAppKnowledgeStatistics(type, code, pageNum, pageSize)
    emit(result)
}
