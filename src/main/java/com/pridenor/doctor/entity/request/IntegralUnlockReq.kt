package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 积分解锁.
 */
@Serializable
data class IntegralUnlockReq(
    var userId: Int = -1,
    var businessId: String = "",
    var integral: Int = 0
)
