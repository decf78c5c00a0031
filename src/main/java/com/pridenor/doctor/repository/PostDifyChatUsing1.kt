/*
 * Posts the chat text through yddSseService and emits the returned string as one value.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.InquiryDifyTxt
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<String>.emitDifyChatUsing(txt: InquiryDifyTxt) =
    emit(YddClinicRepository.yddSseService.postDifyChatUsing(txt))
