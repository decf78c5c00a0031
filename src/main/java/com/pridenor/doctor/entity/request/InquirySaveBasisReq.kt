/*
 * Request body pairing a list of Operate entries with training and diagnosis ids, for Gson or
 * kotlinx serialization.
 */
package com.pridenor.doctor.entity.request

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Omitted ids default to 0, not null, while an omitted operateList stays null.
 */
@Serializable
data class InquirySaveBasisReq(
    @SerializedName("operateList")
    var operateList: List<Operate>? = null,
    @SerializedName("trainDiagnoseId")
    var trainDiagnoseId: Int? = 0,
    @SerializedName("trainId")
    var trainId: Int? = 0
)
