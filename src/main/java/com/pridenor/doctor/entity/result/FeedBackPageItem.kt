package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * One row of FeedBackPageList: the fields FeedBackReq sends and the reply given to it (shown by
 * ShowFeedbackDetails); absent keys take the defaults.
 */
@Serializable
data class FeedBackPageItem(
    val description: String? = "",
    val feedbackType: Int? = -1,
    val medicalKnowledgeId: String? = "",
    val reply: String? = ""
)
