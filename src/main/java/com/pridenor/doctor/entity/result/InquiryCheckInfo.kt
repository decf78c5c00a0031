package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Tree node of the getTree / search lists (departments, checks, treatments, diseases): id and
 * label as InquiryCheckInfoLeft shows them, with the child nodes.
 */
@Serializable
data class InquiryCheckInfo(
    val id: String? = "-1",
    val label: String? = "",
    val children: List<InquiryCheckInfo?>? = null
)
