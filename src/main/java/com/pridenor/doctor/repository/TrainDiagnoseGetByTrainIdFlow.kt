/*
 * Fetches a train id's RowCase list through otherService and emits the whole list as one value;
 * for example, type 2 is passed on, while -1 uses the call without type.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.RowCase
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<RowCase>>.emitTrainDiagnoseGetByTrainId(trainId: Int, type: Int) {
    // type 为 -1 表示不传此参数 其它即传入
    emit(
        if (-1 != type)
            YddClinicRepository.otherService.trainDiagnoseGetByTrainId(trainId = trainId, type = type)
        else
            YddClinicRepository.otherService.trainDiagnoseGetByTrainId(trainId = trainId)
    )
}
