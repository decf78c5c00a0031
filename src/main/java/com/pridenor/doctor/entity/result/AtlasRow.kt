package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 知识图谱 row (HomeAtlas.rows, HomeAtlasDetails.relations): its id opens
 * literature/knowledgeAtlas/{id}; absent keys take the defaults.
 */
@Serializable
data class AtlasRow(
    val id: Int = -1,
    val name: String? = ""
)
