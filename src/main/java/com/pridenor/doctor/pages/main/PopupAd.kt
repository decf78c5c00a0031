package com.pridenor.doctor.pages.main

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garvelix.mvvm.ext.setDebounceClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.pridenor.doctor.R
import com.pridenor.doctor.entity.result.HomeMsg

/**
 * Ad popup of the home page: the ad's text; a tap on the ad or on the close button (xImgv)
 * dismisses it and tells the listener which view was tapped and whether this is the recommend ad.
 */
class PopupAd(context: Context, private val ad: HomeMsg, private val recommend: Boolean) :
    CenterPopupView(context) {
    private var mListener: OnPopupAdClickListener? = null

    override fun getImplLayoutId() = R.layout.popup_ad

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.adTitleTv).text = ad.typeName ?: ""
        findViewById<TextView>(R.id.adContentTv).apply {
            text = ad.content
            setDebounceClickListener { click(it) }
        }
        findViewById<View>(R.id.xImgv).setDebounceClickListener { click(it) }
    }

    private fun click(view: View) {
        dismiss()
        mListener?.onClick(view, recommend)
    }

    fun setOnPopupAdClickListener(listener: OnPopupAdClickListener): PopupAd {
        mListener = listener
        return this
    }

    interface OnPopupAdClickListener {
        fun onClick(view: View?, recommend: Boolean)
    }
}
