/*
 * Draws a single light grey dashed vertical line down the middle of the view, from its top edge to
 * its bottom edge.
 */
package com.calvera.medical.express;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VerticalDashedLine extends View {
    private Paint paint;

    public VerticalDashedLine(Context context) {
        super(context);
        init();
    }

    public VerticalDashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalDashedLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the paint exists before onDraw. The dash array gives 25 px
     * drawn then a 20 px gap, so a 90 px tall view shows two dashes.
     */
    private void init() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#DBDBDB")); // 设置浅灰色
        paint.setStrokeWidth(5); // 虚线的宽度设置为5，可以根据需要调整
        paint.setPathEffect(new DashPathEffect(new float[]{25, 20}, 0)); // 设置虚线样式
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float startY = 0;
        float stopY = height;
        // The width is halved in integer math before it becomes a float, so an 11 px wide view
        // draws at x = 5, not 5.5.
        float centerX = getWidth() / 2; // 绘制在视图的中心
        canvas.drawLine(centerX, startY, centerX, stopY, paint);
    }
}
