/*
 * Stand-in for XPopup's CenterPopupView (com.lxj:xpopup, not served): a popup centred on screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null && child.getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) child.getLayoutParams()).gravity = Gravity.CENTER;
        }
    }
}
