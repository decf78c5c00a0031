/*
 * Serializable key-value setting; decoding requires configKey, while configValue may be absent.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class AppConfig(
    val configKey: String,
    val configValue: String = ""
)
