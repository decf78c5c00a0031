// Stand-in for the player SDK foundation's JSON helpers (not obtainable): Gson based.
@file:JvmName("PLVJsonKt")

package net.torlevo.android.player.sdk.foundation.json

import com.google.gson.Gson
import java.lang.reflect.Type

@PublishedApi
internal val gson: Gson = Gson()

/** Parses [json] as T; null when it can't be parsed. */
inline fun <reified T> decodeFromJson(json: String): T? =
    runCatching { gson.fromJson(json, T::class.java) }.getOrNull()

/** Parses this text as [type]; null when it can't be parsed. */
fun <T> String.decodeFromJson(type: Type): T? =
    runCatching { gson.fromJson<T>(this, type) }.getOrNull()

/** This object as JSON text. */
fun Any.toJson(): String = gson.toJson(this)

fun encodeToJson(any: Any): String = gson.toJson(any)
