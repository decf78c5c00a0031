/*
 * Holds the report parameters set by the activity and loads the current user's skill score records
 * into mData. When a load ends, in success or failure, dataChangeMsf receives the current time,
 * and the activity collects that value as its signal to refresh the list.
 */
package com.pridenor.doctor.pages.me

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.BusUtils
import com.garvelix.mvvm.base.viewmodel.BaseViewModel
import com.garvelix.mvvm.utils.DateUtil
import com.garvelix.utils.ext.loge
import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.entity.result.SkillScoreReport
import com.pridenor.doctor.exception.HttpLogout401Exception
import com.pridenor.doctor.repository.YddClinicRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class Z4ScorePeportViewModel : BaseViewModel() {
    var type: Int = 100

    var businessId: String? = ""

    var skillId: String? = ""

    var paperName: String? = ""

    var skillName: String? = ""

    var score: String? = ""

    var mData: List<SkillScoreReport>? = null

    /**
     * Starts at 0 and is used only as a "load ended" signal. Two emissions with the same
     * millisecond value are conflated by the StateFlow and notify collectors only once.
     */
    val dataChangeMsf = MutableStateFlow(0L)

    fun httpGetExamPracticeRecord() {
        // With no logged-in user no request is made and no value is emitted, so the list is never
        // filled.
        if (YddUserManager.getInstance().userIsLogin().not()) return

        viewModelScope.launch {
            try {

                mData = YddClinicRepository.getExamPracticeRecord(
                    businessId,
                    skillId,
                    YddUserManager.getInstance().userId()
                )
                dataChangeMsf.emit(DateUtil.getTimeInMillisLong())

            } catch (e: Throwable) {
                e.toString().loge("h0xta")
                if (e is HttpLogout401Exception) {
                    BusUtils.post("eventLogout401")
                }
                dataChangeMsf.emit(DateUtil.getTimeInMillisLong())
            }
        }
    }


}
