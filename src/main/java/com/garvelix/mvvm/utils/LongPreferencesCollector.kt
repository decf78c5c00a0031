/*
 * Wraps a downstream Long collector so each incoming preferences snapshot is forwarded as the long
 * stored under key, or default when absent.
 */
package com.garvelix.mvvm.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPreferencesCollector<T>(
    private val collector: FlowCollector<Long>,
    private val key: String, private val default: Long
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[longPreferencesKey(key)] ?: default)
    }
}
