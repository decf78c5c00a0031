/*
 * Uploads a header image part and emits the returned string once per collection.
 */
package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody

fun YddClinicRepository.uploadImagesHeader(iconFile: MultipartBody.Part): Flow<String> =
    flow {
        emit(otherService.uploadImagesHeader(iconFile))
    }
