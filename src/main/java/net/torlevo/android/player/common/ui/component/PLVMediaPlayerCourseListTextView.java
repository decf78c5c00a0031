/*
 * A text view that keeps the bit-rate view's styling but always shows a fixed course-list label.
 * Its click handling is replaced by one callback to a listener.
 */
package net.torlevo.android.player.common.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 课程列表文本组件，直接复用码率文本样式，默认显示为“课程列表”。
 */
public class PLVMediaPlayerCourseListTextView extends PLVMediaPlayerBitRateTextView {

    private OnCourseListClickListener listener;

    public interface OnCourseListClickListener {
        void onCourseListClick();
    }

    public PLVMediaPlayerCourseListTextView(Context context) {
        super(context);
        super.setText("课程列表");
    }

    public PLVMediaPlayerCourseListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setText("课程列表");
    }

    public PLVMediaPlayerCourseListTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setText("课程列表");
    }

    public void setOnCourseListClickListener(OnCourseListClickListener listener) {
        this.listener = listener;
    }

    /**
     * Whenever the parent calls this hook to refresh its bit-rate text, the fixed label is written
     * back instead.
     */
    @Override
    protected void onChangeBitRateText() {
        super.setText("课程列表");
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCourseListClick();
        }
    }
}
