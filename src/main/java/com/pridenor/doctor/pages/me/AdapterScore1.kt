/*
 * Binds a list of SkillScoreReport items to rows inflated from Z4MeScoreAdapter1Binding, and hands
 * each whole report to the row's z4Scorel view, which lays out that report's details through
 * setData.
 */
package com.pridenor.doctor.pages.me

import android.view.LayoutInflater
import android.view.ViewGroup

import com.garvelix.mvvm.base.adapter.CommonViewHolder
import com.garvelix.mvvm.base.adapter.RecyclerAdapter
import com.pridenor.doctor.databinding.Z4MeScoreAdapter1Binding
import com.pridenor.doctor.entity.result.SkillScoreReport

class AdapterScore1 : RecyclerAdapter<SkillScoreReport, Z4MeScoreAdapter1Binding>() {
    override fun viewBinding(parent: ViewGroup): Z4MeScoreAdapter1Binding {
        return Z4MeScoreAdapter1Binding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindViewHolder(
        holder: CommonViewHolder<Z4MeScoreAdapter1Binding>,
        m: SkillScoreReport,
        position: Int
    ) {
        holder.viewBanding {
            // The position is not used here, so all per-report layout happens inside setData.
            z4Scorel.setData(m)
        }
    }
}
