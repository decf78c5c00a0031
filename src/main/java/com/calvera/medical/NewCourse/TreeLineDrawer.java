/*
 * Draws tree connector lines on a canvas for one row, using a shared grey 2px stroke. It draws a
 * horizontal line from the left edge to the row's indent, an upper vertical half for nested
 * levels, a lower half and a filled dot when the node has children, and the lower half only if
 * visible is also true.
 */
package com.calvera.medical.NewCourse;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class TreeLineDrawer {
    /**
     * A single static Paint shared by every call, configured once in the static block.
     */
    private static final Paint paint = new Paint();
    static {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.parseColor("#888888"));
    }

    public static void drawConnectors(Canvas canvas, View itemView,
                                      int level, boolean isFirst, boolean hasChildren,boolean visible) {
        int width = itemView.getWidth();
        int height = itemView.getHeight();
        // Level 2 in a 100px-tall row gives indentWidth 64 and midY 50, so the horizontal segment
        // runs from (0, 50) to (64, 50).
        float indentWidth = level * 32; // 每层32px
        float midY = height / 2f;

        Path path = new Path();
        // 水平线（父节点右侧 → 当前节点）
        path.moveTo(0, midY);
        path.lineTo(indentWidth, midY);

        // 垂线（除第一层）
        if (level > 0 ) {
            // 上半段垂线
            path.moveTo(indentWidth, 0);
            path.lineTo(indentWidth, midY);
        }
        // 下半段垂线（仅在有子节点且visible时绘制）
        if (hasChildren && visible) {
            path.moveTo(indentWidth, midY);
            path.lineTo(indentWidth, height);
        }
        // 节点前的圆点
        if (hasChildren) { // 仅在有子节点时显示
            // A copy is made so that switching to FILL for the dot leaves the shared stroke paint
            // unchanged.
            Paint circlePaint = new Paint(paint);
            circlePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(indentWidth, midY, 4f, circlePaint);
        }
        canvas.drawPath(path, paint);
    }
}
