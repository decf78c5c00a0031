/*
 * Switches between the menu type panel and the title bar on a home screen binding; when hidden,
 * the panel is removed from layout, while the title bar only turns invisible and keeps its space.
 * As a function type, it can be passed wherever a binding callback is expected.
 */
package com.pridenor.doctor.pages.home

import android.view.View

import com.pridenor.doctor.databinding.HomeActivityBinding

class HomeMenuTypeVisibility(private val show: Boolean) : (HomeActivityBinding) -> Unit {
    override fun invoke(bodyBinding: HomeActivityBinding) {
        if (show) {
            bodyBinding.menuTypeFl.visibility = View.VISIBLE
            bodyBinding.titleBCl.visibility = View.INVISIBLE
        } else {
            bodyBinding.menuTypeFl.visibility = View.GONE
            bodyBinding.titleBCl.visibility = View.VISIBLE
        }
    }
}
