/*
 * Builds a two-entry body from the given code and the current user name, posts it to yddService
 * and emits the String reply.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.config.YddUserManager
import kotlinx.coroutines.flow.FlowCollector

internal class PostRedeemCodeCollector(private val code: String) : Query<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        val body = mutableMapOf<String, String>().also {
            it["name"] = code
            // The user name is read when collect runs, not when the object is built, so it is
            // whatever YddUserManager holds at that moment.
            it["userName"] = YddUserManager.instance.userName()
        }
        collector.emit(YddClinicRepository.yddService.postRedeemCode(body))
    }
}
