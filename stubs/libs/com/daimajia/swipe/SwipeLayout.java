/*
 * Stand-in for daimajia's AndroidSwipeLayout SwipeLayout (library not served): a FrameLayout whose
 * top child (the surface) slides sideways under a horizontal drag to uncover the view added with
 * addDrag; it snaps open past half of that view's width, else closed.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The top child slides sideways over the view given to addDrag as long as that view is not itself
 * the top child; onInterceptTouchEvent claims a mainly horizontal move past the touch slop, and
 * onTouchEvent drags the surface and snaps it.
 */
public class SwipeLayout extends FrameLayout {
    public enum ShowMode {
        LayDown,
        PullOut
    }

    public enum DragEdge {
        Left,
        Top,
        Right,
        Bottom
    }

    /**
     * The show mode is only stored and returned: the surface always slides and the drag view never
     * moves, unlike the library, where LayDown and PullOut move the views differently.
     */
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge dragEdge = DragEdge.Right;
    private View dragView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        this.showMode = mode;
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void addDrag(DragEdge edge, View child) {
        this.dragEdge = edge;
        this.dragView = child;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return dragView == null ? 0 : dragView.getWidth();
    }

    /**
     * Only Left slides the surface to the right; Top, Bottom and Right all slide it to the left,
     * so this stub has no vertical swipe, which the library gives for Top and Bottom.
     */
    private int sign() {
        return dragEdge == DragEdge.Left ? 1 : -1;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        View s = getSurfaceView();
        if (s == null || s == dragView) return;
        open = true;
        float to = sign() * revealWidth();
        if (smooth) s.animate().translationX(to).setDuration(150).start();
        else s.setTranslationX(to);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        View s = getSurfaceView();
        open = false;
        if (s == null) return;
        if (smooth) s.animate().translationX(0).setDuration(150).start();
        else s.setTranslationX(0);
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View s = getSurfaceView();
        if (s == null || dragView == null || s == dragView) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float base = open ? sign() * revealWidth() : 0;
                float t = base + ev.getX() - downX;
                float max = revealWidth();
                t = sign() < 0 ? Math.max(-max, Math.min(0, t)) : Math.min(max, Math.max(0, t));
                s.setTranslationX(t);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(s.getTranslationX()) > revealWidth() / 2f) open(true);
                else close(true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
