/*
 * Shows a centered popup with an optional title, a detail text and either one button or two
 * buttons, and forwards button clicks to one listener. Callers chain the setters to store texts,
 * colors, sizes and gravity in fields. onCreate then reads those fields once and applies them to
 * the views. Whether the second button text is null or empty decides which button layout is shown.
 */
package com.pridenor.doctor.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.garvelix.mvvm.ext.setDebounceClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.pridenor.doctor.R

class PopupCommonDialog1(context: Context) : CenterPopupView(context) {
    private var mListener: OnPopupCommonDialogClickListener? = null

    private lateinit var oneTv: TextView
    private lateinit var titleTv: TextView

    /**
     * Null or empty hides the title view entirely with GONE.
     */
    private var mTitleStr: String? = ""

    //详情
    private var mTipStr: String = ""
    private var mOneStr: String = ""
    /**
     * Null or empty switches the dialog to single-button mode; any other value shows two buttons.
     */
    private var mTwoStr: String? = ""

    /**
     * For every color and size field, -1 means keep whatever the layout sets.
     */
    private var mTitleColorRes: Int = -1
    private var mTitleSize: Int = -1

    private var mTipColorRes: Int = -1
    private var mTipSize: Int = -1
    /**
     * Passed straight to the detail view's gravity, so any Gravity flags combine as usual.
     */
    private var mTipGravity: Int = Gravity.CENTER

    private var mSingleColorRes: Int = -1
    private var mSingleSize: Int = -1

    private var mOneColorRes: Int = -1
    private var mOneSize: Int = -1

    //布局文件
    override fun getImplLayoutId() = R.layout.popup_common_dialog1

    /**
     * The stored values are applied only here, so setters called after the popup is created do not
     * change the views already shown.
     */
    override fun onCreate() {
        super.onCreate()
        dealInit()
    }

    private fun dealInit() {
        titleTv = findViewById(R.id.titleTv)
        oneTv = findViewById(R.id.oneTv)
        // Every button hands the clicked view to the listener, so the listener can tell buttons
        // apart by view id.
        oneTv.setDebounceClickListener {
            mListener?.onClick(oneTv)
        }

        findViewById<TextView>(R.id.twoTv)?.setDebounceClickListener {
            mListener?.onClick(it)
        }

        findViewById<TextView>(R.id.singleTv)?.setDebounceClickListener {
            mListener?.onClick(it)
        }

        findViewById<TextView>(R.id.detailTv)?.let {
            it.text = mTipStr
            if (-1 != mTipColorRes) {
                it.setTextColor(mTipColorRes)
            }
            if (-1 != mTipSize) {
                // A stored size of 14 becomes 14sp through COMPLEX_UNIT_SP.
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTipSize.toFloat())
            }
            it.gravity = mTipGravity
        }
        // Without a second button text, only the single button is shown
        if (mTwoStr.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
            findViewById<Group>(R.id.twoCvGrop)?.visibility = View.INVISIBLE
            findViewById<View>(R.id.lineV1)?.visibility = View.INVISIBLE
            // In single mode the first button text mOneStr goes on singleTv, styled by the single
            // color and size.
            findViewById<TextView>(R.id.singleTv)?.let {
                it.text = mOneStr
                visibility = View.VISIBLE

                if (-1 != mSingleColorRes) {
                    it.setTextColor(mSingleColorRes)
                }
                if (-1 != mSingleSize) {
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSingleSize.toFloat())
                }
            }
        } else {
            // In two-button mode oneTv gets the one color and size, while twoTv only gets its
            // text.
            findViewById<Group>(R.id.twoCvGrop)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.singleTv)?.visibility = View.INVISIBLE
            findViewById<View>(R.id.lineV1)?.visibility = View.VISIBLE

            oneTv.text = mOneStr
            if (-1 != mOneColorRes) {
                oneTv.setTextColor(mOneColorRes)
            }
            if (-1 != mOneSize) {
                oneTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOneSize.toFloat())
            }

            findViewById<TextView>(R.id.twoTv)?.text = mTwoStr
        }

        // Title color and size are applied only when the title is shown.
        if (mTitleStr.isNullOrEmpty()) {
            titleTv.visibility = View.GONE
        } else {
            titleTv.visibility = View.VISIBLE
            if (-1 != mTitleColorRes) {
                titleTv.setTextColor(mTitleColorRes)
            }
            if (-1 != mTitleSize) {
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleSize.toFloat())
            }
            titleTv.text = mTitleStr
        }
    }

    /**
     * This overload leaves mTipGravity unchanged, so a gravity set by an earlier call is kept.
     */
    fun setCommonDialog(
        tipStr: String,
        oneStr: String,
        twoStr: String? = "",
        titleStr: String? = ""
    ): PopupCommonDialog1 {
        mTipStr = tipStr
        mOneStr = oneStr
        mTwoStr = twoStr
        mTitleStr = titleStr
        return this
    }

    /**
     * Sets the same fields as the overload above, plus the detail text gravity.
     */
    fun setCommonDialog(
        tipStr: String,
        oneStr: String,
        twoStr: String? = "",
        titleStr: String? = "",
        tipGravity: Int = Gravity.CENTER
    ): PopupCommonDialog1 {
        mTipStr = tipStr
        mOneStr = oneStr
        mTwoStr = twoStr
        mTitleStr = titleStr
        mTipGravity = tipGravity
        return this
    }

    /**
     * Both values are ignored when the title ends up hidden.
     */
    fun setTitelColorSize(titleColorRes: Int, titleSize: Int): PopupCommonDialog1 {
        mTitleColorRes = titleColorRes
        mTitleSize = titleSize
        return this
    }

    /**
     * Despite the parameter names, these values style the detail text, not the title.
     */
    fun setTipColorSize(titleColorRes: Int, titleSize: Int): PopupCommonDialog1 {
        mTipColorRes = titleColorRes
        mTipSize = titleSize
        return this
    }

    fun setSingleColorSize(colorRes: Int, size: Int): PopupCommonDialog1 {
        mSingleColorRes = colorRes
        mSingleSize = size
        return this
    }

    fun setOneColorSize(colorRes: Int, size: Int): PopupCommonDialog1 {
        mOneColorRes = colorRes
        mOneSize = size
        return this
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnPopupCommonClickListener(listener: OnPopupCommonDialogClickListener): PopupCommonDialog1 {
        this.mListener = listener
        return this
    }

    /**
     * Receives whichever of the three buttons was clicked.
     */
    interface OnPopupCommonDialogClickListener {
        fun onClick(view: View)
    }
}
