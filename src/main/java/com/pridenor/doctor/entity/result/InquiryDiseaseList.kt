/*
 * Carries nullable inquiry check rows and a total count, read by Gson or kotlinx serialization.
 */
package com.pridenor.doctor.entity.result

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class InquiryDiseaseList(
    @SerializedName("rows")
    val rows: List<InquiryCheckInfo?>? = null,
    @SerializedName("total")
    val total: Int? = 0
)
