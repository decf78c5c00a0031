/*
 * Loads the settings screen's notices, feedback, user agreement and privacy text, and keeps each
 * result in a public field that the screen reads. Every request runs through guarded, which clears
 * lastError, records any failure and then emits a new dataChangeMsf value; the screen reacts by
 * reading all fields again. A field keeps its previous value when its request fails.
 */
package com.pridenor.doctor.pages.set

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.BusUtils
import com.garvelix.mvvm.base.viewmodel.BaseViewModel
import com.garvelix.mvvm.utils.DateUtil
import com.garvelix.utils.ext.loge
import com.pridenor.doctor.entity.result.FeedBackPageList
import com.pridenor.doctor.entity.result.HomeMsgList
import com.pridenor.doctor.exception.HttpLogout401Exception
import com.pridenor.doctor.repository.YddClinicRepository
import com.pridenor.doctor.repository.collectFeedBackPage
import com.pridenor.doctor.repository.getMaintain
import com.pridenor.doctor.repository.getNoticeList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class SetViewModel : BaseViewModel() {
    var noticeMsgList: HomeMsgList? = null
    var feedBackList: FeedBackPageList? = null
    var agreementText: String = ""
    var privacyText: String = ""

    /** A new timestamp after each finished request (success or not); 0 before any. */
    val dataChangeMsf = MutableStateFlow(0L)
    var lastError: String? = null

    /**
     * Signals completion whether block succeeded or threw; a 401 also posts eventLogout401 on the
     * bus, and lastError holds the exception's message, which can itself be null.
     */
    private suspend fun guarded(block: suspend () -> Unit) {
        try {
            lastError = null
            block()
        } catch (e: Throwable) {
            loge(e.toString(), "h0xta")
            lastError = e.message
            if (e is HttpLogout401Exception) {
                BusUtils.post("eventLogout401")
            }
        }
        // The value is the clock time or, when that is not larger, the previous value plus one, so
        // two requests ending in the same millisecond still give different values and the
        // StateFlow, which skips equal values, notifies both times. Example: previous 1000 and
        // clock 1000 emit 1001.
        dataChangeMsf.emit(maxOf(DateUtil.getTimeInMillisLong(), dataChangeMsf.value + 1))
    }

    /** 消息中心: the published notices, first page. */
    fun httpGetNoticeList() {
        viewModelScope.launch {
            guarded { getNoticeList(1, 10, 1).collect { noticeMsgList = it } }
        }
    }

    /** 意见反馈: the user's feedback. */
    fun httpGetFeedBackList() {
        viewModelScope.launch {
            guarded { flow { collectFeedBackPage("", "", 1, 100) }.collect { feedBackList = it } }
        }
    }

    /** 用户协议 (type 1) and 隐私政策 (type 2) as plain text. */
    fun httpGetAgreement(type: Int) {
        viewModelScope.launch {
            guarded {
                YddClinicRepository.getMaintain(mapOf("type" to type)).collect {
                    // The same request serves both texts; type picks which field is filled.
                    if (type == 1) agreementText = it else privacyText = it
                }
            }
        }
    }
}
