/*
 * Posts a coupon-record query and emits the reply as a string.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.config.YddUserManager
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<String>.emitCouponRecord(type: Int) = emit(
    YddClinicRepository.yddService.postCouponRecord(
        linkedMapOf("type" to type, "userId" to YddUserManager.getInstance().userId())
    )
)
