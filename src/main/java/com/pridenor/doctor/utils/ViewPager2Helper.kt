/*
 * Forwards each page-scroll, page-selection and scroll-state event from a ViewPager2 to a
 * MagicIndicator through one registered callback, so the indicator follows the pager as it moves.
 */
package com.pridenor.doctor.utils

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

class ViewPager2Helper {
    companion object {
        /**
         * 将MagicIndicator与ViewPager2绑定
         */
        fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // positionOffset runs from 0 toward 1 as the page at position slides away,
                    // which lets the indicator draw its position between two tabs.
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    magicIndicator.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    magicIndicator.onPageScrollStateChanged(state)
                }
            })
        }
    }
}
