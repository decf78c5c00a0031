// Stand-in for the player SDK common libs' Duration (not obtainable): a span of time in milliseconds.
package net.torlevo.android.common.libs.lang

class Duration private constructor(val millis: Long) : Comparable<Duration> {
    operator fun plus(other: Duration) = Duration(millis + other.millis)
    fun toHours(): Long = millis / 3_600_000L
    fun toMinutes(): Long = millis / 60_000L
    fun toSeconds(): Long = millis / 1000L
    fun toMillis(): Long = millis
    override fun compareTo(other: Duration) = millis.compareTo(other.millis)
    override fun equals(other: Any?) = other is Duration && other.millis == millis
    override fun hashCode() = millis.hashCode()
    override fun toString() = "Duration(${millis}ms)"

    companion object {
        @JvmStatic fun hours(n: Int) = Duration(n * 3_600_000L)
        @JvmStatic fun minutes(n: Int) = Duration(n * 60_000L)
        @JvmStatic fun seconds(n: Int) = Duration(n * 1000L)
        @JvmStatic fun millis(n: Long) = Duration(n)
    }
}
