/*
 * Carries the type, optional search filters and paging for a home guide request.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * Only type must be given; the rest default, paging at page 0, size 10.
 */
@Serializable
data class HomeGuideReq(
    var type:Int,
    var title:String?=null,
    var keyword:String?=null,
    var categoryId:Int=-1,
    var pageNum:Int=0,
    var pageSize:Int=10,
    var labels:List<String>?=null
)
