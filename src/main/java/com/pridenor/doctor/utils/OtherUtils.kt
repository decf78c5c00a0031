package com.pridenor.doctor.utils

import android.os.Build

object OtherUtils {
    /**
     * Headers of the SMS-code requests: the device that asks.
     */
    val httpHeaderMap: Map<String, String>
        get() = mapOf(
            "phoneSystem" to "android",
            "mobileBrand" to Build.BRAND.orEmpty(),
            "mobileModel" to Build.MODEL.orEmpty()
        )
}
