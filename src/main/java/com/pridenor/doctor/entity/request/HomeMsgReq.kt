package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 消息已读.
 */
@Serializable
data class HomeMsgReq(
    var ids: List<String>? = null,
    var userId: Int = -1
)
