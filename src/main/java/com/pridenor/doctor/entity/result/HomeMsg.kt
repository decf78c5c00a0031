package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 消息 (messages, notices, feedback replies, ads). content is never null, so pages can read its
 * length directly; reply and typeName may be null.
 */
@Serializable
data class HomeMsg(
    val content: String = "",
    val reply: String? = "",
    val typeName: String? = ""
)
