/*
 * Provides two helpers. One maps the current user's home type and a tab index to a fixed code
 * string. The other deletes WebView databases, cache, form data, history and the WebView cache
 * directory, and only logs any error it meets.
 */
package com.pridenor.doctor.utils

import android.content.Context
import com.garvelix.mvvm.widget.dsbridge.DWebView
import com.garvelix.utils.ext.loge
import com.pridenor.doctor.config.YddUserManager

object YddUtlis {

    ///根据首页类型和tab下标返回对应的编码，无匹配时返回空串
    fun dealMeGetCode(tabIndex: Int=0): String {
        // Home types 1 to 4 each have their own codes. For example, type 2 with tabIndex 2 gives
        // KQJJ, while type 1 with tabIndex 2 falls through to the empty string.
        val userHomeType = YddUserManager.getInstance().userHomeType()
        if (userHomeType == 1) {
            return if (tabIndex == 0) "TGJC" else if (tabIndex == 1) "JBCZ" else ""
        } else if (userHomeType == 2) {
            return if (tabIndex == 0) "KQJC" else if (tabIndex == 1) "KQYF" else if (tabIndex == 2) "KQJJ" else ""
        } else if (userHomeType == 3) {
            return if (tabIndex == 0) "XYTG" else if (tabIndex == 1) "XYJB" else ""
        } else if (userHomeType == 4) {
            return if (tabIndex == 0) "XCTG" else if (tabIndex == 1) "XCCZ" else ""
        }
        return ""
    }

    /**
     * 清理 WebView 缓存数据
     */
    fun clearWebViewDiskCache(context: Context?) {
        if (context == null) return
        try {

            // 清理 WebView SQLite 数据库
            context.apply {
                deleteDatabase("webview.db")
                deleteDatabase("webviewCache.db")
            }
            // 清理 WebView 缓存目录
            val dWebView=DWebView(context)
            dWebView.clearCache(true)
            dWebView.clearFormData()
            dWebView.clearHistory()
            dWebView.clearSslPreferences()
            dWebView.destroy()
            FileUtils.deleteDirPath(context.cacheDir.absolutePath + "/WebView")

        } catch (e: Throwable) {
            loge("192 清理web缓存异常：$e", "web")

        }
    }
}
