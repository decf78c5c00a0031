package com.garvelix.mvvm.controller

import android.view.View
import android.widget.TextView
import com.garvelix.mvvm.R
import com.garvelix.mvvm.base.activity.BaseActivity
import com.garvelix.mvvm.entity.TitleParam

/**
 * Fills the inflated title bar: the title text and a back button that closes the page.
 */
class TitleBarController(private val activity: BaseActivity, private val title: TitleParam) {
    fun initTitleBar(inflated: View) {
        inflated.findViewById<TextView>(R.id.mvvm_title_tv)?.text = title.title
        inflated.findViewById<View>(R.id.mvvm_back_imgv)?.apply {
            visibility = if (title.showBack) View.VISIBLE else View.GONE
            setOnClickListener { activity.closeActivity() }
        }
    }
}
