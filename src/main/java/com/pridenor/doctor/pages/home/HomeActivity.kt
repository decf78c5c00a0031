package com.pridenor.doctor.pages.home

import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BusUtils
import com.garvelix.annotation.StatusBar
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.garvelix.mvvm.ext.setDebounceClickListener
import com.garvelix.utils.ext.loge
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.pridenor.doctor.R
import com.pridenor.doctor.config.GlobalAction
import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.databinding.HomeActivityBinding
import com.pridenor.doctor.entity.result.HomeMsg
import com.pridenor.doctor.pages.main.PopupAd
import kotlinx.coroutines.launch

/**
 * Entry of the clinical part. The app starts it with the user's phone number (extra
 * "phoneNumber"); message 101 logs that number in (auth/agentPublicLogin), then the page shows
 * the user. Messages 102/103 show a pending ad or handle a start-ad click, 105 the recommend ad.
 */
@StatusBar(enabled = true, transparent = false)
class HomeActivity : BaseVMActivity<HomeActivityBinding, HomeViewModel>() {

    companion object {
        private const val TAG = "HomeActivity"
    }

    var mPhoneNumber: String = ""
    lateinit var mHandler: Handler

    /** The first-purchase offer popup; the recommend ad (105) waits while it shows. */
    var mOfferPop: BasePopupView? = null

    override fun screenOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun initParam() {
        mHandler = HomeMessageHandler(this, Looper.getMainLooper())
        mPhoneNumber = intent?.getStringExtra("phoneNumber") ?: ""
        BusUtils.register(this)
    }

    override fun initView() = bodyBinding {
        homeTitleTv.setText(R.string.ydd_home_title)
        homeMenuImgv.setDebounceClickListener { viewMenuTypeShow(menuTypeFl.visibility != View.VISIBLE) }
        menuTypeFl.setOnTouchListener(HomeMenuTouchListener(this@HomeActivity))
        viewMenuTypeShow(false)
        showUser()
    }

    override fun initFlow() {
        lifecycleScope.launch {
            viewModel.countdownMsf.collect(HomeCountdownCollector(this@HomeActivity))
        }
        lifecycleScope.launch {
            viewModel.loginMsf.collect { result ->
                result ?: return@collect
                result.onSuccess {
                    YddUserManager.getInstance().userInfoSave(it, it.userInfo)
                    showUser()
                    viewModel.httpGetAds()
                }.onFailure {
                    Toaster.show(it.message ?: getString(R.string.login_error1))
                    showUser()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.adMsf.collect { if (it > 0) mHandler.sendEmptyMessage(102) }
        }
        if (mPhoneNumber.isNotEmpty()) {
            mHandler.sendEmptyMessage(101)
        } else {
            showUser()
        }
    }

    override fun onResume() {
        super.onResume()
        if (GlobalAction.homeShowAd) mHandler.sendEmptyMessage(102)
        if (GlobalAction.homeStartAdClick) mHandler.sendEmptyMessage(103)
    }

    override fun onDestroy() {
        if (::mHandler.isInitialized) mHandler.removeCallbacksAndMessages(null)
        BusUtils.unregister(this)
        super.onDestroy()
    }

    /** The server answered 401 to a page of the part: the session is over, as after a logout. */
    @BusUtils.Bus(tag = GlobalAction.eventLogout401, threadMode = BusUtils.ThreadMode.MAIN)
    fun onLogout401() {
        YddUserManager.getInstance().logoutUser(true)
        showUser()
    }

    private fun showUser() {
        val user = YddUserManager.getInstance()
        bodyBinding.homeUserTv.text = if (user.userIsLogin()) {
            getString(R.string.ydd_home_user, user.userName().ifEmpty { mPhoneNumber })
        } else {
            getString(R.string.ydd_home_not_login)
        }
    }

    fun httpPostAgentLogin(phoneNumber: String) {
        if (phoneNumber.isEmpty()) return
        viewModel.httpPostAgentLogin(phoneNumber)
    }

    fun viewMenuTypeShow(show: Boolean) {
        bodyBinding(HomeMenuTypeVisibility(show))
    }

    /** Shows an ad popup; first marks the first-purchase offer, get104 posts 104 on close. */
    fun viewPopAd(msg: HomeMsg?, first: Boolean, get104: Boolean) {
        msg ?: return
        val pop = XPopup.Builder(this).asCustom(
            PopupAd(this, msg, false)
                .setOnPopupAdClickListener(HomePopupAdClickListener(first, get104, this, msg))
        ).show()
        if (first) mOfferPop = pop
    }

    fun viewPopRecommendAd(msg: HomeMsg?) {
        msg ?: return
        viewModel.mRecommendMsgData = null
        XPopup.Builder(this).asCustom(
            PopupAd(this, msg, true)
                .setOnPopupAdClickListener(HomePopupAdClickListener(false, false, this, msg))
        ).show()
    }

    /**
     * A tap on an ad. Where an ad leads is not in this code base, so the tap is only logged.
     */
    fun dealAdClick(ad: HomeMsg, view: View? = null) {
        loge("ad click: ${ad.typeName} ${view?.id}", TAG)
    }
}
