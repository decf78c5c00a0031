/*
 * Fills the feedback detail panel from one message. It swaps the feedback list area for the detail
 * view and shows the current user's avatar beside the message content. The reply and its image are
 * shown only when a reply exists.
 */
package com.pridenor.doctor.pages.set

import android.view.View
import com.garvelix.mvvm.ext.load
import com.pridenor.doctor.R
import com.pridenor.doctor.config.YddHostConfig
import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.databinding.SetActivityBinding
import com.pridenor.doctor.entity.result.HomeMsg

class ShowFeedbackDetails(private val msg: HomeMsg) : (SetActivityBinding) -> Unit {
    override fun invoke(binding: SetActivityBinding) {
        binding.run {
            detailsCl.visibility = View.VISIBLE
            fiveBfl.visibility = View.GONE

            // The stored avatar path is turned into a full URL before loading.
            msgUserImgv.load(YddHostConfig.getInstance().getFileFullUrl(YddUserManager.getInstance().userAvatar()), R.drawable.common_user_icon0, R.drawable.common_user_icon0, true, true)
            msgHiImgv.setImageResource(R.drawable.common_share)
            userTv.text = msg.content

            // A null reply and an empty reply are treated alike: the text is cleared and the image
            // hidden. INVISIBLE keeps the image's space in the layout.
            if (null == msg.reply || 0 == msg.reply!!.length) {
                hiTv.text = ""
                msgHiImgv.visibility = View.INVISIBLE
            } else {
                hiTv.text = msg.reply
                msgHiImgv.visibility = View.VISIBLE
            }
        }
    }
}
