/*
 * Serializable request with equipment details, release info, user and optional operations.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so it can be built empty; userId defaults to -1.
 */
@Serializable
data class PointSaveReq(
    var equipmentBrand:String = "",
    var equipmentType:String = "",
    var releaseInfo: String="",
    val userId: Int = -1,
    val userName: String = "",
    var operationList: List<Operation>? = null
)
