package com.garvelix.mvvm.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The user's key/value store: one Preferences DataStore in the app's files
 * (datastore/user.preferences_pb). init(context) must run first, from the Application's onCreate.
 */
object DataStoreUserUtils {
    private const val STORE_NAME = "user"

    private var appContext: Context? = null
    private var storeScope: CoroutineScope? = null

    @Volatile
    private var store: DataStore<Preferences>? = null

    val dataStore: DataStore<Preferences>
        get() = store ?: throw IllegalStateException("DataStoreUserUtils.init(context) has not been called")

    /**
     * Opens the store of this application. Calling it again with the same application keeps the
     * open store; another application (a new process under test) closes the old one first.
     */
    @Synchronized
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        if (store != null && appContext === app) return
        storeScope?.cancel()
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        store = PreferenceDataStoreFactory.create(scope = scope) { app.preferencesDataStoreFile(STORE_NAME) }
        storeScope = scope
        appContext = app
    }

    suspend fun saveIntData(key: String, value: Int) {
        dataStore.edit { it[intPreferencesKey(key)] = value }
    }

    suspend fun saveLongData(key: String, value: Long) {
        dataStore.edit { it[longPreferencesKey(key)] = value }
    }

    suspend fun saveFloatData(key: String, value: Float) {
        dataStore.edit { it[floatPreferencesKey(key)] = value }
    }

    suspend fun saveStringData(key: String, value: String) {
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }
}
