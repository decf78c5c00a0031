/*
 * Presents a preferences flow as a Flow of Int: each collect subscribes upstream and maps every
 * snapshot to key's int or default.
 */
package com.garvelix.mvvm.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferencesFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntPreferencesCollector<Int>(collector, key, default))
    }
}
