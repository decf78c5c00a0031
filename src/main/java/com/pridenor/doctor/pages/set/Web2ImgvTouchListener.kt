/*
 * Hides web2Imgv once a touch on the watched view ends with ACTION_UP. Returning false leaves the
 * event to the view itself, so its own touch handling still runs.
 */
package com.pridenor.doctor.pages.set

import android.view.MotionEvent
import android.view.View
import com.pridenor.doctor.databinding.SetActivityBinding

class Web2ImgvTouchListener(private val binding: SetActivityBinding) :
    View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_UP) { //松开事件发生后执行代码的区域
                binding.web2Imgv.visibility = View.INVISIBLE
            }
        }

        return false
    }

}
