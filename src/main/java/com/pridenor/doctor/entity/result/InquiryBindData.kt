package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 辅助检查绑定数据 (cmtt/patientAssist/getBindData).
 */
@Serializable
data class InquiryBindData(
    val id: Int? = 0,
    val name: String? = "",
    val result: String? = "",
    val type: Int? = 0
)
