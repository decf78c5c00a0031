// Stand-in for the player SDK's orientation manager (not obtainable). Not following the system's
// auto-rotate means the page stays in the orientation the player asks for (portrait at start).
package net.torlevo.android.player.common.utils.orientation

import android.app.Activity
import android.content.pm.ActivityInfo

class PLVActivityOrientationManager private constructor(private val activity: Activity) {

    private var followSystemAutoRotate = true

    fun setFollowSystemAutoRotate(follow: Boolean): PLVActivityOrientationManager {
        followSystemAutoRotate = follow
        return this
    }

    fun start(): PLVActivityOrientationManager {
        activity.requestedOrientation = if (followSystemAutoRotate) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        return this
    }

    /** Switches between portrait and landscape (the player's full-screen button). */
    fun toggle() {
        activity.requestedOrientation =
            if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
    }

    companion object {
        private val managers = java.util.WeakHashMap<Activity, PLVActivityOrientationManager>()

        @JvmStatic
        fun on(activity: Activity): PLVActivityOrientationManager =
            managers.getOrPut(activity) { PLVActivityOrientationManager(activity) }
    }
}
