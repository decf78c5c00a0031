package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * One tracked user action of PointSaveReq.operationList: the point code and its name, as given to
 * YddPointManager.addPoint(code, name).
 */
@Serializable
data class Operation(
    var code: String = "",
    var name: String = ""
)
