/*
 * Requests a code for the given phone through otherService on collection and emits the string
 * reply.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.utils.OtherUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getPushCodeRegister(phone: String): Flow<String> = flow {
    // The header map is read afresh on each collection, so it reflects the value at that moment.
    val httpHeaderMap = OtherUtils.httpHeaderMap
    emit(
        YddClinicRepository.otherService.getPushCodeRegister(
            phone,
            2,
            3,
            httpHeaderMap
        )
    )
}
