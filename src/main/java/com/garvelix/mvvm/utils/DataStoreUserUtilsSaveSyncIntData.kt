/*
 * Blocks the calling thread until saveIntData finishes storing value under key.
 */
package com.garvelix.mvvm.utils

import kotlinx.coroutines.runBlocking

fun DataStoreUserUtils.saveSyncIntData(key: String, value: Int) {
    runBlocking {
        saveIntData(key, value)
    }
}
