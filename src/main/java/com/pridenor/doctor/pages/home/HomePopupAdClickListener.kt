/*
 * Handles taps on a non-recommend ad popup. Any such tap marks the recommend content for refresh,
 * and a tap on anything but the xImgv view, or with no view, opens the ad. A tap on xImgv can log
 * a first-buy point and post message 104.
 */
package com.pridenor.doctor.pages.home

import android.view.View

import com.pridenor.doctor.R
import com.pridenor.doctor.config.GlobalAction
import com.pridenor.doctor.config.YddPointManager
import com.pridenor.doctor.entity.result.HomeMsg
import com.pridenor.doctor.pages.main.PopupAd

class HomePopupAdClickListener(
    private val first: Boolean,
    private val get104: Boolean,
    private val activity: HomeActivity,
    private val ad: HomeMsg
) : PopupAd.OnPopupAdClickListener {
    override fun onClick(view: View?, recommend: Boolean) {
        if (!recommend) {
            GlobalAction.mRecommendRefresh = true
            if (null == view || view.id != R.id.xImgv) {
                activity.dealAdClick(ad, view)
            } else {
                if (first) {
                    YddPointManager.getInstance().addPoint("SJ-A-HOME-FIRSTBUY-RETURN", "首购福利-返回")
                }
                // Message 104 clears the mRecommendRefresh flag set above, 300 ms later.
                if (get104) {
                    activity.mHandler.sendEmptyMessageDelayed(104, 300)
                }
            }
        }
    }
}
