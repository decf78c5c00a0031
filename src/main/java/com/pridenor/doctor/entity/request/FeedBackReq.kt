package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 反馈请求类
 * @param medicalKnowledgeId 关联医学知识id String
 * @param description 反馈内容描述 String
 * @param feedbackType 反馈类型 -1是未设置
 */
@Serializable
data class FeedBackReq(
    var description: String = "",
    var feedbackType: Int = -1,
    var medicalKnowledgeId: String = ""
)
