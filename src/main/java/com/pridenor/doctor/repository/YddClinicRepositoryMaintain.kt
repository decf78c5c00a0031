/*
 * Emits the content of the getMaintain response with HTML tags removed by FucUtil.delHTMLTag.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.utils.FucUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun YddClinicRepository.getMaintain(map: Map<String, Any>):Flow<String> = flow {
    // A null response, null content or empty content each emit an empty string.
    emit(YddClinicRepository.yddService.getMaintain(map)?.content?.let {
        if (it.isNullOrEmpty()){
            return@let ""
        }else{
            FucUtil.delHTMLTag(it)
        }
    }?:"")
}
