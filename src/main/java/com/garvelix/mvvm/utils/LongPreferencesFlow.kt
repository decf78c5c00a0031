/*
 * Presents a preferences flow as a Flow of Long: each collect subscribes upstream and maps every
 * snapshot to key's long or default.
 */
package com.garvelix.mvvm.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferencesFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val default: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferencesCollector<Long>(collector, key, default))
    }
}
