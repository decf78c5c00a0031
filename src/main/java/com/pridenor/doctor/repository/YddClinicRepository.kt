package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.HomeMsgList
import com.pridenor.doctor.entity.result.HomeTeachingClass
import com.pridenor.doctor.entity.result.HomeTeachingCase
import com.pridenor.doctor.entity.result.SkillIntegral
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each function returns a cold flow: the call runs only when collected, repeats on every
 * collection and emits one value. A thrown failure reaches the collector instead.
 */
object YddClinicRepository {
    fun getRecordEquityDetail(queryMap: Map<String, Any>): Flow<SkillIntegral> = flow {
        emit(yddService.getRecordEquityDetail(queryMap))
    }
    fun getReplyAppList(source: Int,
                        phone: String,
                        pageNum: Int,
                        pageSize: Int): Flow<HomeMsgList> = flow {
        emit(yddService.getReplyAppList(source, phone, pageNum, pageSize))
    }
    fun getRulelatest(): Flow<String> = flow {
        emit(yddService.getRulelatest())
    }
    fun getSkillTimes(): Flow<Int> = flow {
        emit(yddService.getSkillTimes())
    }
    /**
     * Teaching lists use otherService, not yddService.
     */
    fun getTeachingList(body: Map<String, Any>): Flow<HomeTeachingCase> = flow {
        emit(otherService.getTeachingList(body))
    }
    fun getTeachingResourceList(body: Map<String, Any>) : Flow<HomeTeachingClass> = flow {
        emit(otherService.getTeachingResourceList(body))
    }
    fun getTrainInfoConfirmTip(trainId: Int) : Flow<String> = flow {
        emit(yddService.getTrainInfoConfirmTip(trainId))
    }
    /**
     * trainId and step are passed through unchecked.
     */
    fun getTrainInfoNextStep(trainId: Int, step: Int) : Flow<Boolean> = flow {
        emit(yddService.getTrainInfoNextStep(trainId, step))
    }
}
