/*
 * Posts the guideline request and emits the returned list once; if the call throws, nothing is
 * emitted.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.HomeGuideReq
import com.pridenor.doctor.entity.result.HomeGuideList
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<HomeGuideList>.emitClinicalGuideline(req: HomeGuideReq) =
    emit(YddClinicRepository.yddService.postClinicalGuideline(req))
