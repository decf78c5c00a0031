package com.calvera.medical.torlevo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Overlay over the player for a picture advertisement; hidden when the advertisement ends.
 */
public class TorlevoPlayerAuxiliaryView extends FrameLayout {
    public TorlevoPlayerAuxiliaryView(Context context) {
        this(context, null);
    }

    public TorlevoPlayerAuxiliaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
