/*
 * Holds one VOD danmu record as strings and converts its color and timestamp fields to and from
 * Int and Duration forms.
 */
package net.torlevo.android.player.sdk.addon.business.danmu.vo

import net.torlevo.android.common.libs.lang.Duration

data class PLVMediaPlayerDanmuDataVod(
    val fontColor: String?,// 弹幕字体色彩
    val fontMode: String?,// 弹幕字体动画效果
    val fontSize: String?,// 弹幕字体大小
    val id: Int?,// 弹幕 id
    val msg: String?,//弹幕内容
    val msgType: String?,// 消息类型
    val origin: String?,// 来源
    val param2: Any?,// 未知字段
    val sessionId: Any?,// 未知字段
    val time: String?,// 发送时间
    val timestamp: String?// VOD 视频，表现在视频播放哪一秒可以弹出此弹幕
) : PLVMediaPlayerDanmuDataScene() {
    companion object {
        fun colorToInt(src: String): Int {
            // Text after "0x" is parsed as hex, e.g. "0xFF0000" gives 0x00FF0000, which the check
            // below makes opaque 0xFFFF0000.
            val intVal = src.substringAfter("0x").toLong(16).toInt()
            // 未带透明度时补全为不透明
            return if ((intVal and 0xFFFFFF.inv()) == 0) {
                intVal or 0xFF000000.toInt()
            } else {
                intVal
            }
        }

        fun intToColor(src: Int): String {
            // Zero-pads to six digits, then pads the alpha with F, e.g. 0xFF gives "0xFF0000FF".
            return "0x" + Integer.toHexString(src).uppercase().padStart(6, '0').padStart(8, 'F')
        }

        fun timeToTimestamp(src: String): Duration {
            // Needs at least three colon-separated integers, e.g. "1:2:3" gives 3723 seconds.
            val (h, m, s) = src.split(":")
            return Duration.hours(h.toInt())
                .plus(Duration.minutes(m.toInt()))
                .plus(Duration.seconds(s.toInt()))
        }

        fun timestampToTime(src: Duration): String {
            // Fields are not zero-padded: 3723 seconds gives "1:2:3".
            return src.let { "${it.toHours()}:${it.toMinutes() % 60}:${it.toSeconds() % 60}" }
        }
    }
}
