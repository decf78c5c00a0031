/*
 * Holds one mutex that serializes root-directory setup for all downloaders.
 */
@file:JvmName("PLVMediaDownloaderKt")

package net.torlevo.android.player.sdk.addon.download.common

import kotlinx.coroutines.sync.Mutex

internal val downloadRootMutex = Mutex()
