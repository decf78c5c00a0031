// Stand-in for the player SDK's marquee (a moving watermark of the viewer's name over the video):
// the name shown semi-transparent over the player.
package net.torlevo.android.player.common.ui.component.marquee

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class PLVMediaPlayerMarqueeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val nameView = TextView(context).apply {
        setTextColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF))
    }

    init {
        isClickable = false
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    val marqueeUserName: CharSequence get() = nameView.text

    fun setMarqueeUserName(name: String?) {
        nameView.text = name ?: ""
    }
}
