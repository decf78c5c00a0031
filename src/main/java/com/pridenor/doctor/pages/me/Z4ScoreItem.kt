/*
 * A vertical layout that shows one skill report: its name, its total score and a nested,
 * non-scrolling list of its steps fed through an AdapterScorel.
 */
package com.pridenor.doctor.pages.me

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pridenor.doctor.R
import com.pridenor.doctor.entity.result.SkillScoreReport

class Z4ScoreItem : LinearLayout {

    /**
     * Created during property initialization, which runs before the constructor body, so initView
     * can attach it.
     */
    private val mAdapter = AdapterScorel()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // The layout must be inflated into this view before initView runs, or the findViewById
        // lookups would fail.
        inflate(context, R.layout.z4_me_score_weiget, this)
        initView()
    }

    private lateinit var tipTv: TextView
    private lateinit var scoreTv: TextView
    private lateinit var rv: RecyclerView

    private fun initView() {
        tipTv = findViewById(R.id.tipTv)
        scoreTv = findViewById(R.id.scoreTv)
        rv = findViewById(R.id.rv)

        rv.run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(rv.context).apply {
                this.orientation = LinearLayoutManager.VERTICAL
            }
            adapter = mAdapter
        }
    }

    fun setData(data: SkillScoreReport) {
        tipTv.text = data.name
        // A score of 85 is shown as "得分：85".
        scoreTv.text = "得分：${data.score}"
        mAdapter.set(data.stepDetails)
    }
}
