/*
 * Uses the danmu add-on reached through a player object built in the test, whose only member given
 * is a fresh listener registry. The test loads the danmu of one VOD resource, expecting a single
 * entry at 12 seconds. It then sends one with its own text, time, colour, size and mode. After a
 * second load, that danmu must be the last entry, with its content, time, mode and colour
 * unchanged.
 */
package net.torlevo.android.player.sdk.addon.business

import com.calvera.medical.AppTest
import kotlinx.coroutines.runBlocking
import net.torlevo.android.common.libs.lang.Duration
import net.torlevo.android.common.libs.lang.graphic.dp
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource
import net.torlevo.android.player.business.scene.common.model.vo.PLVViewerParam
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMainAccountAuthentication
import net.torlevo.android.player.business.scene.common.player.IPLVMediaPlayer
import net.torlevo.android.player.business.scene.common.player.PLVMediaPlayerBusinessListenerRegistry
import net.torlevo.android.player.sdk.addon.business.danmu.vo.PLVMediaPlayerDanmuData
import net.torlevo.android.player.sdk.addon.business.danmu.vo.PLVMediaPlayerDanmuMode
import org.junit.Assert.assertEquals
import org.junit.Test

/** The danmu add-on of a player (handed in by the player's caller): load a video's, send one. */
class DanmuTest : AppTest() {

    private val player = object : IPLVMediaPlayer {
        override val businessListenerRegistry = PLVMediaPlayerBusinessListenerRegistry()
    }
    /**
     * The same resource goes into both loads and the send, so the sent danmu is expected back
     * under the same video.
     */
    private val video = PLVMediaResource.vod(
        "vid-demo-1",
        PLVVodMainAccountAuthentication("user", "secret", "read", "write"),
        PLVViewerParam("viewer", null, null, null, null, null, null, null, null),
        emptyList()
    )

    @Test
    fun aSentDanmuComesBackWithTheVideosOthersAtItsTime() = runBlocking {
        val danmu = player.addonBusinessManager.danmu
        val before = danmu.loadDanmu(video)
        assertEquals(listOf("老师讲得真清楚"), before.map { it.content })
        // timestamp is nullable, and !! throws if the loaded danmu has none.
        assertEquals(12L, before[0].timestamp!!.toSeconds())

        // Duration.seconds(3723) is 1 h 2 min 3 s. 0xFF00FF00 is a Long literal in Kotlin because
        // it exceeds Int's range, and toInt() keeps its low 32 bits as a negative Int. The
        // assertion below applies the same conversion, so the two compare equal.
        danmu.sendDanmu(
            PLVMediaPlayerDanmuData(null, "打卡", Duration.seconds(3723), 0xFF00FF00.toInt(), 18.dp(),
                PLVMediaPlayerDanmuMode.FIX_TOP),
            video
        )
        // last() expects the sent danmu after the existing one; at 3723 s against 12 s it comes
        // last whether the list is kept in sending order or in time order.
        val after = danmu.loadDanmu(video).last()
        assertEquals("打卡", after.content)
        assertEquals(3723L, after.timestamp!!.toSeconds())
        assertEquals(PLVMediaPlayerDanmuMode.FIX_TOP, after.mode)
        assertEquals(0xFF00FF00.toInt(), after.color)
    }
}
