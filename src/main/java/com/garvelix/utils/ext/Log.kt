/*
 * Logcat wrappers that take the message first and the tag second, the reverse of android.util.Log.
 */
package com.garvelix.utils.ext

import android.util.Log

fun loge(msg: String, tag: String) {
    Log.e(tag, msg)
}

fun logd(msg: String, tag: String) {
    Log.d(tag, msg)
}
