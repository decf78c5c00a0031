/*
 * Emits one page of feedback for a category and medical knowledge id; pageNum and pageSize pass
 * through unchanged to yddService.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.FeedBackPageList
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<FeedBackPageList>.collectFeedBackPage(
    categoryId: String,
    medicalKnowledgeId: String,
    pageNum: Int,
    pageSize: Int
) {
    emit(
        YddClinicRepository.yddService.getFeedBackPage(categoryId, medicalKnowledgeId, pageNum, pageSize)
    )
}
