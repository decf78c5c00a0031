// Stand-in for the player SDK's media view states (not obtainable).
package net.torlevo.android.player.common.modules.media.viewmodel.viewstate

/** Playback: duration and position in milliseconds, playing or not, and the speed. */
data class PLVMPMediaPlayViewState(
    val duration: Long = 0,
    val currentProgress: Long = 0,
    val isPlaying: Boolean = false,
    val isPrepared: Boolean = false,
    val speed: Float = 1f,
)

/** What is playing: its video id and title. */
data class PLVMPMediaInfoViewState(
    val videoId: String? = null,
    val title: String? = null,
)

/** Sent once each time a video plays to its end. */
class PLVMPMediaCompleteEvent(val videoId: String?)
