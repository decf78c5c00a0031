/*
 * A ListView that always replaces the height constraint when measured, so it reports the height
 * its items need and shows every item.
 */
package com.calvera.medical.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义ListView
 */

public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制，展开显示全部条目
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside a MeasureSpec's two mode
        // bits. AT_MOST then lets the list take just the height its items need.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
