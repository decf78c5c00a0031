// Stand-in for the player SDK foundation's language helpers (net.torlevo foundation, not obtainable):
// Duration, a flow timer, Result helpers, retry and URL string helpers.
@file:JvmName("PLVLangKt")

package net.torlevo.android.player.sdk.foundation.lang

import android.net.Uri
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.cancellation.CancellationException

/** A span of time in milliseconds. */
class Duration private constructor(val millis: Long) : Comparable<Duration> {
    fun toSeconds(): Long = millis / 1000L
    fun toMillis(): Long = millis
    operator fun plus(other: Duration) = Duration(millis + other.millis)
    override fun compareTo(other: Duration) = millis.compareTo(other.millis)
    override fun equals(other: Any?) = other is Duration && other.millis == millis
    override fun hashCode() = millis.hashCode()
    override fun toString() = "Duration(${millis}ms)"

    companion object {
        @JvmStatic fun seconds(n: Int) = Duration(n * 1000L)
        @JvmStatic fun seconds(n: Long) = Duration(n * 1000L)
        @JvmStatic fun millis(n: Long) = Duration(n)
    }
}

/** Emits the tick number at once and then once every [period]. */
fun flowTimer(period: Duration): Flow<Long> = flow {
    var tick = 0L
    while (true) {
        emit(tick++)
        delay(period.toMillis())
    }
}

/** The value, or the failure passed through [map] and thrown. */
inline fun <T> Result<T>.getOrThrow(map: (Throwable) -> Throwable): T =
    getOrElse { throw map(it) }

/** Runs [block] up to [times] times until it succeeds, waiting [interval] between tries. */
suspend fun <T> retry(
    times: Int = 3,
    interval: Duration = Duration.seconds(1),
    block: suspend () -> T
): Result<T> {
    var last: Throwable? = null
    repeat(times) { attempt ->
        try {
            return Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            last = e
            if (attempt < times - 1) delay(interval.toMillis())
        }
    }
    return Result.failure(last ?: IllegalStateException("retry"))
}

/** This URL with the given query parameters set (replaced if present). */
fun String.setHttpQueryParameter(vararg params: Pair<String, String>): String {
    val uri = Uri.parse(this)
    val names = params.map { it.first }.toSet()
    val builder = uri.buildUpon().clearQuery()
    for (name in uri.queryParameterNames) {
        if (name in names) continue
        for (v in uri.getQueryParameters(name)) builder.appendQueryParameter(name, v)
    }
    for ((k, v) in params) builder.appendQueryParameter(k, v)
    return builder.build().toString()
}

/** The last path segment of this URL, without query or fragment. */
fun String.urlFileName(): String =
    substringBefore('#').substringBefore('?').trimEnd('/').substringAfterLast('/')
