/*
 * Hosts the settings screen's five panels and binds them to SetViewModel. initParam reads the
 * starting tab from the intent, initView wires the tab buttons, the logout popup, the touch
 * listeners and the two lists, and initFlow starts collecting dataChangeMsf before opening that
 * tab. Each finished request of the view model changes dataChangeMsf, and showData then rewrites
 * every panel from the view model's current fields at once, so one handler serves notices,
 * feedback and both texts.
 */
package com.pridenor.doctor.pages.set

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvelix.annotation.StatusBar
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.garvelix.mvvm.base.adapter.CommonViewHolder
import com.garvelix.mvvm.base.adapter.RecyclerAdapter
import com.garvelix.mvvm.ext.setDebounceClickListener
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.databinding.SetActivityBinding
import com.pridenor.doctor.databinding.SetMsgItemBinding
import com.pridenor.doctor.entity.result.HomeMsg
import com.pridenor.doctor.widget.PopupLogoutDialog
import kotlinx.coroutines.launch

/**
 * 设置: account (log out), user agreement, privacy policy, message centre and feedback, one panel
 * at a time (SwitchTab). Messages and feedback load when their tab first opens and on pull.
 */
@StatusBar(enabled = true, transparent = false)
class SetActivity : BaseVMActivity<SetActivityBinding, SetViewModel>() {

    /**
     * Both lists use the same adapter class; showData turns feedback items into HomeMsg so they
     * fit it.
     */
    private val msgAdapter = MsgAdapter()
    private val feedbackAdapter = MsgAdapter()
    private var tab = 1

    override fun screenOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun initParam() {
        // A missing intent and a missing extra both give tab 1.
        tab = intent?.getIntExtra("tab", 1) ?: 1
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() = bodyBinding {
        backImgv.setDebounceClickListener { closeActivity() }
        tab1Tv.setDebounceClickListener { showTab(1) }
        tab2Tv.setDebounceClickListener { showTab(2) }
        tab3Tv.setDebounceClickListener { showTab(3) }
        tab4Tv.setDebounceClickListener { showTab(4) }
        tab5Tv.setDebounceClickListener { showTab(5) }

        accountNameTv.text = YddUserManager.getInstance().userName()
        // Each tap builds a new popup and its XPopup wrapper; the listener is given both the
        // wrapper and this activity, and is set before show so the popup's buttons reach it.
        logoutTv.setDebounceClickListener {
            val pop = PopupLogoutDialog(this@SetActivity)
            val xPop = XPopup.Builder(this@SetActivity).asCustom(pop)
            pop.setOnPopupLogoutDialogClickListener(LogoutPopClickListener(xPop, this@SetActivity))
            xPop.show()
        }

        webSv.setOnTouchListener(WebImgvTouchListener(this))
        web2Sv.setOnTouchListener(Web2ImgvTouchListener(this))
        msg1ScrollV.setOnTouchListener(Msg1ScrollTouchListener(this))

        msgRv.layoutManager = LinearLayoutManager(this@SetActivity)
        msgRv.adapter = msgAdapter
        // A tapped notice is handed to bodyBinding wrapped in ShowMsgDetails; msgDetailsCl starts
        // hidden, and a tap on it hides it again and makes msgBfl visible.
        msgAdapter.setOnItemClickListener { m, _ -> bodyBinding(ShowMsgDetails(m)) }
        // Pull to refresh reloads the notices; the spinner is stopped in showData once
        // dataChangeMsf changes.
        msgSrl.setOnRefreshListener { viewModel.httpGetNoticeList() }
        msgDetailsCl.visibility = View.GONE
        msgDetailsCl.setOnClickListener {
            msgDetailsCl.visibility = View.GONE
            msgBfl.visibility = View.VISIBLE
        }

        fiveRv.layoutManager = LinearLayoutManager(this@SetActivity)
        fiveRv.adapter = feedbackAdapter
        feedbackAdapter.setOnItemClickListener { m, _ -> bodyBinding(ShowFeedbackDetails(m)) }
        // Same pattern as the notices: the feedback refresh spinner stops in showData, and a tap
        // on detailsCl brings back fiveBfl.
        fiveSrl.setOnRefreshListener { viewModel.httpGetFeedBackList() }
        detailsCl.visibility = View.GONE
        detailsCl.setOnClickListener {
            detailsCl.visibility = View.GONE
            fiveBfl.visibility = View.VISIBLE
        }
    }

    /**
     * Collecting starts before showTab, so the result of any request showTab fires is seen. The
     * starting value 0 fails the it > 0 test, so showData runs only after some request has
     * finished.
     */
    override fun initFlow() {
        lifecycleScope.launch {
            viewModel.dataChangeMsf.collect {
                if (it > 0) showData()
            }
        }
        showTab(tab)
    }

    /**
     * The agreement (type 1) or privacy text (type 2) is fetched only while it is still empty, so
     * a later visit reuses it; an empty reply leaves it empty and the next visit asks again. Tabs
     * 1, 4 and 5 fetch nothing here.
     */
    private fun showTab(t: Int) {
        bodyBinding(SwitchTab(t, this))
        if (t == 2 && viewModel.agreementText.isEmpty()) viewModel.httpGetAgreement(1)
        if (t == 3 && viewModel.privacyText.isEmpty()) viewModel.httpGetAgreement(2)
    }

    /**
     * Runs after whichever request finished, so it refreshes everything: both spinners stop, the
     * last error, if any, is toasted, and both texts and both lists are replaced. Null notice rows
     * are dropped; each feedback item becomes a HomeMsg with its description as content (empty
     * when null), its reply, and no title.
     */
    private fun showData() = bodyBinding {
        msgSrl.finishRefresh()
        fiveSrl.finishRefresh()
        viewModel.lastError?.let { Toaster.show(it) }
        webTv.text = viewModel.agreementText
        web2Tv.text = viewModel.privacyText
        msgAdapter.set(viewModel.noticeMsgList?.rows?.filterNotNull())
        feedbackAdapter.set(viewModel.feedBackList?.rows?.map {
            HomeMsg(content = it.description ?: "", reply = it.reply, typeName = null)
        })
    }

    /**
     * The title view is hidden when typeName is null or empty, which is the case for every
     * feedback row built in showData.
     */
    private class MsgAdapter : RecyclerAdapter<HomeMsg, SetMsgItemBinding>() {
        override fun viewBinding(parent: ViewGroup): SetMsgItemBinding =
            SetMsgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun bindViewHolder(holder: CommonViewHolder<SetMsgItemBinding>, m: HomeMsg, position: Int) {
            holder.viewBanding {
                itemTitleTv.text = m.typeName ?: ""
                itemTitleTv.visibility = if (m.typeName.isNullOrEmpty()) View.GONE else View.VISIBLE
                itemContentTv.text = m.content
            }
        }
    }
}
