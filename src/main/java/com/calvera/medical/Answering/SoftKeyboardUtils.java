/*
 * Detects the soft keyboard from layout changes of a root view. A global layout listener
 * registered in the constructor compares the root view's height with the window's visible frame
 * and flips a shared open/closed flag when the difference crosses 200 px. Each flip is reported
 * once to the optional listener, and the last opened height is kept for later queries.
 */
package com.calvera.medical.Answering;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监控软键盘弹起和隐藏的工具类
 */
public class SoftKeyboardUtils {
    /**
     * 监听软键盘状态的接口
     */
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final View activityRootView;
    private SoftKeyboardStateListener listener;
    /**
     * Open/closed state shared by the layout callback and isSoftKeyboardOpened; it starts from the
     * constructor argument, so if it starts true an open is not reported until a close has been
     * seen.
     */
    private final BooleanWrapper isSoftKeyboardOpenedWrapper;
    private int lastSoftKeyboardHeightInPx;

    /**
     * 使用根视图和默认状态为 false 初始化 `SoftKeyboardUtils` 的新实例。
     *
     * @param activityRootView 要监控的根视图。
     */
    public SoftKeyboardUtils(View activityRootView) {
        this(activityRootView, false);
    }

    /**
     * 使用根视图和初始状态初始化 `SoftKeyboardUtils` 的新实例。
     *
     * @param activityRootView    要监控的根视图。
     * @param isSoftKeyboardOpened 软键盘的初始状态。
     */
    public SoftKeyboardUtils(final View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        isSoftKeyboardOpenedWrapper = new BooleanWrapper(isSoftKeyboardOpened);

        // 监听布局变化
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 计算键盘高度
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = activityRootView.getRootView().getHeight();
                // Example: root height 2400 and visible frame 80..1500 give 2400 - 1420 = 980, so
                // the keyboard counts as open; with the frame 80..2400 the result is 80, below the
                // threshold, so it counts as closed.
                int keyboardHeight = screenHeight - (r.bottom - r.top);

                // Events fire only on a state change, so repeated layouts with the keyboard up are
                // ignored; a difference of exactly 200 changes nothing in either direction.
                if (!isSoftKeyboardOpenedWrapper.value && keyboardHeight > 200) {
                    // 键盘打开
                    isSoftKeyboardOpenedWrapper.value = true;
                    notifyOnSoftKeyboardOpened(keyboardHeight);
                } else if (isSoftKeyboardOpenedWrapper.value && keyboardHeight < 200) {
                    // 键盘关闭
                    isSoftKeyboardOpenedWrapper.value = false;
                    notifyOnSoftKeyboardClosed();
                }
            }
        });
    }

    /**
     * 设置软键盘状态更改的监听器。
     *
     * @param listener 要设置的监听器。
     */
    public void setListener(SoftKeyboardStateListener listener) {
        // Changes before a listener is set are not delivered, but the state flag still tracks
        // them.
        this.listener = listener;
    }

    /**
     * 通知监听器软键盘已打开。
     *
     * @param keyboardHeightInPx 打开时的键盘高度。
     */
    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        if (listener != null) {
            listener.onSoftKeyboardOpened(keyboardHeightInPx);
        }
        // Stored after the callback, so a listener reading getLastSoftKeyboardHeightInPx inside
        // onSoftKeyboardOpened still sees the previous height, 0 before the first open.
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;
    }

    /**
     * 通知监听器软键盘已关闭。
     */
    private void notifyOnSoftKeyboardClosed() {
        if (listener != null) {
            listener.onSoftKeyboardClosed();
        }
    }

    /**
     * 检查软键盘当前是否打开。
     *
     * @return 如果软键盘打开则返回 true，否则返回 false。
     */
    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpenedWrapper.value;
    }

    /**
     * 获取上次打开时的软键盘高度。
     *
     * @return 上次打开时的软键盘高度（以像素为单位）。
     */
    public int getLastSoftKeyboardHeightInPx() {
        return lastSoftKeyboardHeightInPx;
    }

    /**
     * 用于包装布尔值的内部类。
     */
    private static class BooleanWrapper {
        boolean value;

        BooleanWrapper(boolean value) {
            this.value = value;
        }
    }
}
