/*
 * Fetches a patient's ask tree from the clinic service when the flow is collected, and emits it as
 * one flat list of title rows and question rows.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.InquiryAskInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun patientAskGetAskTree1(patientId: Int): Flow<MutableList<InquiryAskInfo>> = flow {
    val askTree2 = YddClinicRepository.otherService.patientAskGetAskTree(patientId)
    val askResult = mutableListOf<InquiryAskInfo>()
    // Flatten the tree: a title-only entry per group, followed by the group's questions
    askTree2?.forEach {
        // A null group still adds a title row, with a null title.
        val askInfo = InquiryAskInfo()
        askInfo.itemTitle = it?.name
        askResult.add(askInfo)
        it?.patientAskVos?.forEach { askInfo ->
            if (askInfo != null) {
                askResult.add(askInfo)
            }
        }
    }
    emit(askResult)
}
