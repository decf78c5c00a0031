/*
 * Holds one serializable record of label, result, course and publication fields, with mutable
 * selection and title flags kept on the same instance.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class InquiryCheckInfoLeft(
    var id: String? = "-1",
    var label: String? = "",
    var result: String? = "",
    val course: String? = "",
    val publisher: String? = "",
    val releaseTime: String? = "",
    val title: String? = "",
    val type: Int = -1,
    var itemState: Int = -1,
    var itemSelected: Boolean = false,    //是否点击
    var itemIsTitle: Boolean = false,     //是否为标题
    @Transient
    var itemSelectNum: Int = 0
)
