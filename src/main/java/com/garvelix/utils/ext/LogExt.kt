/*
 * The same Logcat calls as extensions, where the receiver string is the message.
 */
package com.garvelix.utils.ext

import android.util.Log

fun String.loge(tag: String) {
    Log.e(tag, this)
}

fun String.logd(tag: String) {
    Log.d(tag, this)
}
