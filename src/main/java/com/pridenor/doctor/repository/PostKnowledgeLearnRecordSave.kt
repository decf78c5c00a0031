/*
 * Repeats the save on every collection of the flow and emits the Boolean that the service returns.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 保存认知用户学习记录
 */
fun YddClinicRepository.postKnowledgeLearnRecordSave(medicalKnowledgeId: String): Flow<Boolean> = flow {
    emit(yddService.postKnowledgeLearnRecordSave(medicalKnowledgeId))
}
