/*
 * Opens one notice in the message panel: it hides the list, shows the detail view, fills the title
 * and text, and shows msg1ScrollImgv only for long text.
 */
package com.pridenor.doctor.pages.set

import android.view.View
import com.pridenor.doctor.databinding.SetActivityBinding
import com.pridenor.doctor.entity.result.HomeMsg

class ShowMsgDetails(private val msg: HomeMsg) : (SetActivityBinding) -> Unit {
    override fun invoke(binding: SetActivityBinding) {
        binding.run {
            msgBfl.visibility = View.GONE
            msgDetailsCl.visibility = View.VISIBLE

            msgTitleTv.text = msg.typeName ?: ""
            msgHiTv.text = msg.content

            // Text over 300 characters shows the indicator, so 301 characters shows it and exactly
            // 300 hides it.
            if (msg.content.length > 300) {
                msg1ScrollImgv.visibility = View.VISIBLE
            } else {
                msg1ScrollImgv.visibility = View.INVISIBLE
            }
        }
    }
}
