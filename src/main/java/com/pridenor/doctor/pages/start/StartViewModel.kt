/*
 * Handles password login for the start screen in two variants. Each variant builds a request map,
 * calls the repository, stores the returned login result, then starts a separate person-info
 * request. That request stores the login result together with the person info and shows a toast.
 * Every request catches its own failures: it logs them, and only an HttpLogout401Exception also
 * posts "eventLogout401". deal() is unrelated to login and only pushes a timestamp to observers.
 */
package com.pridenor.doctor.pages.start

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.BusUtils
import com.garvelix.mvvm.base.viewmodel.BaseViewModel
import com.garvelix.mvvm.utils.AppInformationUtil
import com.garvelix.mvvm.utils.DateUtil
import com.garvelix.utils.ext.loge
import com.hjq.toast.Toaster
import com.pridenor.doctor.config.YddConfig
import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.entity.result.AuthLoginResult
import com.pridenor.doctor.exception.HttpLogout401Exception
import com.pridenor.doctor.repository.YddClinicRepository
import com.pridenor.doctor.utils.SecretUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StartViewModel : BaseViewModel() {
    var type = 100
    /**
     * Starts at 0, and each deal() call sets it to the current time in milliseconds. A StateFlow
     * skips a value equal to the current one, so two calls in the same millisecond reach
     * collectors once.
     */
    val dataChangeMsf = MutableStateFlow(0L)

    fun deal() {
        viewModelScope.launch {
            dataChangeMsf.emit(DateUtil.getTimeInMillisLong())
        }
    }

    fun httpAuthLogin(userName: String, userPsw: String, orgId: String) {//密码登录
        viewModelScope.launch {
            try {
                val reqParam = mutableMapOf<String, String>()
                reqParam["username"] = userName
                reqParam["password"] = SecretUtil.encrypt(userPsw, "AES_KEY_16_CHARS", "AES_KEY_16_CHARS")
                reqParam["phoneSystem"] = "android"
                reqParam["orgId"] = orgId
                // If this call throws, the save and the person-info request below are both
                // skipped.
                val result = YddClinicRepository.authLogin1(reqParam)
                // The login result is saved before person info is fetched, so it stays stored even
                // if that later request fails.
                YddUserManager.getInstance().userInfoSave(result)
                // This launches a new coroutine and returns at once, so failures there are handled
                // in httpGetPersonInfo, not in this catch.
                httpGetPersonInfo(result)
            } catch (e: Throwable) {
                loge(e.toString(), "h0xta")
                if (e is HttpLogout401Exception) {
                    BusUtils.post("eventLogout401")
                }
            }
        }
    }

    fun httpAuthLoginC(userName: String, userPsw: String) {//密码登录
        viewModelScope.launch {
            try {
                val reqParam = mutableMapOf<String, String>()
                reqParam["username"] = userName
                reqParam["password"] = SecretUtil.encrypt(userPsw, "AES_KEY_16_CHARS", "AES_KEY_16_CHARS")
                reqParam["phoneSystem"] = "android"///////////////////用户登录的手机系统类型(android,ios)
                // oaId and mobileDeviceId get the same value, from identical getAndroidInfo(100)
                // calls.
                reqParam["oaId"] = YddConfig.getAndroidInfo(100)
                reqParam["mobileDeviceId"] = YddConfig.getAndroidInfo(100)
                reqParam["mobileBrand"] = Build.BRAND
                reqParam["mobileModel"] = Build.MODEL
                reqParam["mobileVersion"] = Build.VERSION.RELEASE
                reqParam["brandName"] = Build.BRAND///////////////////品牌名称
                // Only this field reports HarmonyOS, while phoneSystem stays "android".
                reqParam["operatingSystem"] = if (AppInformationUtil.isHarmonyOS()) "HarmonyOs" else "android"///////////////////系统
                reqParam["deviceType"] = "2"///////////////////设备类型
                reqParam["modelName"] = Build.MODEL///////////////////型号版本
                reqParam["modelCode"] = Build.DEVICE///////////////////品牌型号版本
                val result = YddClinicRepository.authLoginC(reqParam)
                YddUserManager.getInstance().userInfoSave(result)
                httpGetPersonInfo(result)
            } catch (e: Throwable) {
                loge(e.toString(), "h0xta")
                if (e is HttpLogout401Exception) {
                    BusUtils.post("eventLogout401")
                }
            }
        }
    }

    private fun httpGetPersonInfo(loginResult: AuthLoginResult) {
        viewModelScope.launch {
            try {
                val result = YddClinicRepository.getPersonInfoApp1()
                // Saves again through the two-argument overload, pairing the login result with the
                // person info.
                YddUserManager.getInstance().userInfoSave(loginResult,result)
                // Shown only when both the login and the person-info request succeed.
                Toaster.show("已调用密码登录")
            } catch (e: Throwable) {
                loge(e.toString(), "h0xta")
                if (e is HttpLogout401Exception) {
                    BusUtils.post("eventLogout401")
                }
            }
        }
    }
}
