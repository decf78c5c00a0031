/*
 * Blocks the calling thread until saveStringData finishes storing value under key.
 */
package com.garvelix.mvvm.utils

import kotlinx.coroutines.runBlocking

fun DataStoreUserUtils.saveSyncStringData(key: String, value: String) {
    runBlocking {
        saveStringData(key, value)
    }
}
