// Stand-in for the player SDK foundation's logger (not obtainable): writes to android.util.Log.
@file:JvmName("PLVLogKt")

package net.torlevo.android.player.sdk.foundation.log

import android.util.Log

object PLVLogger {
    fun info(tag: String, msg: String) { Log.i(tag, msg) }
    fun error(tag: String, msg: String) { Log.e(tag, msg) }
    fun exception(t: Throwable) { Log.e("PLVLogger", Log.getStackTraceString(t)) }
}

@get:JvmName("logger")
val logger: PLVLogger get() = PLVLogger

fun getLogger(): PLVLogger = PLVLogger
