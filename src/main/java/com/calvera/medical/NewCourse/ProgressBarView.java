/*
 * Draws a square ring whose coloured arc covers a share of the circle set by a float progress
 * value. setProgress either writes that value at once or starts a ValueAnimator that writes it on
 * each frame, and every write calls invalidate so onDraw repaints from the current value.
 * setRingStyle changes the two Paint objects in the same way and also repaints. onMeasure forces
 * the view to be square, and onDraw fits both arcs inside the padding and the stroke.
 */
package com.calvera.medical.NewCourse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress (0..100): a grey track with a coloured arc from 12 o'clock, clockwise.
 */
public class ProgressBarView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * A float, so animation frames can land between whole percents; getProgress rounds it back to
     * an int.
     */
    private float progress;
    private ValueAnimator animator;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // The defaults make both strokes 4dp wide.
        setRingStyle(Color.parseColor("#EEEEEE"), Color.parseColor("#D71B1B"), 4, 4);
    }

    /**
     * @param trackColor    colour of the full ring behind the progress (0 = transparent)
     * @param progressColor colour of the progress arc
     * @param trackWidthDp  stroke width of the ring in dp
     * @param progressWidthDp stroke width of the arc in dp
     */
    public void setRingStyle(int trackColor, int progressColor, int trackWidthDp, int progressWidthDp) {
        // Widths arrive in dp and are scaled to pixels, e.g. 4dp at density 3 gives a 12px stroke.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(trackWidthDp * density);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressWidthDp * density);
        invalidate();
    }

    /** Moves to {@code progress} (clamped to 0..100) over {@code animMs} ms; 0 = at once. */
    public void setProgress(int progress, int animMs) {
        // Out-of-range input is clamped rather than rejected: 150 becomes 100 and -5 becomes 0.
        float target = Math.max(0, Math.min(100, progress));
        if (animator != null) {
            // Cancel any running animation first, so an old animator cannot keep overwriting
            // progress once a new target is set.
            animator.cancel();
        }
        if (animMs <= 0) {
            this.progress = target;
            invalidate();
            return;
        }
        // Starts from the current value, which may be mid-animation, so an interrupted animation
        // continues from where it stopped instead of jumping.
        animator = ValueAnimator.ofFloat(this.progress, target);
        animator.setDuration(animMs);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public int getProgress() {
        // Rounds half up, e.g. 49.5 reports 50.
        return Math.round(progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 40dp, which resolveSize uses for wrap_content up to the offered limit,
        // and the smaller side wins; e.g. an exact 200px width with a wrap height at density 2
        // gives an 80px square.
        int def = (int) (40 * getResources().getDisplayMetrics().density);
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the wider stroke so that neither stroke is clipped at the view edge.
        float stroke = Math.max(trackPaint.getStrokeWidth(), progressPaint.getStrokeWidth());
        float half = stroke / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // A colour of 0 is fully transparent, so drawing the track is skipped.
        if (trackPaint.getColor() != 0) {
            canvas.drawArc(oval, 0, 360, false, trackPaint);
        }
        if (progress > 0) {
            // The sweep is progress as a share of 360, e.g. 25 gives 90 degrees, a quarter ring.
            canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
        }
    }
}
