/*
 * Item decoration that reserves room around each RecyclerView row and paints a solid bar in that
 * room. getItemOffsets reserves spacing above each row and dividerHeight plus spacing below it,
 * and onDraw starts the bar spacing past the row's bottom. With 2 and 30, the bar fills bottom+30
 * to bottom+32 and stays 30 px from both rows.
 */
package com.calvera.medical.CourseRecommendation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint;
    private final int mDividerHeight;
    private final int spacing;

    public DividerItemDecoration(int color, int dividerHeight, int spacing) {
        mPaint = new Paint();
        mPaint.setColor(color);
        this.mDividerHeight = dividerHeight;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = spacing;
        outRect.bottom = mDividerHeight + spacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int left = parent.getPaddingLeft();
            // The bar spans the parent's width inside its horizontal padding, not the child's
            // width.
            int right = parent.getWidth() - parent.getPaddingRight();
            int top = child.getBottom() + spacing;
            int bottom = top + mDividerHeight;

            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
