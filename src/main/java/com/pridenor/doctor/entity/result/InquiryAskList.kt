/*
 * Holds one inquiry record's history questions, physical-exam items, auxiliary checks, diagnoses
 * and treatments, together with table fields and mutable score and display strings, as a single
 * serializable object.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates absent keys; an explicit JSON null still
 * yields a null list, so readers must null-check. The var display fields are not transient and
 * belong to the serial form.
 */
@Serializable
data class InquiryAskList(
    //病史提问
    val askList: MutableList<InquiryAskInfo?>? = arrayListOf(),
    val patientAskList: MutableList<InquiryAskInfo?>? = arrayListOf(),
    val askPseudoDiagnosis: MutableList<RowCase?>? = arrayListOf(),

    //体查
    val bodyList: MutableList<RowCase?>? = arrayListOf(),
    val bodyCheckList: MutableList<RowCase?>? = arrayListOf(),
    val bodyPseudoDiagnosis: MutableList<RowCase?>? = arrayListOf(),

    //辅助检查
    val assistCheckList: MutableList<RowCase?>? = arrayListOf(),

    //诊断~~
    val diagnoseList: MutableList<RowCase?>? = arrayListOf(),
    val treatmentList: MutableList<RowCase?>? = arrayListOf(),

    //表格字段
    val diagnoseId: Int? = -1,
    val diagnoseName: String? = "", //	名称
    val kind: Int? = -1,

    //设置可变属性
    var mScore: Int = 0,

     var typeTvStr: String = "",
     var typeTipTvStr: String = "",
    var nameTvStr: String = "",
    var askTvStr: String = "",
    var bodyTvStr: String = "",
    var assistTvStr: String = "",
    var treatTvStr: String = "",
    var impressionTvStr: String = "",
)
