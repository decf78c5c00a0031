/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0; not served): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A line chart drawn plainly: left axis with its labels and dashed grid, the x labels from the
 * formatter, each data set's line with its points and values, and the legend at the bottom left.
 */
public class LineChart extends View {
    /**
     * The description is never drawn here, while MPAndroidChart draws its text at the bottom right
     * while it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is never drawn or read here, while MPAndroidChart draws a right axis unless
     * it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    /**
     * This flag and scaleEnabled are stored only: this view handles no touch, so the dragging and
     * pinch zoom that MPAndroidChart's chart offers by default never happen.
     */
    private boolean touchEnabled = true;
    private boolean scaleEnabled = true;
    private final float[] extraOffsets = new float[4];

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** No animation here: the chart is drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = (extraOffsets[0] + 28) * density;
        float top = (extraOffsets[1] + 4) * density;
        float right = getWidth() - extraOffsets[2] * density;
        float bottom = getHeight() - (extraOffsets[3] + 34) * density;
        if (right <= left || bottom <= top) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        minX -= xAxis.getSpaceMin();
        maxX += xAxis.getSpaceMax();
        // The y range is the bare data range, while MPAndroidChart pads it by spaceTop and
        // spaceBottom, ten percent each by default.
        float yMin = axisLeft.getAxisMinimum(minY);
        float yMax = axisLeft.getAxisMaximum(maxY);
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        float xSpan = maxX - minX <= 0 ? 1 : maxX - minX;

        // left axis: labels and dashed grid
        int labels = Math.max(2, axisLeft.getLabelCount());
        paint.setTextSize(axisLeft.getTextSize() * density);
        for (int i = 0; i < labels; i++) {
            float v = yMin + (yMax - yMin) * i / (labels - 1);
            float y = bottom - (v - yMin) / (yMax - yMin) * (bottom - top);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axisLeft.getGridColor());
            paint.setStrokeWidth(density);
            float[] dash = axisLeft.getGridDash();
            paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
            canvas.drawLine(left, y, right, y, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(String.valueOf(Math.round(v)), extraOffsets[0] * density, y + 4 * density, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getTextColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        // x labels
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setColor(xAxis.getTextColor());
        // X labels always go below the plot here, whatever the position, enabled flag or
        // granularity says, while MPAndroidChart defaults the x axis position to TOP.
        for (Entry e : data.getDataSets().get(0).getEntries()) {
            String label = xAxis.getValueFormatter() != null
                    ? xAxis.getValueFormatter().getFormattedValue(e.getX()) : String.valueOf(e.getX());
            float x = left + (e.getX() - minX) / xSpan * (right - left);
            canvas.drawText(label, x - paint.measureText(label) / 2, bottom + 14 * density, paint);
        }
        // lines, points and values
        for (LineDataSet set : data.getDataSets()) {
            float px = 0, py = 0;
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float x = left + (e.getX() - minX) / xSpan * (right - left);
                float y = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth() * density);
                if (!first) {
                    canvas.drawLine(px, py, x, y, paint);
                }
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * density);
                String value = e.getY() == Math.round(e.getY()) ? String.valueOf(Math.round(e.getY())) : String.format("%.1f", e.getY());
                canvas.drawText(value, x - paint.measureText(value) / 2, y - 6 * density, paint);
                px = x;
                py = y;
                first = false;
            }
        }
        // legend
        float lx = left;
        float ly = getHeight() - 6 * density;
        paint.setTextSize(legend.getTextSize() * density);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            float f = legend.getFormSize() * density;
            canvas.drawRect(lx, ly - f, lx + f, ly, paint);
            paint.setColor(legend.getTextColor());
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, lx + f + 4 * density, ly, paint);
            lx += f + 12 * density + paint.measureText(label);
        }
    }
}
