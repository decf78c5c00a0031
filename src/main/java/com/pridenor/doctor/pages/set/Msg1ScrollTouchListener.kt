/*
 * Hides the long-message indicator msg1ScrollImgv once a touch on the watched view is released.
 */
package com.pridenor.doctor.pages.set

import android.view.MotionEvent
import android.view.View
import com.pridenor.doctor.databinding.SetActivityBinding

class Msg1ScrollTouchListener(private val binding: SetActivityBinding) :
    View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_UP) { //松开事件发生后执行代码的区域
                binding.msg1ScrollImgv.visibility = View.INVISIBLE
            }
        }

        // Returning false leaves the touch unconsumed, so the touched view still receives and
        // handles it.
        return false
    }

}
