// Stand-in for the player SDK's float window (a system overlay window in the real SDK): a small
// box over the activity's content with a "return" area and a close button.
package net.torlevo.android.player.common.ui.component.floatwindow

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import net.torlevo.android.common.libs.lang.state.MutableState
import net.torlevo.android.common.libs.lang.state.State
import net.torlevo.android.player.common.R
import net.torlevo.android.player.common.utils.floatwindow.enums.PLVFloatWindowLaunchReason

class PLVMediaPlayerFloatWindowManager private constructor() {

    private val showState = MutableState(false)
    private var listener: IPLVMediaPlayerFloatWindowControlActionListener? = null
    private var floatView: View? = null

    val floatingViewShowState: State<Boolean> get() = showState

    fun isFloatingWindowShowing(): Boolean = showState.value == true

    fun setControlActionListener(listener: IPLVMediaPlayerFloatWindowControlActionListener?) {
        this.listener = listener
    }

    /** Shows the float window over [activity]'s content. */
    fun show(activity: Activity, reason: PLVFloatWindowLaunchReason, extras: Bundle = Bundle()) {
        hide()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val density = activity.resources.displayMetrics.density
        val box = FrameLayout(activity).apply {
            id = R.id.plv_media_player_float_window_layout
            setBackgroundColor(Color.BLACK)
            setOnClickListener { listener?.onClickContentGoBack(extras) }
        }
        val back = TextView(activity).apply {
            text = "返回播放"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
        val close = TextView(activity).apply {
            id = R.id.plv_media_player_float_window_close_iv
            text = "×"
            setTextColor(Color.WHITE)
            setPadding((8 * density).toInt(), 0, (8 * density).toInt(), 0)
            setOnClickListener { listener?.onClickClose() }
        }
        box.addView(back, FrameLayout.LayoutParams(-1, -1))
        box.addView(close, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        content.addView(box, FrameLayout.LayoutParams((192 * density).toInt(), (108 * density).toInt(),
            Gravity.BOTTOM or Gravity.END))
        floatView = box
        showState.value = true
        listener?.onAfterFloatWindowShow(reason.code)
    }

    fun hide() {
        val view = floatView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        floatView = null
        showState.value = false
    }

    companion object {
        private val sharedInstance by lazy { PLVMediaPlayerFloatWindowManager() }

        @JvmStatic
        fun getInstance(): PLVMediaPlayerFloatWindowManager = sharedInstance
    }
}
