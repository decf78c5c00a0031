/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a layout around one
 * scrolling content view. Pulling down while the content is at its top and releasing past the
 * header height starts a refresh (OnRefreshListener); pulling up while the content is at its end
 * starts a load (OnLoadMoreListener) unless load-more is off or there is no more data.
 * finishRefresh/finishLoadMore put the content back, after the given delay.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData = false;
    private int state = STATE_NONE;

    private final int touchSlop;
    private final int triggerDistance;
    private final TextView header;
    private final TextView footer;
    private float downY;
    private float offset;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = makeIndicator(context, "下拉刷新", Gravity.TOP);
        footer = makeIndicator(context, "上拉加载更多", Gravity.BOTTOM);
    }

    private TextView makeIndicator(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, gravity);
        addView(view, params);
        return view;
    }

    /** The first child that is not one of the indicators. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != STATE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (content == null) {
                    break;
                }
                if (dy > touchSlop && !content.canScrollVertically(-1) && refreshListener != null) {
                    dragging = true;
                } else if (dy < -touchSlop && !content.canScrollVertically(1) && canLoadMore()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != STATE_NONE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > 0 && refreshListener == null || dy < 0 && !canLoadMore()) {
                    dy = 0;
                }
                moveTo(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= triggerDistance) {
                    startRefresh();
                } else if (offset <= -triggerDistance) {
                    startLoadMore();
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private void moveTo(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setVisibility(y > 0 ? VISIBLE : GONE);
        header.setTranslationY(y - triggerDistance);
        header.setText(state == STATE_REFRESHING ? "正在刷新..." : y >= triggerDistance ? "释放立即刷新" : "下拉刷新");
        footer.setVisibility(y < 0 ? VISIBLE : GONE);
        footer.setTranslationY(y + triggerDistance);
        footer.setText(state == STATE_LOADING ? "正在加载..." : "上拉加载更多");
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        moveTo(triggerDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        moveTo(-triggerDistance);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void finish(final int which, int delayed) {
        Runnable reset = new Runnable() {
            @Override
            public void run() {
                if (state == which) {
                    state = STATE_NONE;
                    moveTo(0);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(reset, delayed);
        } else {
            reset.run();
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        finish(STATE_REFRESHING, 0);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finish(STATE_REFRESHING, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored, so the header just closes. In the library, the flag decides
        // whether the header shows the refresh as finished or as failed.
        finish(STATE_REFRESHING, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        finish(STATE_LOADING, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finish(STATE_LOADING, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored, so the footer just closes. In the library, the flag decides
        // whether the footer shows the load as finished or as failed.
        finish(STATE_LOADING, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finish(STATE_LOADING, 0);
        return this;
    }

    /** Starts a refresh as if the user had pulled; false while one is already running. */
    @Override
    public boolean autoRefresh() {
        // Here the refresh listener runs before this method returns, with no animation. The
        // library first animates the header open and calls the listener afterward.
        if (state != STATE_NONE) {
            return false;
        }
        startRefresh();
        return true;
    }
}
