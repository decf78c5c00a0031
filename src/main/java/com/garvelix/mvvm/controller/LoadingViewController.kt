package com.garvelix.mvvm.controller

import android.app.Activity
import android.view.View
import com.garvelix.mvvm.databinding.MvvmActivityBaseBinding

/**
 * Shows and hides the base layout's loading overlay; calls nest, the overlay goes away with the
 * last hide.
 */
class LoadingViewController(private val activity: Activity, private val rootBanding: MvvmActivityBaseBinding) {
    private var count = 0

    fun showLoading() {
        count++
        rootBanding.mvvmLoadingFl.visibility = View.VISIBLE
    }

    fun hideLoading() {
        if (count > 0) count--
        if (count == 0) {
            rootBanding.mvvmLoadingFl.visibility = View.GONE
        }
    }
}
