/*
 * Wraps one yddService next-step call in a cold flow, rerun on each collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.repository.YddClinicRepository.yddService
import kotlinx.coroutines.flow.flow

fun getNextStep(
    trainId: Int, setp: Int
) = flow { emit(yddService.getNextStep(trainId, setp)) }
