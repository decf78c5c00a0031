/*
 * Draws a ring-shaped progress indicator. Both colours can be changed at any time and redraw at
 * once; setProgress clamps its value and either stores it directly or runs a 600 ms animator that
 * updates progress and redraws on each frame. onDraw turns the current value into a sweep angle.
 */
package com.pridenor.doctor.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Score ring: a background circle and a progress arc of progress/100 of the circle, from the top,
 * clockwise; setProgress(v, true) animates to the new value.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stroke is 8 dp in pixels, e.g. 24 px at density 3; both paints share it so the arc lies
     * exactly over the background circle.
     */
    private val strokeWidthPx = 8f * resources.displayMetrics.density
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        strokeCap = Paint.Cap.ROUND
        color = Color.GREEN
    }
    private val oval = RectF()
    private var progress = 0f

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setBackgroundCircleColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun getProgress(): Float = progress

    fun setProgress(value: Float, animate: Boolean) {
        // Values outside 0..100 are clamped, e.g. 130 becomes 100, a full ring.
        val target = value.coerceIn(0f, 100f)
        if (!animate) {
            progress = target
            invalidate()
            return
        }
        // Animates from the value shown now, not from zero.
        ValueAnimator.ofFloat(progress, target).apply {
            duration = 600
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insets by half the stroke on each side because a stroke is centred on its path; without
        // it the ring's outer edge would be cut off at the view bounds.
        val half = strokeWidthPx / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, backgroundPaint)
        // Start angle -90 is twelve o'clock; the sweep is progress as a share of 360, e.g. 25
        // gives 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, progressPaint)
    }
}
