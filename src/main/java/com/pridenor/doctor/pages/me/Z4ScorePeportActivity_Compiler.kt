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

// This is generated code. DO NOT EDIT!
class Z4ScorePeportActivity_Compiler : ActivityCompiler {
  private val statusBar: StatusBarParam? =
      StatusBarParam(
          false,
          true,
          true,
      )

  private var title: TitleParam? = null

  override fun inject(activity: Activity) {
    val activity: BaseActivity = activity as BaseActivity
    activity.initLoadingViewController(LoadingViewController(activity, activity.getRootBanding()))
    title?.let {
      activity.findViewById<ViewStub>(R.id.title_bar_view_stub).run {
        setOnInflateListener { stub, inflated ->
          val titleBarController: TitleBarController = TitleBarController(activity, it)
          titleBarController.initTitleBar(inflated)
        }
        inflate()
      }
    }
    val stateBarController: StatusBarController = StatusBarController(activity, title, statusBar)
    activity.initStatusBarController(stateBarController)
    stateBarController.checkStatusBar()
  }
}
