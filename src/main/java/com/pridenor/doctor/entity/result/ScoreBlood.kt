/*
 * Holds one scored result record for a patient, with body part, file and auxiliary data,
 * defaulting absent values to -1 or empty strings.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Missing input fields take these defaults; checkType is the only non-nullable field, and
 * clinicalSignificance the only mutable one.
 */
@Serializable
data class ScoreBlood(
    val assistTypeId: Int? = -1,//批量编辑 数据类型的id
    val auxiliaryVos: List<AuxiliaryVo?>?=null,
    val bodyName: String?="",//部位名称
    val categoryType: Int?=-1,//是否是多曝光合一的数据
    val checkType: Int=-1,//检测项类型
    val fileId: String?="",
    val id: Int?=-1,
    val name: String?="",
    val patientId: Int?=-1,
    val result: String?="",
    val scoreType: Int?=-1,
    val tbOpticalResultVo: AuxiliaryVo?=null,
    var clinicalSignificance: String?="",//临床意义
)
