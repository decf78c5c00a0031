/*
 * Calls otherService's trainInfoGetUnCompletee with no arguments and emits the single RowCase it
 * returns.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.result.RowCase
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<RowCase>.emitTrainInfoGetUnCompletee() {
    emit(YddClinicRepository.otherService.trainInfoGetUnCompletee())
}
