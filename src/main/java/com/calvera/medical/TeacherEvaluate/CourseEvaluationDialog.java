/*
 * Shows a reminder dialog that asks the user to rate a course, and runs one class-wide one-minute
 * Timer that keeps prompting again. onCreate builds the window, sizes it for the current
 * orientation and registers a configuration callback that resizes it on rotation; dismiss
 * unregisters that callback. The confirm button stops the timer and reports completion. The cancel
 * button restarts the timer, so the prompt returns a minute later. On each tick the timer asks the
 * OnEvaluationDataProvider whether to end the cycle, or to pause the video and notify the
 * listener.
 */
package com.calvera.medical.TeacherEvaluate;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.calvera.medical.R;

import java.util.Timer;
import java.util.TimerTask;

public class CourseEvaluationDialog  extends Dialog {

    private final OnEvaluationDataProvider dataProvider; // 数据提供者回调
    /**
     * Created in onCreate and cleared in dismiss. Holding it lets dismiss unregister the same
     * instance that was registered, and the null reset stops a second dismiss from unregistering
     * again.
     */
    private ComponentCallbacks configCallback;
    // 定时器相关
    private static Timer staticTimer;
    /**
     * Static, so every dialog instance shares one timer. All reads and writes happen while holding
     * the CourseEvaluationDialog class monitor, which is also the lock of the static synchronized
     * stopEvaluationTimer.
     */
    private static TimerTask staticTimerTask;
    // 弹窗事件回调
    private OnEvaluationListener listener;

    public void setOnEvaluationListener(OnEvaluationListener listener) {
        this.listener = listener;
    }

