package com.pridenor.doctor.network.api

import com.pridenor.doctor.entity.result.InquiryBindData
import com.pridenor.doctor.entity.result.RowCase
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * YddService on the private API host (YddHostConfig.servicePrivateApiGet()); the BASE host also
 * uses it as its yddService. Two lists come back mutable here, as their flows hand them on.
 */
@JvmSuppressWildcards
interface OtherService : YddService {
    @GET("cmtt/patient/assist/getBindData")
    override suspend fun patientAssistGetBindData(@Query("patientId") patientId: Int): MutableList<InquiryBindData>

    @GET("cmtt/patient/info/random")
    override suspend fun patientInfoRandom(@QueryMap queryMap: Map<String, Any>): MutableList<RowCase>
}
