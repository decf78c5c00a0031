/*
 * Shows a score report screen. initParam copies the exam and skill parameters from the launching
 * intent into the view model, creates the list adapter and starts the record request. initView
 * binds the list and fills the header and score views from an ExamResultVo cached in
 * YddConfig.kvData under "scoreReportExam". initFlow refreshes the adapter from viewModel.mData
 * each time the view model signals that a load has ended. viewShow reads paperName, skillName and
 * score from the view model, so initParam has to run before initView for those texts to appear.
 */
package com.pridenor.doctor.pages.me

import android.content.pm.ActivityInfo
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvelix.annotation.StatusBar
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.garvelix.mvvm.ext.getColorM
import com.garvelix.mvvm.ext.setDebounceClickListener
import com.garvelix.mvvm.utils.ConvertUtil
import com.garvelix.mvvm.utils.DateUtil
import com.garvelix.utils.ext.loge
import com.gyf.immersionbar.ImmersionBar
import com.pridenor.doctor.R
import com.pridenor.doctor.config.YddConfig
import com.pridenor.doctor.databinding.Z4MeScorePeportBinding
import com.pridenor.doctor.entity.result.ExamResultVo
import kotlinx.coroutines.launch

@StatusBar(enabled = true, transparent = true)
class Z4ScorePeportActivity : BaseVMActivity<Z4MeScorePeportBinding, Z4ScorePeportViewModel>() {

    /**
     * Created in initParam and read by initView and the flow collector, so using it before
     * initParam throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapterScore1: AdapterScore1

    companion object {
        private const val TAG = "Z4ScorePeportActivity"
    }

    override fun screenOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun initParam() {
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            navigationBarDarkIcon(true).navigationBarColor(R.color.color_white)
            init()
        }.init()

        intent?.run {
            // A missing type extra falls back to 100, and each missing string extra becomes null.
            viewModel.type = getIntExtra("type", 100)
            viewModel.businessId = getStringExtra("id")
            viewModel.skillId = getStringExtra("skillId")
            viewModel.skillName = getStringExtra("skillName")
            viewModel.score = getStringExtra("score")
            viewModel.paperName = getStringExtra("paperName")
        }

        mAdapterScore1 = AdapterScore1()

        // The request is started before the views are bound, and its result reaches the list only
        // through dataChangeMsf.
        viewModel.httpGetExamPracticeRecord()
    }

    override fun initView() {

        bodyBinding {
            backImgv.setDebounceClickListener({ closeActivity() })
            titleTv.setDebounceClickListener({ closeActivity() })

            rv.layoutManager = LinearLayoutManager(this@Z4ScorePeportActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            rv.adapter = mAdapterScore1

        }

        // If nothing is cached under this key, or the value is not an ExamResultVo, the as? cast
        // gives null and viewShow leaves every header and score view unchanged.
        val obj = YddConfig.kvData["scoreReportExam"]
        viewShow(obj as? ExamResultVo)

    }

    override fun initFlow() {

        lifecycleScope.launch {
            viewModel.dataChangeMsf.collect {
                // The StateFlow starts at 0, so the initial value is skipped. Every finished
                // request, successful or not, emits a timestamp, so the adapter receives whatever
                // mData holds at that point, which may still be null.
                if (it > 0) {
                    mAdapterScore1.set(viewModel.mData)
                }
            }
        }

    }


    private fun viewShow(data: ExamResultVo?) {
        data?.run {
            bodyBinding {
                nameTv.setText(viewModel.paperName)
                // A null skillName is shown as an empty value after the label.
                detailTv.setText(getString(R.string.exam_con) + "：" + (viewModel.skillName ?: ""))
                timeTv.setText(endTime ?: "")
                peopleTv.setText(getString(R.string.exam_join_num) + "：" + "${candidateSize ?: ""}${getString(R.string.home_agency_people2)}")
                // A null timeCost is shown as a zero duration.
                useTimeTv.setText(
                    getString(R.string.exam_answer9) + "：" + DateUtil.secondsToMinutesText(
                        timeCost ?: 0
                    ) + getString(R.string.time_minute1)
                )

                // toFloat throws on a score that is not a number; the catch below logs it and
                // leaves the progress circle and score texts as they were.
                try {
                    if (viewModel.score.isNullOrEmpty().not()) {
                        viewModel.score?.run {
                            val v = toFloat()
                            val colorGreen =
                                cpv.context.getColorM(R.color.c_1eb254)

                            cpv.setProgressColor(colorGreen)
                            cpv.setBackgroundCircleColor(
                                cpv.context.getColorM(
                                    R.color.c_e3e3e3
                                )
                            )
                            cpv.setProgress(v, true)

                            score1Tv.setTextColor(colorGreen)
                            score2Tv.setTextColor(colorGreen)

                            // The formatted score is split at its dot so the whole and decimal
                            // parts can use separate views. For example, text 85.5 shows "85" and
                            // ".5".
                            val nStr = ConvertUtil.floatToString(v)
                            val dotIndex = nStr.indexOf(".")
                            // indexOf returns -1 when there is no dot, and a dot at index 0 is
                            // also sent to the else branch.
                            if (dotIndex > 0) {
                                score1Tv.setText(nStr.substring(0, dotIndex))
                                score2Tv.setText(nStr.substring(dotIndex))
                                score2Tv.visibility = View.VISIBLE
                            } else {
                                // Without a decimal part the value is truncated, so 90.0 shows
                                // "90" and the decimal view is hidden.
                                score1Tv.setText(v.toInt().toString())
                                score2Tv.visibility = View.GONE
                            }
                        }
                    }
                } catch (_: Throwable) {
                    "156 分数异常：${data.examScore}".loge(TAG)
                }
            }
        }
    }

}
