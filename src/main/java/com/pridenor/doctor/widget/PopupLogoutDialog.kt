/*
 * A centred XPopup dialog with two buttons that forwards either tap to one listener.
 */
package com.pridenor.doctor.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garvelix.mvvm.ext.setDebounceClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.pridenor.doctor.R

/**
 * 退出登录 confirmation: oneTv confirms, twoTv cancels; both go to the listener.
 */
class PopupLogoutDialog(context: Context) : CenterPopupView(context) {
    private var mListener: OnPopupLogoutDialogClickListener? = null

    override fun getImplLayoutId() = R.layout.popup_logout_dialog

    override fun onCreate() {
        super.onCreate()
        // Both buttons call the same method, so the listener tells them apart by the view it gets;
        // nothing here dismisses the dialog, which is left to the listener. A tap before a
        // listener is set does nothing.
        findViewById<TextView>(R.id.oneTv).setDebounceClickListener { mListener?.onClick(it) }
        findViewById<TextView>(R.id.twoTv).setDebounceClickListener { mListener?.onClick(it) }
    }

    fun setOnPopupLogoutDialogClickListener(listener: OnPopupLogoutDialogClickListener): PopupLogoutDialog {
        mListener = listener
        return this
    }

    interface OnPopupLogoutDialogClickListener {
        fun onClick(v: View)
    }
}
