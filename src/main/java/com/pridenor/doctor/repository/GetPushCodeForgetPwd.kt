/*
 * Requests a code for the given phone through otherService on collection and emits the string
 * reply.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.utils.OtherUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getPushCodeForgetPwd(phone: String): Flow<String> = flow {
    // The header map is read when the flow is collected, not when getPushCodeForgetPwd is called.
    val httpHeaderMap = OtherUtils.httpHeaderMap
    emit(
        YddClinicRepository.otherService.getPushCodeForgetPwd(
            phone,
            2,
            3,
            httpHeaderMap
        )
    )
}