    // 构造方法：直接传入数据提供者回调
    public CourseEvaluationDialog(Context context, OnEvaluationDataProvider dataProvider) {
        super(context);
        this.dataProvider = dataProvider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 基础设置：无标题栏、设置布局、透明背景
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_course_evaluation);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Read here because onCreate runs only on the first show; later rotations arrive through
        // configCallback.
        int currentOrientation = getContext().getResources().getConfiguration().orientation;
        // 初始化弹窗大小
        updateDialogWidth(currentOrientation);
        // 注册屏幕方向监听（自动适配横竖屏）
        configCallback = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                updateDialogWidth(newConfig.orientation);
            }
            @Override
            public void onLowMemory() {
            }
        };
        // Registered on the dialog's context, which keeps a reference to this callback until
        // dismiss removes it.
        getContext().registerComponentCallbacks(configCallback);
        // 控件初始化
        ImageView ivClose = findViewById(R.id.iv_close);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnConfirm = findViewById(R.id.btn_confirm);

        // 设置文字颜色：前4个字显示为橙色
        TextView context_orText = findViewById(R.id.context_orText);
        String fullText = StringUtils.getString(R.string.course_dialog);
        SpannableString spannableString = new SpannableString(fullText);
        // setSpan throws IndexOutOfBoundsException when the end index is past the text length, so
        // a string shorter than four characters is shown without colour.
        if (fullText.length() >= 4) {
            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#FF6600"));
            spannableString.setSpan(orangeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        context_orText.setText(spannableString);

        // 关闭按钮：仅关闭弹窗
        ivClose.setOnClickListener(v -> dismiss());
        // 去评价按钮：触发弹窗完成逻辑
        btnConfirm.setOnClickListener(v -> {
            dismiss();
            // The timer stops before the listener runs, so no later tick can call onTimerTriggered
            // after completion; onCompleted is reported before onSwitchToTab2.
            stopEvaluationTimer();
            if (listener != null) {
                listener.onCompleted();
                listener.onSwitchToTab2();
            }
        });
        // 以后再说按钮：关闭弹窗并重新启动定时器
        btnCancel.setOnClickListener(v -> {
            dismiss();
            // Stopping first is required because startEvaluationTimer returns early while
            // staticTimer is non-null. Without it the old schedule would keep running instead of
            // restarting with a fresh one-minute delay.
            stopEvaluationTimer();
            startEvaluationTimer();
            if (listener != null) {
                listener.onCanceled();
            }
        });
        // 弹窗属性：禁止点击外部关闭（避免误操作丢失事件）
        setCanceledOnTouchOutside(false);
    }

    /**
     * 更新对话框宽度
     * @param orientation 屏幕方向
     */
    private void updateDialogWidth(int orientation) {
        Window window = getWindow();
        if (window == null) return;

        WindowManager.LayoutParams params = window.getAttributes();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Example: a 2000px-wide landscape screen gives (int)(2000 * 0.55f) = 1100px; in
            // portrait the layout decides the width.
            params.width = (int) (screenWidth * 0.55f);  // 横屏占屏幕 55% 宽度
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;  // 竖屏宽度自适应
        }
        window.setAttributes(params);
        window.getDecorView().requestLayout();  // 强制刷新尺寸
    }

    /**
     * 启动评价定时器
     * 当定时器不为空时不启动新的定时器，避免重复启动
     * 每分钟检查一次是否需要触发评价弹窗
     */
    private void startEvaluationTimer() {
        // The whole start runs under the class monitor, so two callers cannot both see a null
        // staticTimer and create two timers.
        synchronized (CourseEvaluationDialog.class) {
        if (staticTimer != null) return;

        staticTimer = new Timer();
        staticTimerTask = new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer's own background thread, not the UI thread, so every
                // provider and listener call below happens there.
                if (dataProvider == null || dataProvider.isActivityFinishing()) {
                    return;
                }
                // 无该课程评价信息：不暂停视频，停止定时器+重置标志
                String chapterData = dataProvider.getChapterData();
                // A null chapterData falls through to the pause branch; only a non-null value
                // containing "no" ends the cycle.
                if (chapterData != null && chapterData.contains("no")) {
                    synchronized (CourseEvaluationDialog.class) {
                        // The identity check means a task already replaced by a newer start leaves
                        // the newer timer running. stopEvaluationTimer takes the same class
                        // monitor again, which Java allows.
                        if (staticTimerTask == this) stopEvaluationTimer();
                    }
                    dataProvider.resetForcingEvaluation();
                    return;
                }

                // 符合所有条件：才暂停视频触发弹窗
                dataProvider.pauseVideo();
                if (listener != null) listener.onTimerTriggered();
            }
        };
        // Delay and period are in milliseconds: 60,000 ms puts the first tick one minute after
        // start, then one every minute until cancelled.
        staticTimer.schedule(staticTimerTask, 60 * 1000, 60 * 1000);// 首次延迟一分钟，之后每分钟执行一次
        }
    }

    /**
     * 停止评价定时器
     */
    public static synchronized void stopEvaluationTimer() {
        // Each field is checked on its own, so a call with no timer running does nothing, and a
        // second call finds both fields null.
        if (staticTimer != null) {
            staticTimer.cancel();
            staticTimer = null;
        }
        if (staticTimerTask != null) {
            staticTimerTask.cancel();
            staticTimerTask = null;
        }
    }

    /**
     * 确保对话框在销毁时取消注册屏幕方向监听
     */
    @Override
    public void dismiss() {
        // The close icon and both buttons call dismiss, so each of those paths removes the
        // callback before the window goes.
        if (configCallback != null) {
            getContext().unregisterComponentCallbacks(configCallback);
            configCallback = null;
        }
        super.dismiss();
    }

    // 数据交互接口：由外部实现此接口提供所需数据
    public interface OnEvaluationDataProvider {
        String getChapterData();    // 获取章节数据
        boolean isActivityFinishing();  // 判断 Activity 是否正在结束
        void pauseVideo();              // 暂停视频
        /**
         * Called by the timer task right after it finds "no" in chapterData, whether or not that
         * task was still the current one.
         */
        void resetForcingEvaluation();  // 重置强制评价标志
    }

    // 事件回调接口：与外部（如 Activity）通信
    public interface OnEvaluationListener {
        /**
         * Called from the timer thread after pauseVideo, once for each tick that does not end the
         * cycle.
         */
        void onTimerTriggered();    // 定时器触发
        void onCanceled();          // 点击取消
        void onCompleted();         // 点击完成评价
        /**
         * Called only from the confirm button, right after onCompleted.
         */
        void onSwitchToTab2();
    }
}
