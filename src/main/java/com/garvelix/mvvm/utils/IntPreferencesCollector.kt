/*
 * Wraps a downstream Int collector so each incoming preferences snapshot is forwarded as the int
 * stored under key, or default when absent.
 */
package com.garvelix.mvvm.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPreferencesCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String, private val default: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[intPreferencesKey(key)] ?: default)
    }
}
