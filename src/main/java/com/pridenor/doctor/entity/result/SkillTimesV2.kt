/*
 * Holds serializable skill usage counts; any field missing from input decodes as zero.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class SkillTimesV2(
    val basicOperation: Int = 0, // 基础操作使用次数
    val bodyCheck: Int = 0, // 身体检查使用次数
    val usageTimes: Int = 0 // 总使用次数
)
