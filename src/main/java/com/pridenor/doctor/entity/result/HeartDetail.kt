package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 医学百科 item (HeartData.medicalKnowledgeNum, base/app/knowledge/list): knowledge id and name with
 * the favourite / mastered marks that FavoriteSaveReq sets (-1 = not set).
 */
@Serializable
data class HeartDetail(
    val id: String? = "",
    val name: String? = "",
    val isFavorite: Int? = -1,
    val isMastered: Int? = -1
)
