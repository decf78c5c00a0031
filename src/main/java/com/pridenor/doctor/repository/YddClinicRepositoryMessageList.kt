/*
 * Emits the HomeMsgList that otherService, not yddService, returns for userId; a null pageNum or
 * pageSize is forwarded as is.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.HomeMsgList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getMessageList(userId: Int, pageNum: Int?, pageSize: Int?): Flow<HomeMsgList> = flow {
    emit(YddClinicRepository.otherService.getMessageList(userId, pageNum, pageSize))
}
