/*
 * Fetches clinical guideline detail for a category id from the other service and emits it as one
 * flow value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.HomeClinicalDetail
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<HomeClinicalDetail>.collectClinicalGuidelineDetail(categoryId: String) {
    emit(YddClinicRepository.otherService.getClinicalGuidelineDetail(categoryId))
}
