/*
 * Blocks the calling thread until saveLongData finishes storing value under key.
 */
package com.garvelix.mvvm.utils

import kotlinx.coroutines.runBlocking

fun DataStoreUserUtils.saveSyncLongData(key: String, value: Long) {
    runBlocking {
        saveLongData(key, value)
    }
}
