/*
 * Calls getReadNoticeId with msgId on collection and emits the string result.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getReadNoticeId(msgId: Int): Flow<String> = flow {
    emit(YddClinicRepository.otherService.getReadNoticeId(msgId))
}
