/*
 * Passes categoryId to otherService.getClinicalGuidelineDetail and emits the reply once each time
 * the flow is collected.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getClinicalGuidelineDetail(categoryId: Int) = flow {
    val result = otherService.getClinicalGuidelineDetail(categoryId)
    emit(result)
}
