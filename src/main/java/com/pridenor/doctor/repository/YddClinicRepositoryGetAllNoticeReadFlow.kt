/*
 * Wraps otherService.getAllNoticeRead, which takes no input, in a Flow with one String value.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getAllNoticeRead(): Flow<String> = flow {
    emit(YddClinicRepository.otherService.getAllNoticeRead())
}
