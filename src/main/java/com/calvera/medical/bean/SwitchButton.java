/*
 * Draws the switch itself rather than using CompoundButton's drawables. onMeasure asks for 52 by
 * 30 dp, and onDraw paints a pill-shaped track and a white thumb whose side follows isChecked.
 */
package com.calvera.medical.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A drawn on/off switch: a rounded track with a round thumb, orange when checked. A tap toggles it.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Pixels per dp, read once so that onMeasure and onDraw can scale the 52 and 30 dp sizes.
     */
    private final float density;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        setFocusable(true);
        // Clearing the button drawable and the background leaves only what onDraw paints.
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the preferred size is 104 by 60 px; resolveSize keeps it unless the
        // parent's spec is exact or smaller.
        int w = resolveSize((int) (52 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clamped to the preferred size, so a larger view keeps the same switch, centred
        // vertically but left-aligned. For example, a 200 by 100 px view at density 2 gives h 60,
        // w 104 and top 20.
        float h = Math.min(getHeight(), 30 * density);
        float w = Math.min(getWidth(), 52 * density);
        float top = (getHeight() - h) / 2;
        rect.set(0, top, w, top + h);
        paint.setColor(isChecked() ? Color.parseColor("#FF6600") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // A 2 dp rim around the thumb: in the example the radius is 26 px, centred at x 74 when
        // checked and x 30 when not.
        float r = h / 2 - 2 * density;
        float cx = isChecked() ? w - h / 2 : h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, r, paint);
    }
}
