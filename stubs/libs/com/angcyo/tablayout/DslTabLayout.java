/*
 * Stand-in for angcyo's DslTabLayout (com.angcyo.tablayout, not served): laid out as a horizontal
 * LinearLayout of its tab children.
 */
package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DslTabLayout extends LinearLayout {
    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
