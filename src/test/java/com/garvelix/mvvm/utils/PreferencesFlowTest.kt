/*
 * Checks IntPreferencesFlow and LongPreferencesFlow over a Preferences DataStore kept in a
 * temporary folder. Two keys are written in one edit, then each flow's first() is checked for a
 * stored key and for a key never written, which must yield the default passed in. Finally a flow
 * collected in an async block must see both the old value and a later write.
 */
package com.garvelix.mvvm.utils

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user store's typed reads: a stored value comes through, a missing key gives the default. */
@RunWith(RobolectricTestRunner::class)
class PreferencesFlowTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun readsStoredValuesAndDefaultsForMissingKeys() = runBlocking {
        // The file is created only to get a unique path in the temporary folder and is deleted at
        // once, so the store starts with no file on disk.
        val store = PreferenceDataStoreFactory.create { folder.newFile("user.preferences_pb").also { it.delete() } }
        store.edit {
            it[intPreferencesKey("examId")] = 42
            it[longPreferencesKey("loginAt")] = 1_700_000_000_000L
        }

        assertEquals(42, IntPreferencesFlow(store.data, "examId", -1).first())
        // "subjectId" was never written, so the flow gives its default, -1.
        assertEquals(-1, IntPreferencesFlow(store.data, "subjectId", -1).first())
        assertEquals(1_700_000_000_000L, LongPreferencesFlow(store.data, "loginAt", 0L).first())
        assertEquals(7L, LongPreferencesFlow(store.data, "none", 7L).first())

        // Each write reaches a reader that is already collecting.
        val seen = async { IntPreferencesFlow(store.data, "examId", -1).take(2).toList() }
        // In runBlocking's single thread the async block only runs when the test coroutine
        // suspends; the delay lets it start collecting and receive 42 before the edit.
        delay(100)
        store.edit { it[intPreferencesKey("examId")] = 43 }
        assertEquals(listOf(42, 43), seen.await())
    }
}
