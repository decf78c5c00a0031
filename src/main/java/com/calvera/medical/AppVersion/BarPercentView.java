/*
 * Draws a rounded horizontal bar: a full-width background rectangle and, over it, a progress
 * rectangle whose right edge is the width times the fraction set by setPercentage. onMeasure
 * stores the measured size in mWidth and mHeight, onSizeChanged builds the gradient from them, and
 * onDraw draws with both. Only the two-argument constructor reads XML attributes; the others leave
 * the colours and radius at 0 and mDesiredHeight at -1, so height then falls back to dp_10.
 */
package com.calvera.medical.AppVersion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calvera.medical.R;

/**
 * 自定义带圆角的渐变水平工具条
 * <p>
 * 用于新版本进度显示
 * <p>
 * 默认高度10dp，滚动条背景默认为浅灰色，加载部分默认橙色，可设为渐变色，渐变起始色#3A3D4E，结束色#475B80
 *
 */
@SuppressLint("AppCompatCustomView")
public class BarPercentView extends View {
    /**
     * Holds a dimension resource id, not a pixel value; drawing uses the radius field.
     */
    public static final int RADIUS = R.dimen.dp_15;
    public static final float MAX = 100;

    private int mWidth;
    private int mHeight; // 设置成WRAP_CONTENT时的默认高度
    /**
     * While this is -1, onMeasure uses the dp_10 dimension as the desired height.
     */
    private int mDesiredHeight = -1; // height 属性值，未设置时为 -1

    private Paint mPaint;
    private RectF rectFBg, rectFProgress;

    /**
     * A fraction of the bar: setPercentage stores values of 1 or more as 1 and keeps lower values
     * as given.
     */
    private float progressPercent; // 已赋值为0

    private int bgColor; // 滚动条背景颜色，默认为浅灰色
    private int progressColor; // 进度颜色
    private boolean isGradient; // 加载部分是否是渐变色
    private LinearGradient gradient;
    private int startColor; // 默认为#3A3D4E渐变起始色，仅在isGradient为true时有效
    private int endColor; // 默认为#475B80渐变结束色，仅在isGradient为true时有效

    private int radius; // 默认15dp

    public BarPercentView(Context context) {
        super(context);
        init();
    }

    public BarPercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BarPercentView);
        bgColor = array.getColor(R.styleable.BarPercentView_bgColor, getResources().getColor(R.color.gray_cfcfcf));
        progressColor = array.getColor(R.styleable.BarPercentView_progressColor, getResources().getColor(R.color.orange_ffc032));
        // This is the attribute height; onMeasure later overwrites mHeight, so the attribute value
        // is also kept in mDesiredHeight.
        mHeight = array.getDimensionPixelSize(R.styleable.BarPercentView_height,
                context.getResources().getDimensionPixelSize(R.dimen.dp_10));
        mDesiredHeight = mHeight;

        isGradient = array.getBoolean(R.styleable.BarPercentView_isGradient, false);
        startColor = array.getColor(R.styleable.BarPercentView_startColor, getResources().getColor(R.color.black_3A3D4E));
        endColor = array.getColor(R.styleable.BarPercentView_endColor, getResources().getColor(R.color.black_475B80));

        radius = array.getDimensionPixelSize(R.styleable.BarPercentView_radius,
                context.getResources().getDimensionPixelSize(R.dimen.dp_15));
        array.recycle();
        init();
    }

    public BarPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the spec size in AT_MOST and EXACTLY modes. An UNSPECIFIED width gives 0,
        // so the bar draws nothing. Height uses the desired height unless the spec is EXACTLY.
        int magicWidth = 0;
        int magicHeight = MeasureSpec.getSize(heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.EXACTLY) {
            magicWidth = widthSpecSize;
        }
        // Example: a desired height of 30 px gives 30 under AT_MOST 200, 30 under UNSPECIFIED and
        // 50 under EXACTLY 50.
        int desiredHeight = mDesiredHeight >= 0 ? mDesiredHeight
                : getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            magicHeight = Math.min(desiredHeight, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.UNSPECIFIED) { // UNSPECIFIED 时取期望高度
            magicHeight = desiredHeight;
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            magicHeight = heightSpecSize;
        } else {
            magicHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        }
        mWidth = magicWidth;
        // Holds the measured height used for drawing; the attribute value stays in mDesiredHeight.
        mHeight = magicHeight;
        setMeasuredDimension(magicWidth, magicHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the whole bar, from (0,0) to (width, mHeight), not just the progress
        // part, so at 50% only the first half of the colour range shows. It runs after onMeasure,
        // so mHeight is the measured height.
        gradient = new LinearGradient(0, 0, getWidth(), mHeight, startColor, endColor, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画背景色
        mPaint.setShader(null);
        // mPaint is shared with the progress pass, which may have left the gradient on it; the
        // shader is cleared because a set shader would override this colour.
        mPaint.setColor(bgColor);
        // Both rectangles are reused; only right and bottom change, while left and top stay 0 from
        // init.
        rectFBg.right = mWidth;
        rectFBg.bottom = mHeight;
        canvas.drawRoundRect(rectFBg, radius, radius, mPaint);

        // 画进度
        rectFProgress.right = mWidth * progressPercent;
        // The right edge comes from the line above, e.g. a 400 px bar at 0.25 gives 100 px.
        rectFProgress.bottom = mHeight;

        if (this.isGradient) {
            mPaint.setShader(gradient);
        } else {
            // The background pass cleared the shader, so this plain colour takes effect.
            mPaint.setColor(progressColor);
        }
        canvas.drawRoundRect(rectFProgress, radius, radius, mPaint);
    }

    /**
     * 设置百分比
     * @param percentage 0-100，大于100按100处理，注意后缀加f，如50f
     */
    public void setPercentage(float percentage) {
        // Example: 50f becomes 0.5, and 150f becomes 1.5 and is stored as 1.
        float result = percentage / 100;
        if (result >= 1) {
            progressPercent = 1f;
        } else {
            progressPercent = result;
        }
        // Only a redraw is needed; the size does not depend on progress.
        invalidate();
    }

    private void init() {
        // In the two-argument constructor mHeight is the attribute height, elsewhere 0; onDraw
        // resets the bottom on every draw anyway.
        rectFBg = new RectF(0, 0, 0, mHeight);
        rectFProgress = new RectF(0, 0, 0, mHeight);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /** 获取更新后的进度 */
    public float getProgress() {
        // Returns the 0–1 fraction, not the 0–100 value passed in: setPercentage(40f) gives 0.4.
        return progressPercent;
    }
}
