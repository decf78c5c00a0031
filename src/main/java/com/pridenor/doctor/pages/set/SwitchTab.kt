/*
 * Switches the settings screen between five panels by tab number 1 to 5. Each case shows one
 * panel, hides the other four and records a tracking point. For tabs 4 and 5 it also triggers a
 * list refresh when the view model holds no rows yet. Any other tab number changes nothing.
 */
package com.pridenor.doctor.pages.set

import android.view.View
import com.pridenor.doctor.config.YddPointManager
import com.pridenor.doctor.databinding.SetActivityBinding

/**
 * activity supplies the view model and body binding used by tabs 4 and 5.
 */
class SwitchTab(private val tab: Int, private val activity: SetActivity) :
    (SetActivityBinding) -> Unit {
    override fun invoke(binding: SetActivityBinding) {
        if (tab == 1) { //账号
            binding.run {
                accountCl.visibility = View.VISIBLE
                feedbackCl.visibility = View.GONE
                peopleCl.visibility = View.GONE
                priacyCl.visibility = View.GONE
                msgCl.visibility = View.GONE
            }

            // The tracking point is recorded after the panels switch, with a key and a label for
            // each tab.
            YddPointManager.getInstance().addPoint("SJ-A-HOME-CONFIG-ACCOUNT", "账号设置")
        } else if (tab == 2) { //协议
            binding.run {
                accountCl.visibility = View.GONE
                feedbackCl.visibility = View.GONE
                peopleCl.visibility = View.VISIBLE
                priacyCl.visibility = View.GONE
                msgCl.visibility = View.GONE
            }

            YddPointManager.getInstance().addPoint("SJ-A-HOME-CONFIG-AGREEMENT", "用户协议")
        } else if (tab == 3) { //隐私
            binding.run {
                accountCl.visibility = View.GONE
                feedbackCl.visibility = View.GONE
                peopleCl.visibility = View.GONE
                priacyCl.visibility = View.VISIBLE
                msgCl.visibility = View.GONE
            }
            YddPointManager.getInstance().addPoint("SJ-A-HOME-CONFIG-POLICY", "隐私政策")
        } else if (tab == 4) { //消息中心
            binding.run {
                accountCl.visibility = View.GONE
                feedbackCl.visibility = View.GONE
                peopleCl.visibility = View.GONE
                priacyCl.visibility = View.GONE
                msgCl.visibility = View.VISIBLE
            }

            // A null list, null rows and empty rows all count as not loaded. Once rows exist,
            // returning to this tab does not refresh again.
            if (null == activity.viewModel.noticeMsgList || null == activity.viewModel.noticeMsgList!!.rows || activity.viewModel.noticeMsgList!!.rows!!.isEmpty()) {
                activity.bodyBinding.msgSrl.autoRefresh()
            }

            YddPointManager.getInstance().addPoint("SJ-A-HOME-CONFIG-MSGCENTER", "消息中心")
        } else if (tab == 5) { //意见反馈
            binding.run {
                accountCl.visibility = View.GONE
                feedbackCl.visibility = View.VISIBLE
                peopleCl.visibility = View.GONE
                priacyCl.visibility = View.GONE
                msgCl.visibility = View.GONE
            }

            // This is the same not-loaded check, applied to the feedback list and its refresh
            // layout.
            if (null == activity.viewModel.feedBackList || null == activity.viewModel.feedBackList!!.rows || activity.viewModel.feedBackList!!.rows!!.isEmpty()) {
                activity.bodyBinding.fiveSrl.autoRefresh()
            }

            YddPointManager.getInstance().addPoint("SJ-A-HOME-CONFIG-FEEDBACK", "意见反馈")
        }
    }
}
