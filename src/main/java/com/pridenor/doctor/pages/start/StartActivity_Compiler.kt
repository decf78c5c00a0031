/*
 * Sets up a BaseActivity's shared UI controllers when inject is called. It installs a loading-view
 * controller on the activity's root binding and inflates the title bar only when a TitleParam is
 * set. It then builds, registers and checks a status bar controller from the title and the fixed
 * statusBar flags.
 */
package com.pridenor.doctor.pages.start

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

class StartActivity_Compiler: ActivityCompiler {
    private var title: TitleParam? = null
    private val statusBar: StatusBarParam = StatusBarParam(false, false, false)

    override fun inject(activity: Activity) {
        (activity as BaseActivity).apply {
            initLoadingViewController(LoadingViewController(activity,rootBanding))
            this@StartActivity_Compiler.title?.let {
                findViewById<ViewStub>(R.id.title_bar_view_stub).apply {
                    // The listener is registered before inflate() so that it runs for this
                    // inflation and hands the inflated view to TitleBarController.
                    setOnInflateListener { _, inflated->
                        val titleBarController = TitleBarController(activity,it)
                        titleBarController.initTitleBar(inflated)
                    }
                    inflate()
                }
            }
            val statusBarController = StatusBarController(this, this@StartActivity_Compiler.title, statusBar)
            initStatusBarController(statusBarController)
            statusBarController.checkStatusBar()
        }
    }
}
