/*
 * Holds one inquiry question-and-answer record for kotlinx.serialization, plus three var
 * properties that callers can change after decoding.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode to it; the nullable ones also accept an
 * explicit null.
 */
@Serializable
data class InquiryAskInfo(
    val tittle: String? = "",//发起人
    val answer: String? = "",//回复内容
    val askId: Int? = 0,
    val askTypeId: Int? = 0,
    val id: Int? = 0,
    val patientId: Int? = 0,
    val question:String? = "",//询问内容
    val type: Int? = 0,
    val operateId: Int? = 0,
    val kind: Int = 0,//0我的回复、1我的发起、2我的查询
    var itemTitle: String? = "",
    var itemReply: Boolean = false,
    var itemSelect: Boolean = false
)
