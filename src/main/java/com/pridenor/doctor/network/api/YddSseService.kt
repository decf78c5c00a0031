package com.pridenor.doctor.network.api

import com.pridenor.doctor.entity.request.InquiryDifyTxt
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The AI chat stream; the whole streamed answer arrives as one String.
 */
interface YddSseService {
    @POST("platform/open/dify/stream")
    suspend fun postDifyChatUsing(@Body body: InquiryDifyTxt?): String
}
