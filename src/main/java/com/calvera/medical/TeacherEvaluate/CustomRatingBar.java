/*
 * Extends the AppCompat rating bar so the star layers take configurable tints and each rating
 * change reaches an OnRatingChangeListener as a plain float. init reads the two colours from XML
 * attributes, installs the forwarding listener and calls applyColor. Both colour setters call
 * applyColor again. applyColor retints the layers, halves the view's drawn scale and resizes each
 * ClipDrawable layer to one star's size.
 */
package com.calvera.medical.TeacherEvaluate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.calvera.medical.R;

public class CustomRatingBar extends AppCompatRatingBar {
    private int selectedColor;
    private int unselectedColor;
    private OnRatingChangeListener onRatingChangeListener;

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public CustomRatingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // 获取自定义颜色属性（选中色/未选中色）
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        // Indices 0 and 2 are positions in the CustomRatingBar styleable array; when an attribute
        // is absent, the given default colour is used.
        selectedColor = a.getColor(0, // 选中色属性下标
                Color.parseColor("#FB5601"));
        unselectedColor = a.getColor(2, // 未选中色属性下标
                Color.parseColor("#DAD9D9")); // 默认银灰
        // recycle hands the TypedArray back to the system, so it must not be read after this line.
        a.recycle();

        // 评分变化时回调给外部监听
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Forwards both user touches and programmatic setRating calls, because fromUser is
                // ignored.
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChanged(rating);
                }
            }
        });
        applyColor(); // 应用初始颜色
    }

    // 动态设置颜色
    public void setSelectedColor(int color) {
        this.selectedColor = color;
        applyColor();
    }

    public void setUnselectedColor(int color) {
        this.unselectedColor = color;
        applyColor();
    }

    // 应用颜色到星级图标
    private void applyColor() {
        // Throws ClassCastException if the progress drawable is not a LayerDrawable. Layer 2 takes
        // the selected colour and layer 1 the unselected one, each with SRC_ATOP, so only the
        // star's opaque pixels change colour.
        LayerDrawable stars = (LayerDrawable) getProgressDrawable();
        Drawable starTop = stars.getDrawable(2); // top 层：用于显示已选中的星
        if (starTop != null) {
            starTop.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        }

        // 第二层：使用未选中颜色
        Drawable progress = stars.getDrawable(1);
        if (progress != null) {
            progress.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_ATOP);
        }

        // 控件整体缩放为原来的一半
        setScaleX(0.5f);
        setScaleY(0.5f);

        int starCount = getNumStars(); // 星星总数（系统默认5）
        // Example: a 250px-wide bar with 5 stars gives starWidth 50. When this runs from the
        // constructor the view is not laid out yet, so getWidth() and getHeight() return 0.
        int starWidth = getWidth() / starCount; // 单个星星的宽度：控件宽度除以星数
        int starHeight = getHeight(); // 星高 = 控件高

        for (int i = 0; i < stars.getNumberOfLayers(); i++) {
            Drawable drawable = stars.getDrawable(i);
            // Only ClipDrawable layers are resized, and their left and top edges stay where they
            // were.
            if (drawable instanceof ClipDrawable) {
                ClipDrawable clip = (ClipDrawable) drawable;

                // 按单个星星的宽高重算右边界和下边界
                Rect bounds = clip.getBounds();
                int left = bounds.left;
                int right = left + starWidth;
                int top = bounds.top;
                int bottom = top + starHeight;

                bounds.right = right;
                bounds.bottom = bottom;
                clip.setBounds(bounds);
            }
        }
    }

    // 回调接口：提供当前评分
    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }
}
