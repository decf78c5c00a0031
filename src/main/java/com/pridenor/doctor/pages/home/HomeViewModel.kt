package com.pridenor.doctor.pages.home

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.BusUtils
import com.garvelix.mvvm.base.viewmodel.BaseViewModel
import com.garvelix.utils.ext.loge
import com.pridenor.doctor.entity.result.AuthLoginResult
import com.pridenor.doctor.entity.result.HomeMsg
import com.pridenor.doctor.exception.HttpLogout401Exception
import com.pridenor.doctor.repository.postAgentLogin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
    /** The recommend ad waiting to pop up once the countdown is over. */
    var mRecommendMsgData: HomeMsg? = null

    /** Seconds left before the recommend ad; HomeCountdownCollector re-posts 105 while positive. */
    val countdownMsf = MutableStateFlow(0L)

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
}
