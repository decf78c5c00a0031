package com.calvera.medical.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a post's pictures: one picture wide, more in rows of three squares. A tap reports the
 * picture's index.
 */
public class MultiImageView extends LinearLayout {
    private static final int PER_ROW = 3;
    private final List<String> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<String> urls) {
        list.clear();
        if (urls != null) list.addAll(urls);
        removeAllViews();
        if (list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int gap = MoblieUtils.dp2px(getContext(), 4);
        int size = MoblieUtils.dp2px(getContext(), list.size() == 1 ? 200 : 100);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(0, 0, gap, gap);
            final int index = i;
            iv.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, index);
            });
            row.addView(iv, lp);
            Glide.with(getContext()).load(list.get(i)).into(iv);
        }
    }
}
