package com.calvera.medical.torlevo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin progress line of the player, shown while dragging through the video.
 */
public class TorlevoPlayerProgressView extends ProgressBar {
    public TorlevoPlayerProgressView(Context context) {
        this(context, null);
    }

    public TorlevoPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(1);
    }

    public void setViewMaxValue(int max) {
        setMax(Math.max(1, max));
    }

    public void resetMaxValue() {
        setMax(1);
        setProgress(0);
    }
}
