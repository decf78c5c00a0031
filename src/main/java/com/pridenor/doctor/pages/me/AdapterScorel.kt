/*
 * Shows the steps of one report as numbered rows with name, description and score, and hides the
 * divider on the final row.
 */
package com.pridenor.doctor.pages.me

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garvelix.mvvm.base.adapter.CommonViewHolder
import com.garvelix.mvvm.base.adapter.RecyclerAdapter
import com.pridenor.doctor.databinding.Z4MeScoreItemBinding
import com.pridenor.doctor.entity.result.StepDetail

class AdapterScorel : RecyclerAdapter<StepDetail, Z4MeScoreItemBinding>() {
    override fun viewBinding(parent: ViewGroup): Z4MeScoreItemBinding {
        return Z4MeScoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindViewHolder(
        holder: CommonViewHolder<Z4MeScoreItemBinding>,
        m: StepDetail,
        position: Int
    ) {
        // Divider visibility is set on every bind in both branches, so a recycled row never keeps
        // a stale hidden divider.
        holder.viewBanding {
            // Numbering is one-based: position 0 with name "Warm-up" shows "1.Warm-up".
            tipTv.text = "${position + 1}.${m.name}"
            tip1Tv.text = m.dec
            // The step score is shown as its plain toString value with no prefix.
            scoreTv.text = m.score.toString()
            // no divider below the last step
            lineV.visibility =
                if (position == data.size - 1) View.GONE else View.VISIBLE
        }
    }
}
