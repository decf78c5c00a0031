// Stand-in for the player SDK foundation's system helpers (not obtainable).
@file:JvmName("PLVSystemKt")

package net.torlevo.android.player.sdk.foundation.system

/** The recent log lines of this process (logcat -d), as the SDK attaches to error reports. */
fun readSystemLog(): String {
    val process = ProcessBuilder("logcat", "-d", "-t", "200", "--pid=${android.os.Process.myPid()}")
        .redirectErrorStream(true).start()
    return process.inputStream.bufferedReader().use { it.readText() }
}
