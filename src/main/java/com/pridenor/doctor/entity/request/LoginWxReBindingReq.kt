package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 微信重新绑定请求实体类
 */
@Serializable
data class LoginWxReBindingReq(

    //用户id
    var userId: Int,

    //平台类型
    var platformType: Int = -1
)
