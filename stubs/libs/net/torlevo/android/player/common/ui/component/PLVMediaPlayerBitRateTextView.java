/*
 * Stand-in for the player SDK's bit-rate button (not obtainable): a text view that shows the
 * current quality and reacts to its own clicks.
 */
package net.torlevo.android.player.common.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class PLVMediaPlayerBitRateTextView extends TextView implements View.OnClickListener {

    public PLVMediaPlayerBitRateTextView(Context context) {
        this(context, null);
    }

    public PLVMediaPlayerBitRateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVMediaPlayerBitRateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.WHITE);
        setOnClickListener(this);
        onChangeBitRateText();
    }

    /** Shows the current quality. */
    protected void onChangeBitRateText() {
        setText("自动");
    }

    @Override
    public void onClick(View v) {
    }
}
