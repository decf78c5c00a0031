/*
 * Draws a dimming overlay with a transparent hole over one target view and attaches it to the
 * activity's decor view. The Builder writes fields on a single GuideView before show. show waits
 * for the target's layout, computes the hole in decor coordinates, places the custom guide view
 * beside it and adds the overlay, and onDraw then clears the hole out of the dimmed layer. hide
 * detaches the overlay and its children so show can run again.
 */
package com.calvera.medical.fragments.tabs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Novice-guide overlay: dims the whole window, leaves the target view visible through a hole of
 * the chosen shape, and places a custom view (the guide bubble) beside the target. With
 * setOnclickExit(true) a tap anywhere removes it.
 */
public class GuideView extends RelativeLayout {

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.RECTANGULAR;
    /**
     * The default dim is black with alpha 0xCC, about 80% opaque.
     */
    private int bgColor = 0xCC000000;
    private int offsetX;
    private int offsetY;
    /**
     * Corner radius for RECTANGULAR and circle radius for CIRCULAR; 0 gives square corners or a
     * circle sized from the hole.
     */
    private int radius;
    private boolean onclickExit;

    /**
     * The hole in decor coordinates, set by show and read by onDraw.
     */
    private final RectF hole = new RectF();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw unless this is cleared, and the dim and the hole are drawn there.
        setWillNotDraw(false);
        // CLEAR punches a transparent hole only when drawing into the view's own offscreen layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clickable so the overlay takes every tap and views below get none, even when taps do not
        // close it.
        setClickable(true);
        setOnClickListener(v -> {
            if (onclickExit) {
                hide();
            }
        });
    }

    /** Adds the overlay over the activity's content once the target has been laid out. */
    public void show() {
        if (targetView == null || !(getContext() instanceof Activity)) {
            return;
        }
        // A width of 0 means the target is not laid out yet, so show is posted to the target and
        // tried again later.
        if (targetView.getWidth() == 0) {
            targetView.post(this::show);
            return;
        }
        Activity activity = (Activity) getContext();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        // Already attached, so a second show does nothing.
        if (getParent() != null) {
            return;
        }
        int[] target = new int[2];
        int[] root = new int[2];
        targetView.getLocationInWindow(target);
        decor.getLocationInWindow(root);
        // Window coordinates minus the decor's give decor-relative ones: a target at (40, 300)
        // with the decor at (0, 0) and size 100×50 gives the hole (40, 300, 140, 350).
        float left = target[0] - root[0];
        float top = target[1] - root[1];
        hole.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());

        if (customGuideView != null) {
            // Existing RelativeLayout params are reused, keeping any size the caller set; any
            // other params are replaced with wrap_content.
            RelativeLayout.LayoutParams lp = customGuideView.getLayoutParams() instanceof RelativeLayout.LayoutParams
                    ? (RelativeLayout.LayoutParams) customGuideView.getLayoutParams()
                    : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measured with the decor's size as the limit, so LEFT and TOP can subtract the
            // bubble's width or height.
            customGuideView.measure(MeasureSpec.makeMeasureSpec(decor.getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(decor.getHeight(), MeasureSpec.AT_MOST));
            int w = customGuideView.getMeasuredWidth();
            int h = customGuideView.getMeasuredHeight();
            int x;
            int y;
            // Each direction sets the bubble's top-left corner: for the hole above and a bubble
            // 200 wide, LEFT gives x = 40 − 200 = −160, which the clamp below turns into 0, and
            // BOTTOM gives (40, 350).
            switch (direction) {
                case LEFT:
                    x = (int) hole.left - w;
                    y = (int) hole.top;
                    break;
                case TOP:
                    x = (int) hole.left;
                    y = (int) hole.top - h;
                    break;
                case RIGHT:
                    x = (int) hole.right;
                    y = (int) hole.top;
                    break;
                case BOTTOM:
                default:
                    x = (int) hole.left;
                    y = (int) hole.bottom;
                    break;
            }
            // Offsets are added after placement, and the margins are clamped at 0 so the bubble
            // never starts above or left of the decor.
            lp.leftMargin = Math.max(0, x + offsetX);
            lp.topMargin = Math.max(0, y + offsetY);
            addView(customGuideView, lp);
        }
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Removing the children lets customGuideView be added again on a later show.
        removeAllViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (shape == MyShape.CIRCULAR) {
            // With no radius, the circle covers the larger side: a 100×50 hole gets radius 50.
            float r = radius > 0 ? radius : Math.max(hole.width(), hole.height()) / 2f;
            canvas.drawCircle(hole.centerX(), hole.centerY(), r, clearPaint);
        } else {
            canvas.drawRoundRect(hole, radius, radius, clearPaint);
        }
        // The hole is cleared before the children draw, so the bubble stays opaque on top of the
        // dim.
        super.onDraw(canvas);
    }

    public static class Builder {
        /**
         * Each setter writes straight into this one view and build returns it, so calling build
         * twice gives the same GuideView.
         */
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setOnclickExit(boolean onclickExit) {
            guideView.onclickExit = onclickExit;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
