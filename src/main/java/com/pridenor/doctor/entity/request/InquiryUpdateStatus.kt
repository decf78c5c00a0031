package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 训练状态更新.
 */
@Serializable
data class InquiryUpdateStatus(
    var trainId: Int = 0,
    var status: Int = 0
)
