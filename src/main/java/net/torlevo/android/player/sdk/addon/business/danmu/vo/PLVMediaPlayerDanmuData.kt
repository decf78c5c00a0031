package net.torlevo.android.player.sdk.addon.business.danmu.vo

import net.torlevo.android.common.libs.lang.Duration
import net.torlevo.android.common.libs.lang.graphic.DevicePixels

/**
 * 描述: 弹幕控制器数据模型。
 */
data class PLVMediaPlayerDanmuData(
    val origin: PLVMediaPlayerDanmuDataScene?,
    val content: String?,//内容
    val timestamp: Duration?,//时间戳
    val color: Int?,//颜色
    val size: DevicePixels?,//大小
    val mode: PLVMediaPlayerDanmuMode?,//模式
)
