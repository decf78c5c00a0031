package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

/**
 * 收藏请求类
 * @param isFavorite 是否收藏 -1是未设置
 * @param isMastered 是否掌握 -1是未设置
 * @param medicalKnowledgeId 关联医学知识id String
 */
@Serializable
data class FavoriteSaveReq(
    var isFavorite:Int = -1,
    var isMastered:Int = -1,
    var medicalKnowledgeId:String = "",
)
