/*
 * Posts feedback and emits the Boolean reply; if the call throws, nothing is emitted.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.FeedBackReq
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.emitFeedBackAdd(body: FeedBackReq) =
    emit(YddClinicRepository.yddService.postFeedBackAdd(body))
