/*
 * Wires the framework's loading view, an optional title bar and the status bar into an activity
 * through the ActivityCompiler hook. inject casts the activity to BaseActivity and attaches a
 * LoadingViewController over its root binding. It inflates the title-bar stub only when a title is
 * present. It then builds a StatusBarController from that title and the fixed status-bar
 * parameters.
 */
package com.pridenor.doctor.pages.me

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

class MeActivity_Compiler : ActivityCompiler {

    private val statusBar = StatusBarParam(false, true, false)
    private val title: TitleParam? = null

    override fun inject(activity: Activity) {
        with(activity as BaseActivity) {
            initLoadingViewController(LoadingViewController(this, rootBanding))
            this@MeActivity_Compiler.title?.let {
                findViewById<ViewStub>(R.id.title_bar_view_stub).apply {
                    // The listener is registered before inflate() so that the inflated view
                    // reaches TitleBarController as soon as it exists.
                    setOnInflateListener { stub, inflated ->
                        TitleBarController(this@with, it).apply {
                            initTitleBar(inflated)
                        }
                    }
                }.inflate()
            }
            StatusBarController(this, this@MeActivity_Compiler.title, statusBar).apply {
                initStatusBarController(this)
                checkStatusBar()
            }
        }
    }
}
