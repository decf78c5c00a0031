/*
 * Sends an agent login with the body and header maps through yddService, not otherService, and
 * emits the login result once.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.AuthLoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun postAgentLogin(
    body: MutableMap<String, String>,
    headMap: MutableMap<String, String>
): Flow<AuthLoginResult> = flow {
    emit(YddClinicRepository.yddService.postAgentLogin(body, headMap))
}
