package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * 教学中心 (cmtt/appHome/teachingCenter).
 */
@Serializable
data class HomeStudyResult(
    val caseList: List<RowCase>? = null,
    val classList: List<HomeTeachingClassItem>? = null
)
