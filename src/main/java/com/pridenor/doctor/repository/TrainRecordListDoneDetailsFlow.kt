/*
 * Fetches done training record details for the given query map as a one-shot cold flow.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.InquiryAskList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.trainRecordListDoneDetails(
    queryMap: Map<String, Any>
): Flow<InquiryAskList> = flow {
    emit(otherService.trainRecordListDoneDetails(queryMap))
}
