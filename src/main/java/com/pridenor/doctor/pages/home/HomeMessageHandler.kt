/*
 * Runs delayed home screen tasks on the given looper, chosen by message codes 101 to 105, and each
 * code calls back into HomeActivity or touches shared flags. Codes 102 to 104 act only when their
 * GlobalAction flag is set, and they clear that flag first, so each setting of a flag triggers its
 * action once. Code 105 re-posts itself every second while the first-purchase offer popup is
 * showing.
 */
package com.pridenor.doctor.pages.home

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.pridenor.doctor.config.GlobalAction
import com.pridenor.doctor.config.YddConfig
import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.entity.result.HomeMsg

class HomeMessageHandler(
    private val activity: HomeActivity,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            101 -> {
                // 需要移除防止重复
                removeMessages(101)
                // The phone number is read from the activity when the message runs, not when it
                // was posted.
                if (YddUserManager.getInstance().userIsLogin()) activity.httpPostAgentLogin(activity.mPhoneNumber)
                else activity.httpPostAgentLogin(activity.mPhoneNumber)
            }
            102 -> {
                // The ad details come from the shared key-value cache under a fixed key and are
                // shown as a popup.
                if (GlobalAction.homeShowAd) {
                    GlobalAction.homeShowAd = false
                    (YddConfig.kvData["kvMsgDetailsAd"] as? HomeMsg).let {
                        activity.viewPopAd(it, true, true)
                    }
                }
            }
            103 -> {
                if (GlobalAction.homeStartAdClick) {
                    GlobalAction.homeStartAdClick = false
                    (YddConfig.kvData["kvMsgStartAd"] as? HomeMsg)?.let {
                        activity.dealAdClick(it)
                    }
                }
            }
            // No action is taken here beyond resetting the refresh flag.
            104 -> {
                if (GlobalAction.mRecommendRefresh) {
                    GlobalAction.mRecommendRefresh = false
                }
            }
            // Fires after HomeCountdownCollector stops re-posting 105; waits while the
            // first-purchase offer is open, so the recommend ad shows after it is closed.
            105 -> {
                if (activity.mOfferPop?.isShow() == true) sendEmptyMessageDelayed(105, 1000)
                else activity.viewPopRecommendAd(activity.viewModel.mRecommendMsgData)
            }
        }
    }
}
