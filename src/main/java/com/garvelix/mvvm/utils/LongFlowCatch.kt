/*
 * Turns an IOException from a preferences flow into a single empty-preferences emission after
 * printing its trace; any other throwable is rethrown unchanged.
 */
package com.garvelix.mvvm.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

@Suppress("DuplicatedCode")
private suspend fun FlowCollector<Preferences>.recoverFromIoException(e: Throwable) {
    if (e is IOException) {
        e.printStackTrace()
        emit(emptyPreferences())
    } else {
        throw e
    }
}
