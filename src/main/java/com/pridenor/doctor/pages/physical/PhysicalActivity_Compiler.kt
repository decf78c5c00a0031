/*
 * Sets up a BaseActivity's UI controllers when inject is called. It first attaches a loading view
 * controller, then builds the title bar only when title is non-null, and finally registers and
 * checks a status bar controller using the fixed immersive, dark-icon-off settings.
 */
package com.pridenor.doctor.pages.physical

import android.app.Activity
import android.view.ViewStub
import com.garvelix.mvvm.R
import com.garvelix.mvvm.base.activity.BaseActivity
import com.garvelix.mvvm.controller.LoadingViewController
import com.garvelix.mvvm.controller.StatusBarController
import com.garvelix.mvvm.controller.TitleBarController
import com.garvelix.mvvm.entity.StatusBarParam
import com.garvelix.mvvm.entity.TitleParam
import com.garvelix.mvvm.ksp.interfaces.ActivityCompiler

class PhysicalActivity_Compiler: ActivityCompiler {
    private var title: TitleParam? = null
    private val statusBar = StatusBarParam(isUserStatusBar = false, isImmersive = true, isDarkIcon = false)
    override fun inject(activity: Activity) {
        // The cast throws ClassCastException if the activity is not a BaseActivity.
        val activityProxy = activity as BaseActivity

        //初始化LoadingViewController
        activityProxy.initLoadingViewController(LoadingViewController((activity as BaseActivity),activityProxy.rootBanding))

        //初始化TitleBarController
        title?.let {
            val titleBarViewStub = activityProxy.findViewById<ViewStub>(R.id.title_bar_view_stub)
            // The listener is set before inflate() so it runs during inflation, and it passes the
            // inflated view's id to initTitleBar.
            titleBarViewStub.setOnInflateListener{stub, inflatedId ->
                //初始化TitleBarController
                val titleBarController = TitleBarController(activityProxy,it)
                titleBarController.initTitleBar(inflatedId)
            }
            titleBarViewStub.inflate()
        }

        //初始化StatusBarController
        val statusBarController = StatusBarController((activity as BaseActivity),title,statusBar)
        activityProxy.initStatusBarController(statusBarController)
        // The check runs only after the controller is registered with the activity.
        statusBarController.checkStatusBar()
    }
}
