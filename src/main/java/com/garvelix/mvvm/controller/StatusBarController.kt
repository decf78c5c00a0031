package com.garvelix.mvvm.controller

import com.garvelix.mvvm.base.activity.BaseActivity
import com.garvelix.mvvm.entity.StatusBarParam
import com.garvelix.mvvm.entity.TitleParam
import com.gyf.immersionbar.ImmersionBar

/**
 * Applies the page's status-bar parameters with ImmersionBar, unless the page handles the status
 * bar itself (isUserStatusBar) or has none.
 */
class StatusBarController(
    private val activity: BaseActivity,
    private val title: TitleParam?,
    private val statusBar: StatusBarParam?
) {
    fun checkStatusBar() {
        val param = statusBar ?: return
        if (param.isUserStatusBar) return
        ImmersionBar.with(activity).apply {
            if (param.isImmersive) {
                transparentStatusBar()
            } else {
                fitsSystemWindows(true)
            }
            statusBarDarkFont(param.isDarkIcon)
            init()
        }
    }
}
