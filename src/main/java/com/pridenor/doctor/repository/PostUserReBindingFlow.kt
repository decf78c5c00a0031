/*
 * Turns otherService.postUserReBinding into a cold Flow of one String, and any exception it throws
 * reaches the collector.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.LoginWxReBindingReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun YddClinicRepository.postUserReBinding(req: LoginWxReBindingReq): Flow<String> = flow {
    emit(otherService.postUserReBinding(req))
}
