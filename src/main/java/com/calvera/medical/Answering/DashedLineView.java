/*
 * Draws one horizontal dashed line across the view's full width at its vertical center, with a
 * paint set up once in the constructor.
 */
package com.calvera.medical.Answering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calvera.medical.R;

public class DashedLineView extends View {

    private Paint paint = new Paint();

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置虚线颜色
        paint.setColor(getResources().getColor(R.color.dashed_line_color)); // 确保在colors.xml中有这个颜色定义
        paint.setStrokeWidth(2); // 设置虚线宽度
        paint.setStyle(Paint.Style.STROKE); // 设置样式为描边
        // Intervals {15, 15}: a 15 px dash then a 15 px gap, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{15, 15}, 0)); // 设置虚线的间隔
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height uses integer division, e.g. height 5 draws the line at y = 2.
        super.onDraw(canvas);
        // 在视图的中间绘制一条水平虚线
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
    }
}
