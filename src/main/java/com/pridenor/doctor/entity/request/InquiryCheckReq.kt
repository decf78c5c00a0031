/*
 * Serializable request holding a nullable, mutable list of check operations, an inquiry id and a
 * type.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

@Serializable
data class InquiryCheckReq(
    var operateList : MutableList<InquiryCheckReqList>?,
    var trainId :Int, // 问诊id
    var type :Int, // 类别
)
