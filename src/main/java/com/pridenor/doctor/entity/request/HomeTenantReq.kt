package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 机构注册.
 */
@Serializable
data class HomeTenantReq(
    var name: String = "",
    var contact: String = "",
    var phone: String = ""
)
