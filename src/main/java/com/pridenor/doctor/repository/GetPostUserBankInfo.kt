/*
 * Posts the bank request through yddService only when collected and emits the returned string; any
 * exception it throws reaches the collector.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.BankReqResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getPostUserBankInfo(req: BankReqResult): Flow<String> = flow {
    emit(YddClinicRepository.yddService.getPostUserBankInfo(req))
}
