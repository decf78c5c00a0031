/*
 * Stand-in for the Polyv VOD SDK's PolyvBaseMediaController (vendor SDK): the base of a control
 * bar that PolyvVideoView.setMediaController accepts.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PolyvBaseMediaController extends FrameLayout {
    public PolyvBaseMediaController(Context context) {
        super(context);
    }

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvBaseMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void hide();

    public abstract void show();

    public abstract boolean isShowing();
}
