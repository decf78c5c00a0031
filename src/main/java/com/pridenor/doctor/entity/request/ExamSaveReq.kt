/*
 * Request body tying one candidate and exam paper to their questions.
 */
package com.pridenor.doctor.entity.request

import com.pridenor.doctor.entity.result.ExamQuestion
import kotlinx.serialization.Serializable

/**
 * The question list defaults to null, so a body may omit it, and any of its entries may be null.
 */
@Serializable
data class ExamSaveReq(
    var paperId: String, //试卷样式:编码
    var examId: String, //考试主键
    var candidateId: Int, //考生编码
    var list: MutableList<ExamQuestion?>? = null  //题目
)
