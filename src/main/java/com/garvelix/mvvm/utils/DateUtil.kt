package com.garvelix.mvvm.utils

object DateUtil {
    fun getTimeInMillisLong(): Long = System.currentTimeMillis()

    /**
     * Seconds as minutes text: whole minutes plain ("3"), otherwise one decimal ("2.5").
     */
    fun secondsToMinutesText(second: Int): String = ConvertUtil.floatToString(Math.round(second / 6f) / 10f)
}
