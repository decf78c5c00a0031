package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 版本更新 (system/app/version?appName=); absent keys take the defaults.
 */
@Serializable
data class AppVersion(
    val versionCode: Int? = 0,
    val versionName: String? = "",
    val content: String? = "",
    val downloadUrl: String? = "",
    val forceUpdate: Boolean? = false
)
