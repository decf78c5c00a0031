/*
 * Sends the note request to otherService's patient-note save call and emits the returned Boolean
 * as the only value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquirySaveNoteReq
import kotlinx.coroutines.flow.FlowCollector

internal class PostPatientNoteSaveCollector(private val body: InquirySaveNoteReq) : Query<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        collector.emit(YddClinicRepository.otherService.postPatientNoteSave(body))
    }
}
