/*
 * A landscape overlay that builds one row per course title and marks the row at currentPosition
 * with a visible animated icon and orange text. setCourses rebuilds every row, while
 * setCurrentPosition restyles the existing rows in place. It finds the icon and title by the child
 * order that setCourses creates (icon container first, TextView second), so the two methods must
 * stay in step. Tapping a row reports its index and hides the overlay. Tapping the backdrop or the
 * close icon only hides it.
 */
package net.torlevo.android.player.common.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import net.torlevo.android.player.common.R;

/**
 * 课程选择布局。
 * 展示课程列表，根据传入的 currentPosition 仅在当前项显示动图。
 */
public class PLVMediaPlayerCourseListSelectLayoutLandscape extends FrameLayout implements View.OnClickListener {
    private ImageView closeIv;
    private LinearLayout listContainer;

    private OnCourseSelectedListener listener;
    /**
     * Starts at -1, so no row is highlighted; any index outside the list likewise highlights
     * nothing.
     */
    private int currentPosition = -1;

    public interface OnCourseSelectedListener {
        void onCourseSelected(int position);
    }

    public PLVMediaPlayerCourseListSelectLayoutLandscape(Context context) {
        this(context, null);
    }

    public PLVMediaPlayerCourseListSelectLayoutLandscape(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVMediaPlayerCourseListSelectLayoutLandscape(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.plv_media_player_ui_component_course_list_select_layout, this);

        closeIv = findViewById(R.id.plv_media_player_course_list_select_close_iv);
        listContainer = findViewById(R.id.plv_media_player_course_list_container);

        // The root listens for clicks so that a tap on the empty backdrop dismisses the overlay.
        // Rows set their own listeners, so a tap on a row does not reach this one.
        setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    public void setOnCourseSelectedListener(OnCourseSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化列表数据
     * @param texts 课程标题
     * @param currentPosition 当前选中项
     */
    public void setCourses(List<String> texts, int currentPosition) {
        // Clearing first makes repeated calls replace the rows instead of appending. A null list
        // leaves the container empty, and then show() will not display the overlay.
        listContainer.removeAllViews();
        this.currentPosition = currentPosition;
        List<String> data = texts != null ? texts : Collections.emptyList();

        for (int i = 0; i < data.size(); i++) {
            // The loop index is copied into a final local so that the click lambda below can
            // capture it.
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(android.view.Gravity.CENTER_VERTICAL);

            // 左侧图标区域（固定 27x24dp）
            FrameLayout iconContainer = new FrameLayout(getContext());
            iconContainer.setLayoutParams(new LinearLayout.LayoutParams(dp(27), dp(24)));

            ImageView iv = new ImageView(getContext());
            FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(dp(18), dp(18));
            ivParams.gravity = android.view.Gravity.CENTER;
            iv.setLayoutParams(ivParams);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Every row gets the icon and loads the GIF, even when it is hidden.
            // setCurrentPosition can then move the highlight by toggling visibility alone.
            iv.setVisibility(i == currentPosition ? VISIBLE : INVISIBLE);
            // The drawable is looked up by name at runtime. getIdentifier returns 0 when no such
            // resource exists, and then the icon view is left without an image.
            int resId = getResources().getIdentifier("group_gif", "drawable", getContext().getPackageName());
            if (resId != 0) {
                Glide.with(getContext())
                        .asGif()
                        .load(resId)
                        .into(iv);
            }
            iconContainer.addView(iv);
            item.addView(iconContainer);

            // 文案区域（15sp 白色，选中橙色）
            TextView tv = new TextView(getContext());
            tv.setText(data.get(i));
            tv.setTextSize(15);
            int color = (i == currentPosition) ? Color.parseColor("#FF6600") : Color.WHITE;
            tv.setTextColor(color);
            tv.setSingleLine(true);
            tv.setPadding(dp(6), 0, 0, 0);
            item.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The overlay hides itself even when no listener is set. The highlight is not moved
            // here, so the caller must call setCurrentPosition to restyle the rows.
            item.setOnClickListener(v -> {
                if (listener != null) listener.onCourseSelected(position);
                setVisibility(GONE);
            });

            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(20);
            lp.bottomMargin = dp(20);
            listContainer.addView(item, lp);
        }
    }

    /**
     * Restyles the rows without rebuilding them, keeping the same highlight rule as setCourses. A
     * position with no matching row clears the highlight from every row.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        for (int i = 0; i < listContainer.getChildCount(); i++) {
            View child = listContainer.getChildAt(i);
            // Children that do not have the row structure are skipped instead of cast.
            if (!(child instanceof LinearLayout)) continue;
            LinearLayout item = (LinearLayout) child;
            View icon = item.getChildCount() > 0 ? item.getChildAt(0) : null;
            View text = item.getChildCount() > 1 ? item.getChildAt(1) : null;
            if (icon instanceof FrameLayout) {
                FrameLayout iconContainer = (FrameLayout) icon;
                if (iconContainer.getChildCount() > 0) {
                    View gif = iconContainer.getChildAt(0);
                    gif.setVisibility(i == position ? VISIBLE : INVISIBLE);
                }
            }
            if (text instanceof TextView) {
                TextView tv = (TextView) text;
                tv.setTextColor(i == position ? Color.parseColor("#FF6600") : Color.WHITE);
            }
        }
    }

    public void show() {
        // With no rows built, the call does nothing, so an empty overlay is never shown.
        if (listContainer.getChildCount() > 0) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == this || v == closeIv) {
            hide();
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel. At density 1.5, dp(27) is
     * (int)(40.5 + 0.5) = 41. At density 2.0 it is 54.
     */
    private int dp(int v) {
        float d = getResources().getDisplayMetrics().density;
        return (int) (v * d + 0.5f);
    }
}
