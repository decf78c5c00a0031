package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * Decoding fails when operateId or type is absent, since neither has a default.
 */
@Serializable
data class InquiryCheckReqList(
    // 结论 or 检验项目Id
    var operateId: String,
    // 操作结果
    var result: String? = "",
    // 操作类型
    var type: Int,
    // 开药专用内容
    var treatmentDetail: InquiryCheckDrugUsReq? = null
)
