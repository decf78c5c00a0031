package com.pridenor.doctor.entity.request

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One chosen diagnosis basis of InquirySaveBasisReq.operateList: the operated item and its kind,
 * the same pair the saved basis (InquiryAskInfo / RowCase) carries back.
 */
@Serializable
data class Operate(
    @SerializedName("operateId")
    var operateId: Int? = 0,
    @SerializedName("type")
    var type: Int? = 0
)
