package com.garvelix.mvvm.utils

object ConvertUtil {
    /**
     * 85.0f -> "85", 85.5f -> "85.5" (no trailing ".0", no exponent).
     */
    fun floatToString(value: Float): String {
        val s = java.math.BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
        return if (s == "-0") "0" else s
    }
}
