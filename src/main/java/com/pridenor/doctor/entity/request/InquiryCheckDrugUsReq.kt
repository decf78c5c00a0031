package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

// 检验检查-使用
@Serializable
data class InquiryCheckDrugUsReq(
    var treatmentFrequency :String = "",// 频率
    var treatmentUsage :String = "",
    var treatmentUnit :String = "", // 单位
    var treatmentNum :String = "", // 用量
)
