package com.garvelix.mvvm.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlin.jvm.internal.Ref

/**
 * Stores the value of [key] (or [default]) in [value] and accepts the first preferences.
 */
@Suppress("DuplicatedCode")
internal fun intValuePredicate(
    value: Ref.IntRef,
    key: String,
    default: Int
): suspend (Preferences) -> Boolean = {
    value.element = it[intPreferencesKey(key)] ?: default
    true
}
