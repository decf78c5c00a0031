// Stand-in for the player SDK's common dependency module (not obtainable).
@file:JvmName("CommonMediaPlayerModuleKt")

package net.torlevo.android.player.business.scene.common.di

import net.torlevo.android.player.business.scene.common.coroutine.PLVMediaPlayerGlobalCoroutineScope
import net.torlevo.android.player.business.scene.common.model.datasource.PLVElogLocalDataSource
import net.torlevo.android.player.sdk.foundation.di.dependModule

private val elogLocalDataSource by lazy { PLVElogLocalDataSource() }

val commonMediaPlayerModule = dependModule {
    provide(PLVMediaPlayerGlobalCoroutineScope::class.java) { PLVMediaPlayerGlobalCoroutineScope }
    provide(PLVElogLocalDataSource::class.java) { elogLocalDataSource }
}
