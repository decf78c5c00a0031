/*
 * Awaits the first stored preferences, copies the key's int (or default) into value, and returns
 * them.
 */
package com.garvelix.mvvm.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

@Suppress("DuplicatedCode")
internal suspend fun firstIntPreferences(value: Ref.IntRef, key: String, default: Int) =
    DataStoreUserUtils.dataStore.data.first(intValuePredicate(value, key, default))
