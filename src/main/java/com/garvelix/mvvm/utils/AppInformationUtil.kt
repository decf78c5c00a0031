package com.garvelix.mvvm.utils

object AppInformationUtil {
    /**
     * HarmonyOS reports "harmony" from com.huawei.system.BuildEx.getOsBrand(); anything else
     * (including that class missing) is not HarmonyOS.
     */
    fun isHarmonyOS(): Boolean = try {
        val c = Class.forName("com.huawei.system.BuildEx")
        "harmony".equals(c.getMethod("getOsBrand").invoke(c)?.toString(), ignoreCase = true)
    } catch (_: Throwable) {
        false
    }
}
