/*
 * Sends the note request to otherService's train-medical save rather than the patient-note save,
 * and emits the Int result.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquirySaveNoteReq
import kotlinx.coroutines.flow.FlowCollector

internal class PostTrainMedicalSaveCollector(private val body: InquirySaveNoteReq) : Query<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        collector.emit(YddClinicRepository.otherService.postTrainMedicalSave(body))
    }
}
