package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 个人审核提交.
 */
@Serializable
data class HomeMeAuditSubmit(
    var userId: Int = -1,
    var realName: String = "",
    var orgName: String = "",
    var certificate: String = ""
)
