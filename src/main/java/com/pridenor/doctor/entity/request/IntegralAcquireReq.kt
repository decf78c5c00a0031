package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 积分获取 (签到/免费获取).
 */
@Serializable
data class IntegralAcquireReq(
    var userId: Int = -1,
    var type: Int = 0,
    var skillId: String = ""
)
