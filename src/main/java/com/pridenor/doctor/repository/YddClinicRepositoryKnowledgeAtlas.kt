/*
 * Emits the HomeAtlasDetails that yddService returns for id; the request runs only when the flow
 * is collected.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.HomeAtlasDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getKnowledgeAtlasID(id: Int): Flow<HomeAtlasDetails> = flow {
    emit(YddClinicRepository.yddService.getKnowledgeAtlasID(id))
}
