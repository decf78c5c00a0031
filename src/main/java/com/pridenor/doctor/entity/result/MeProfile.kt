package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 个人信息 (system/user/profile/app, AuthLoginResult.userInfo). YddUserManager reads the user's
 * id, name, avatar and home type (sent as majorType) from it; absent keys take the defaults.
 */
@Serializable
data class MeProfile(
    val userId: Int = -1,
    val userName: String? = "",
    val avatar: String? = "",
    val homeType: Int = -1
)
