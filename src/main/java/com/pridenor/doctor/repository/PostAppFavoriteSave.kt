/*
 * Posts the favorite-save body through yddService and emits the reply to the collecting flow.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.entity.request.FavoriteSaveReq
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<FavoriteSaveReq>.emitFavoriteSave(body: FavoriteSaveReq) =
    emit(YddClinicRepository.yddService.postAppFavoriteSave(body))
