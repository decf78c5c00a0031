package com.garvelix.mvvm.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlin.jvm.internal.Ref

/**
 * Stores the value of [key] (or [default]) in [value] and accepts the first preferences.
 */
@Suppress("DuplicatedCode")
internal fun longValuePredicate(
    value: Ref.LongRef,
    key: String,
    default: Long
): suspend (Preferences) -> Boolean = {
    value.element = it[longPreferencesKey(key)] ?: default
    true
}
