/*
 * Awaits the first stored preferences, copies the key's long (or default) into value, and returns
 * them.
 */
package com.garvelix.mvvm.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

@Suppress("DuplicatedCode")
internal suspend fun firstLongPreferences(value: Ref.LongRef, key: String, default: Long) =
    DataStoreUserUtils.dataStore.data.first(longValuePredicate(value, key, default))
