/*
 * Closes the home menu overlay when a touch ends, and returns true for every event, including a
 * null one, so this view always consumes its touches.
 */
package com.pridenor.doctor.pages.home

import android.view.MotionEvent
import android.view.View

class HomeMenuTouchListener(private val activity: HomeActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return event?.apply {
            when (action) {
                MotionEvent.ACTION_UP -> {
                    activity.viewMenuTypeShow(false)
                }
            }
        }?.let { true } ?: let { true }
    }
}
