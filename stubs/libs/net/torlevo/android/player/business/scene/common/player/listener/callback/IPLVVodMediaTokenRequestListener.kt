// Stand-in for the player SDK's play-token request hook (not obtainable). The default listener has
// no vendor cloud to ask, so it answers an empty token (encrypted videos then fail with
// ERROR_GET_VIDEO_TOKEN).
package net.torlevo.android.player.business.scene.common.player.listener.callback

import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.business.scene.vod.model.vo.PLVVodVideoTokenVO

interface IPLVVodMediaTokenRequestListener {
    fun onRequestToken(mediaResource: PLVVodMediaResource, videoTokenCallback: (PLVVodVideoTokenVO) -> Unit)
}

object DefaultVodMediaTokenRequestListener : IPLVVodMediaTokenRequestListener {
    override fun onRequestToken(mediaResource: PLVVodMediaResource, videoTokenCallback: (PLVVodVideoTokenVO) -> Unit) {
        videoTokenCallback(PLVVodVideoTokenVO(null))
    }
}
