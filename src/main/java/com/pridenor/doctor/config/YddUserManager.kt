/*
 * Holds the current login and profile in two volatile fields. load fills them at start,
 * userInfoSave replaces them and logoutUser clears them, and the last two also write both as JSON
 * strings to DataStoreUserUtils under two keys. token() feeds the network layer's Authorization
 * header, and the other getters fall back to -1 or empty when no profile is held.
 */
package com.pridenor.doctor.config

import androidx.datastore.preferences.core.stringPreferencesKey
import com.blankj.utilcode.util.BusUtils
import com.garvelix.mvvm.network.manager.NetManager
import com.garvelix.mvvm.utils.DataStoreUserUtils
import com.garvelix.mvvm.utils.saveSyncStringData
import com.pridenor.doctor.entity.result.AuthLoginResult
import com.pridenor.doctor.entity.result.MeProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString

/**
 * The logged-in user of the clinical part: the login (token) and the profile, kept in memory and
 * in DataStoreUserUtils so that a restart stays logged in.
 */
class YddUserManager private constructor() {

    companion object {
        private const val KEY_LOGIN = "ydd_user_login"
        private const val KEY_PROFILE = "ydd_user_profile"

        private val INSTANCE = YddUserManager()

        @JvmStatic
        fun getInstance(): YddUserManager = INSTANCE

        /**
         * This getter is renamed for the JVM so it does not clash with the static getInstance()
         * method; both return the one instance.
         */
        @get:JvmName("instanceValue")
        val instance: YddUserManager
            get() = INSTANCE
    }

    @Volatile
    private var login: AuthLoginResult? = null

    @Volatile
    private var profile: MeProfile? = null

    /** Reads the saved user back (once, at start). */
    fun load() {
        // Blocks the calling thread until the stored snapshot is read, so the user is in memory
        // before the first request asks for a token.
        runBlocking {
            val prefs = DataStoreUserUtils.dataStore.data.first()
            val json = NetManager.getInstance().json
            // An empty string is what logoutUser stores for no user; unparsable JSON also gives
            // null instead of throwing.
            login = prefs[stringPreferencesKey(KEY_LOGIN)]?.takeIf { it.isNotEmpty() }?.let {
                runCatching { json.decodeFromString<AuthLoginResult>(it) }.getOrNull()
            }
            profile = prefs[stringPreferencesKey(KEY_PROFILE)]?.takeIf { it.isNotEmpty() }?.let {
                runCatching { json.decodeFromString<MeProfile>(it) }.getOrNull()
            }
        }
    }

    /** Saves a login and, when given, the profile (else the login's userInfo). */
    fun userInfoSave(loginResult: AuthLoginResult?, meProfile: MeProfile? = null) {
        if (loginResult == null) return
        login = loginResult
        // The old profile is kept only when neither argument supplies one.
        profile = meProfile ?: loginResult.userInfo ?: profile
        val json = NetManager.getInstance().json
        DataStoreUserUtils.saveSyncStringData(KEY_LOGIN, json.encodeToString(loginResult))
        // A null profile is stored as an empty string, which load reads back as null.
        DataStoreUserUtils.saveSyncStringData(KEY_PROFILE, profile?.let { json.encodeToString(it) } ?: "")
    }

    fun token(): String = login?.access_token.orEmpty()

    fun userIsLogin(): Boolean = token().isNotEmpty()

    fun userId(): Int = profile?.userId ?: -1

    fun userHomeType(): Int = profile?.homeType ?: -1

    fun userName(): String = profile?.userName.orEmpty()

    fun userAvatar(): String? = profile?.avatar

    /** Forgets the user; with notify, tells the pages (GlobalAction.eventLogout). */
    fun logoutUser(notify: Boolean) {
        login = null
        profile = null
        DataStoreUserUtils.saveSyncStringData(KEY_LOGIN, "")
        DataStoreUserUtils.saveSyncStringData(KEY_PROFILE, "")
        if (notify) {
            BusUtils.post(GlobalAction.eventLogout)
        }
    }
}
