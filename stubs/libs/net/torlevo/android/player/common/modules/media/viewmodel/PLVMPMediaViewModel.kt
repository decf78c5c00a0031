// Stand-in for the player SDK's media view model (not obtainable): drives the stand-in video view
// with the length the player host's video JSON gives (fetched and decrypted as the download add-on
// does), and publishes play state, media info and completion.
package net.torlevo.android.player.common.modules.media.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.torlevo.android.common.libs.lang.state.MutableState
import net.torlevo.android.common.libs.lang.state.State
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.common.modules.media.mediator.PLVMPMediaMediator
import net.torlevo.android.player.common.modules.media.viewmodel.viewstate.PLVMPMediaCompleteEvent
import net.torlevo.android.player.common.modules.media.viewmodel.viewstate.PLVMPMediaInfoViewState
import net.torlevo.android.player.common.modules.media.viewmodel.viewstate.PLVMPMediaPlayViewState
import net.torlevo.android.player.sdk.PLVVideoView
import net.torlevo.android.player.sdk.addon.download.common.model.api.api_player_torlevo_net
import net.torlevo.android.player.sdk.addon.download.vod.usecase.decrypt
import net.torlevo.android.player.sdk.foundation.di.LifecycleAwareDependComponent

class PLVMPMediaViewModel(private val mediator: PLVMPMediaMediator) : LifecycleAwareDependComponent {

    private val playState = MutableState(PLVMPMediaPlayViewState())
    private val infoState = MutableState(PLVMPMediaInfoViewState())
    private val completeEvent = MutableState<PLVMPMediaCompleteEvent>()

    val mediaPlayViewState: State<PLVMPMediaPlayViewState> get() = playState
    val mediaInfoViewState: State<PLVMPMediaInfoViewState> get() = infoState
    val onCompleteEvent: State<PLVMPMediaCompleteEvent> get() = completeEvent

    private var videoView: PLVVideoView? = null
    private val scope = MainScope()
    private var loading: Job? = null

    internal fun bindVideoView(view: PLVVideoView) {
        videoView = view
        view.listener = object : PLVVideoView.Listener {
            override fun onPrepared(durationMs: Long) {
                playState.value = state().copy(duration = durationMs, isPrepared = true)
            }

            override fun onProgress(positionMs: Long, playing: Boolean) {
                playState.value = state().copy(currentProgress = positionMs, isPlaying = playing)
            }

            override fun onCompleted() {
                val vid = (mediator.mediaResource.value as? PLVVodMediaResource)?.videoId
                completeEvent.value = PLVMPMediaCompleteEvent(vid)
            }
        }
    }

    private fun state() = playState.value ?: PLVMPMediaPlayViewState()

    internal fun setMediaResource(resource: PLVMediaResource, title: String?) {
        mediator.mediaResource.value = resource
        val vid = (resource as? PLVVodMediaResource)?.videoId
        playState.value = PLVMPMediaPlayViewState(speed = videoView?.speed ?: 1f)
        infoState.value = PLVMPMediaInfoViewState(vid, title)
        videoView?.release()
        loading?.cancel()
        if (vid == null) return
        loading = scope.launch {
            val json = withContext(Dispatchers.IO) {
                runCatching { api_player_torlevo_net.getVideoJson(vid).decrypt(vid) }.getOrNull()
            }
            json?.let { videoView?.open(it.durationSeconds * 1000) }
        }
    }

    fun start() {
        videoView?.start()
    }

    fun pause() {
        videoView?.pause()
    }

    fun seekTo(positionMs: Long) {
        videoView?.seekTo(positionMs)
    }

    fun setSpeed(speed: Float) {
        videoView?.speed = speed
        playState.value = state().copy(speed = speed)
    }

    override fun onDestroy() {
        scope.cancel()
        videoView?.release()
        videoView = null
    }
}
