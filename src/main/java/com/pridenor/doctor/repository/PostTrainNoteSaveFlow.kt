/*
 * Wraps otherService.postTrainNoteSave in a cold Flow, so the call runs only when collected and
 * emits one Int.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquirySaveNoteReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun YddClinicRepository.postTrainNoteSave(req: InquirySaveNoteReq): Flow<Int> = flow {
    emit(otherService.postTrainNoteSave(req))
}
