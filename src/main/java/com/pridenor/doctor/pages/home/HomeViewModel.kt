package com.pridenor.doctor.pages.home

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.BusUtils
import com.garvelix.mvvm.base.viewmodel.BaseViewModel
import com.garvelix.utils.ext.loge
import com.garvelix.mvvm.utils.DateUtil
import com.pridenor.doctor.config.GlobalAction
import com.pridenor.doctor.config.YddConfig
import com.pridenor.doctor.entity.result.AuthLoginResult
import com.pridenor.doctor.entity.result.HomeMsg
import com.pridenor.doctor.exception.HttpLogout401Exception
import com.pridenor.doctor.repository.YddClinicRepository
import com.pridenor.doctor.repository.postAgentLogin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
    companion object {
        /** Seconds the recommend ad waits after the home has loaded. */
        const val RECOMMEND_SECONDS = 3L
    }

    /** The recommend ad waiting to pop up once the countdown is over. */
    var mRecommendMsgData: HomeMsg? = null

    /** Seconds left before the recommend ad; HomeCountdownCollector re-posts 105 while positive. */
    val countdownMsf = MutableStateFlow(0L)

    /** A new timestamp when the first-purchase offer is ready to pop up (message 102). */
    val adMsf = MutableStateFlow(0L)

    /** The agent login: null while pending, then the result or the error. */
    val loginMsf = MutableStateFlow<Result<AuthLoginResult>?>(null)

    /**
     * Logs the phone number in through auth/agentPublicLogin (the app's own login has already
     * vouched for it).
     */
    fun httpPostAgentLogin(phoneNumber: String) {
        viewModelScope.launch {
            try {
                val body = mutableMapOf("phoneNumber" to phoneNumber, "phoneSystem" to "android")
                postAgentLogin(body, mutableMapOf()).collect {
                    loginMsf.value = Result.success(it)
                }
            } catch (e: Throwable) {
                loge(e.toString(), "h0xta")
                if (e is HttpLogout401Exception) {
                    BusUtils.post("eventLogout401")
                }
                loginMsf.value = Result.failure(e)
            }
        }
    }

    /**
     * The logged-in user's popups: the first-purchase offer (首购福利, the user's specific coupon)
     * handed to message 102 through kvData "kvMsgDetailsAd", and the first of the user's popups as
     * the recommend ad, shown by message 105 once its countdown has run down.
     */
    fun httpGetAds() {
        viewModelScope.launch {
            try {
                val offer = YddClinicRepository.getUserSpecificCoupon(1)
                if (offer.content.isNotEmpty()) {
                    YddConfig.kvData["kvMsgDetailsAd"] = offer
                    GlobalAction.homeShowAd = true
                    adMsf.value = DateUtil.getTimeInMillisLong()
                }
            } catch (e: Throwable) {
                loge(e.toString(), "h0xta")
            }
            try {
                YddClinicRepository.getPopUserList().firstOrNull()?.let {
                    mRecommendMsgData = it
                    for (s in RECOMMEND_SECONDS downTo 0L) {
                        countdownMsf.value = s
                        if (s > 0) delay(1000)
                    }
                }
            } catch (e: Throwable) {
                loge(e.toString(), "h0xta")
            }
        }
    }
}
