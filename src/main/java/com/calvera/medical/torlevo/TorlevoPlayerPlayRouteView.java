package com.calvera.medical.torlevo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Overlay of the player that shows the 播放线路 setting; hidden until shown.
 */
public class TorlevoPlayerPlayRouteView extends FrameLayout {
    private final TextView label;

    public TorlevoPlayerPlayRouteView(Context context) {
        this(context, null);
    }

    public TorlevoPlayerPlayRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setText("播放线路");
        label.setTextColor(0xFFFFFFFF);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
