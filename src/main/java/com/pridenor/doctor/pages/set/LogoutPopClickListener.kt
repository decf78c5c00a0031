/*
 * Handles clicks on the logout confirmation popup: the first button logs the user out, dismisses
 * the popup and closes the settings screen, while the second only dismisses it.
 */
package com.pridenor.doctor.pages.set

import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.pridenor.doctor.R
import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.widget.PopupLogoutDialog

class LogoutPopClickListener(private val xPop: BasePopupView, private val activity: SetActivity) :
    PopupLogoutDialog.OnPopupLogoutDialogClickListener {
    override fun onClick(v: View) {
        // Clicks on any other view id fall through the when and do nothing.
        when (v.id) {
            R.id.oneTv -> {
                YddUserManager.getInstance().logoutUser(true)
                xPop.dismiss()
                activity.closeActivity()
            }

            R.id.twoTv -> {
                xPop.dismiss()
            }
        }
    }
}
