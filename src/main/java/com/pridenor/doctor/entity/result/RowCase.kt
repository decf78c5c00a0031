/*
 * Holds one flat, serializable record of patient case details, diagnosis choices, results, media
 * links and list selection state. Every property has a default, so a decoded payload may omit any
 * field and still build a complete object. Most fields are nullable, while kind, time,
 * patternCode, confirmTip, step, entered, patientType and itemSelect are not.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization fills absent keys from these defaults, but an explicit JSON null for a
 * non-nullable property such as kind or step fails decoding. The var fields (isMain, patternCode,
 * isIdentity, isRemove, itemSelect) are part of the generated equals and hashCode, so changing one
 * alters equality and breaks lookups in hashed collections.
 */
@Serializable
data class RowCase(
    val age: Int? = 0,
    //是否为组合病例
    val allCategory: String? = "",
    val caseName: String? = "",
    val degree: String? = "",
    val deptId: Int? = 0,
    val departmentName: String? = "",
    val description: String? = "",
    val diseaseHistory: String? = "", //简介
    val diseaseType: String? = "",
    val educationDegree: String? = "",
    val gender: Int? = 0, //0女1男
    val id: Int? = -1, //病例id
    val isExam: Int? = 0, //是否能进行精神状态评分
    val job: String? = "",
    val lastStopTime: String? = "",
    val mainInfo: String? = "", //主诉
    val marryStatus: String? = "",
    val modelId: String? = "",
    val name: String? = "", //名字
    val diseaseName: String? = "",
    val nationality: String? = "",
    val nativePlace: String? = "",
    val patientId: Int? = 0,
    val pregnancy: String? = "",
    val score: Int? = 0,
    val status: Int? = 0,
    val target: Int? = 0,
    val timeCost: Long? = 0,
    val userId: Int? = 0,
    //诊疗页面数据
    val basisCount: Int? = 0,   //诊断依据数量（用以判断想诊断依据页面传值）
    val diagnoseId: Int? = 0,   //诊断选择列表中是否选择此选项（0无，1选中/主诊断，2选中/次诊断）
    var isMain: Int? = 0,   //主要诊断还是次要诊断
    val trainId: Int? = 0,  //训练记录id
    //诊断结果页面数据
    val result: String? = "",
    val type: Int? = 0,   //页面布局（1.诊所、2.病房）
    //初步结果页面数据
    val operateId: Int? = 0,
    val resolution: String? = "",
    //症状体征、精神状态、诊断依据、诊疗站名称
    val kind: Int = -1,
    val remark: String? = "",
    val picUrl: String? = "",
    val time: Long = 0L,
    //每日问候数据
    val fileName: String? = "",
    val videoName: String? = "",
    val videoDescription: String? = "",
    val videoUrl: String? = "",
    val iconPicUrl: String? = "",
    val peoplePicUrl: String? = "",
    //病历详情跳转选项
    var patternCode: Int = -1,
    //回到之前的位置
    val confirmTip: Int = -1,
    //就诊详情结果数据
    val treatmentDetail: TreatmentDetailResult? = null,
    //定位当前在第几步骤
    val step: Int = 1,
    //病例入组标记位（0未入组，1已入组）
    val entered: Int = 1,
    //病例编辑状态（1新病例，2已入组病例）
    val patientType: Int = 1,
    //是否当前选中病历
    var isIdentity: Int? = 0,
    //病历是否被删除
     var isRemove: Int? = -1,
    var itemSelect: Boolean = false

    )
