// Stand-in for the player SDK's play-token answer (not obtainable).
package net.torlevo.android.player.business.scene.vod.model.vo

data class PLVVodVideoTokenVO(val tokenData: TokenData?) {
    data class TokenData(val token: String?)
}
