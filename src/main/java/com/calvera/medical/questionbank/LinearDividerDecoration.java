package com.calvera.medical.questionbank;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider that reserves a fixed band next to each item and paints it in a solid color.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel size used both for the space reserved in getItemOffsets and for the thickness of the band
     * drawn in onDraw.
     */
    private int mDividerHeight=40;
    private int mDividerColor=Color.RED;
    private Paint mPaint;
    private int mOrientation;


    public LinearDividerDecoration(int orientation){
        mOrientation=orientation;
        mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mDividerColor);
    }


    /**
     * 为分割线预留空间：mOrientation==1 时在底部，否则在右侧
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 1 is the value of LinearLayoutManager.VERTICAL, so space goes below each item; any other
        // value puts it on the right.
        if(mOrientation==1){
            outRect.set(0,0,0,mDividerHeight);
        }else {
            outRect.set(0,0,mDividerHeight, 0);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The band starts at each visible child's bottom edge and spans the full parent width, or,
        // for the other orientation, at its right edge and spans the full parent height.
        // Only children currently attached are painted.
        c.save();
        int childCount=parent.getChildCount();
        for(int i=0;i<childCount;i++){
            View child=parent.getChildAt(i);
            if(mOrientation==1){
                int parentWidth=parent.getWidth();
                int childBottom=child.getBottom();
                c.drawRect(0,childBottom,parentWidth,childBottom+mDividerHeight,mPaint);
            }else {
                int parentHeight=parent.getHeight();
                int childRight=child.getRight();
                c.drawRect(childRight,0,childRight+mDividerHeight,parentHeight,mPaint);
            }
        }
        c.restore();
    }
}
