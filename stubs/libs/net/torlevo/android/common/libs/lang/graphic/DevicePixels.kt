// Stand-in for the player SDK common libs' DevicePixels (not obtainable): a size in dp.
package net.torlevo.android.common.libs.lang.graphic

data class DevicePixels(val value: Int)

/** This number as a dp size. */
fun Int.dp(): DevicePixels = DevicePixels(this)

/** The dp number of this size. */
fun DevicePixels.dp(): Int = value
