/*
 * Defers otherService.readMessageList until collection, then emits the one String it returns for
 * the given HomeMsgReq.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.HomeMsgReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun YddClinicRepository.readMessageList(body: HomeMsgReq): Flow<String> = flow {
    emit(otherService.readMessageList(body))
}
