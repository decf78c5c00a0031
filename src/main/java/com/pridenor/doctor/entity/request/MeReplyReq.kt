package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 意见反馈回复.
 */
@Serializable
data class MeReplyReq(
    var content: String = "",
    var phone: String = "",
    var source: Int = 0
)
