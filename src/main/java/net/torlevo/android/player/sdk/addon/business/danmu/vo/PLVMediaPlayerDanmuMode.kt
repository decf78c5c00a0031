/*
 * Lists danmu display modes, each paired with the text code used to look it up.
 */
package net.torlevo.android.player.sdk.addon.business.danmu.vo

/**
 * 描述: 弹幕模式
 */
enum class PLVMediaPlayerDanmuMode(val text: String) {
    ROLL_RIGHT_TO_LEFT("roll"),//这条弹幕将会从右向左滚动
    FIX_TOP("top"),//这条弹幕将会固定在视频的上部
    FIX_BOTTOM("bottom"),//这条弹幕将会固定在视频的底部
    ;

    companion object {
        /**
         * Linear scan by exact, case-sensitive text; unknown codes such as "Roll" return null.
         */
        fun match(text: String): PLVMediaPlayerDanmuMode? {
            for (value in PLVMediaPlayerDanmuMode.values()) {
                if (value.text == text) {
                    return value
                }
            }
            return null
        }
    }
}
