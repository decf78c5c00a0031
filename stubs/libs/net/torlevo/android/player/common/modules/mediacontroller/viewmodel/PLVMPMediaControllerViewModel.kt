// Stand-in for the player SDK's media controller view model (not obtainable): launches the float
// window for the player it belongs to.
package net.torlevo.android.player.common.modules.mediacontroller.viewmodel

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import net.torlevo.android.player.common.ui.component.floatwindow.PLVMediaPlayerFloatWindowManager
import net.torlevo.android.player.common.utils.floatwindow.enums.PLVFloatWindowLaunchReason

class PLVMPMediaControllerViewModel {

    internal var playerView: View? = null

    fun launchFloatWindow(reason: PLVFloatWindowLaunchReason) {
        val activity = playerView?.context?.findActivity() ?: return
        PLVMediaPlayerFloatWindowManager.getInstance().show(activity, reason)
    }

    private fun Context.findActivity(): Activity? {
        var c: Context? = this
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
