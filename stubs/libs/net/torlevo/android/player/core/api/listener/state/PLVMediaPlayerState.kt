// Stand-in for the player SDK core's player states (not obtainable).
package net.torlevo.android.player.core.api.listener.state

enum class PLVMediaPlayerPlayingState { PLAYING, PAUSED }

enum class PLVMediaPlayerState {
    STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_COMPLETED, STATE_ERROR
}
