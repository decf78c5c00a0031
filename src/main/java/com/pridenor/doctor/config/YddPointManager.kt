/*
 * addPoint builds one record from the device's Build fields and the user currently held by
 * YddUserManager, then posts it through YddClinicRepository on a shared IO scope. It returns at
 * once, so it can be called from any thread, including the main one.
 */
package com.pridenor.doctor.config

import android.os.Build
import com.garvelix.utils.ext.loge
import com.pridenor.doctor.entity.request.Operation
import com.pridenor.doctor.entity.request.PointSaveReq
import com.pridenor.doctor.repository.YddClinicRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 埋点: each addPoint sends one operation to base/point/location/add in the background; a failure
 * is only logged.
 */
class YddPointManager private constructor() {

    companion object {
        private val INSTANCE = YddPointManager()

        @JvmStatic
        fun getInstance(): YddPointManager = INSTANCE
    }

    /**
     * SupervisorJob keeps one failed or cancelled send from cancelling the scope, so later
     * addPoint calls still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun addPoint(code: String, name: String) {
        val user = YddUserManager.getInstance()
        // The record is built on the caller's thread, so it captures the user current at the call;
        // with no profile held, userId is -1 and userName is empty.
        val req = PointSaveReq(
            equipmentBrand = Build.BRAND.orEmpty(),
            equipmentType = Build.MODEL.orEmpty(),
            releaseInfo = Build.VERSION.RELEASE.orEmpty(),
            userId = user.userId(),
            userName = user.userName(),
            operationList = listOf(Operation(code, name))
        )
        scope.launch {
            try {
                YddClinicRepository.yddService.postPointSave(req)
            } catch (e: Throwable) {
                loge("point $code: $e", "YddPointManager")
            }
        }
    }
}
