package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

// 图谱详情
@Serializable
data class HomeAtlasDetails(
    val diseaseId: Int = -1, // 病id
    val id: Int = -1,
    val inspections: String? = "", // 检验
    val level: Int? = -1, // 等级
    val name: String? = "", // 名称
    val plan: String? = "", // 治疗方案
    val relations: List<AtlasRow?>? = null, // 关联
    val result: String? = "", // 结果
    val symptomDscription: String? = "" // 症状
)
