package com.pridenor.doctor.config

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Process-wide values of the clinical part: kvData hands objects from one page to the next
 * (kvMsgDetailsAd, kvMsgStartAd, scoreReportExam...).
 */
object YddConfig {
    val kvData: MutableMap<String, Any?> = mutableMapOf()

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    /**
     * Device information for login: 100 = the device id (ANDROID_ID); other types give "".
     */
    @SuppressLint("HardwareIds")
    fun getAndroidInfo(type: Int): String {
        val context = appContext ?: return ""
        return when (type) {
            100 -> Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
            else -> ""
        }
    }
}
