/*
 * Blocks the calling thread until saveFloatData finishes storing value under key.
 */
package com.garvelix.mvvm.utils

import kotlinx.coroutines.runBlocking

fun DataStoreUserUtils.saveSyncFloatData(key: String, value: Float) {
    runBlocking {
        saveFloatData(key, value)
    }
}
