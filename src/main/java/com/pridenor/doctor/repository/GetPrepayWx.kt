/*
 * Fetches a SkillPayWx for productInfoId and all from yddService when collected, emitting it once
 * per collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.SkillPayWx
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getPrepayWx(productInfoId: String, all: Int): Flow<SkillPayWx> = flow {
    emit(YddClinicRepository.yddService.getPrepayWx(productInfoId, all))
}
