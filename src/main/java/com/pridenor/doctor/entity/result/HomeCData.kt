/*
 * Bundles the banner, porcelain and icon lists into one serializable result object.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Missing list fields decode to fresh empty mutable lists, while iconBanner stays null until it is
 * supplied or assigned.
 */
@Serializable
data class HomeCData(
    val banner : MutableList<HomeCBanner> = mutableListOf(),
    val porcelain : MutableList<HomeCPorcelain> = mutableListOf(),
    val icon : MutableList<HomeCIcon> = mutableListOf(),
    /**
     * 分页显示的图标数据
     */
    var iconBanner : MutableList<MutableList<HomeCIcon>>?=null,
)
