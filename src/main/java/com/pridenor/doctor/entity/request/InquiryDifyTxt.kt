/*
 * Holds the fields of an inquiry request in one serializable object: conversation, patient, model,
 * query, response mode and user.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * Property names such as conversation_id become the serialized keys, and every field has a
 * default, so any key may be missing when decoding.
 */
@Serializable
data class InquiryDifyTxt(
    val conversation_id:String = "-1",
    val inputs: InquiryDifyInputs?=null,
    val modelId:String="",
    val patient_id:String="",
    val query:String="",
    val response_mode:String="",
    val user:String=""
)
