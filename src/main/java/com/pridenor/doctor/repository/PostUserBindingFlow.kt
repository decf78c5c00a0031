/*
 * Exposes otherService.postUserBinding as a Flow that calls it anew on each collection and emits
 * its single String.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.LoginWxBindingReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun YddClinicRepository.postUserBinding(req: LoginWxBindingReq): Flow<String> = flow {
    emit(otherService.postUserBinding(req))
}
