/*
 * Wraps a third-party single-video player layout in a screen that adds the app's course logic:
 * Intent extras fill the fields, and then, after a 300 ms delay, the player layout is built, its
 * view models are taken from the SDK's dependency scope, and an online or downloaded resource is
 * loaded. Each play-state emission starts or stops three things that share the activity's fields:
 * a 30-second evaluation check, a 60-second signed heartbeat and the secure-window flag. Heartbeat
 * and blacklist responses with code 401 or 400 lead to blocking dialogs or close the screen.
 * switchVideo moves through onlinelist and rewrites the fields, the Intent extras and the tab
 * view, and onPause and onDestroy save the current fields to MMKV so playback can be resumed
 * later.
 */
package com.calvera.medical.newplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.calvera.medical.DIalog.CheckBlackDialog;
import com.calvera.medical.DIalog.CheckDialog;
import com.calvera.medical.LearningCenter.RecordBean;
import com.calvera.medical.NewCourse.VideoBean;
import com.calvera.medical.R;
import com.calvera.medical.TeacherEvaluate.CourseEvaluationDialog;
import com.calvera.medical.TeacherEvaluate.TeacherTabView;
import com.calvera.medical.TeacherEvaluate.ThreeFragment;
import com.calvera.medical.bean.CheckBlackBean;
import com.calvera.medical.bean.DeviceInfo;
import com.calvera.medical.express.ExpressActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.SpUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource;
import net.torlevo.android.player.common.di.PLVMediaPlayerLocalProvider;
import net.torlevo.android.player.common.modules.media.mediator.PLVMPMediaMediator;
import net.torlevo.android.player.common.modules.media.viewmodel.PLVMPMediaViewModel;
import net.torlevo.android.player.common.modules.media.viewmodel.viewstate.PLVMPMediaPlayViewState;
import net.torlevo.android.player.common.modules.mediacontroller.viewmodel.PLVMPMediaControllerViewModel;
import net.torlevo.android.player.common.ui.component.PLVMediaPlayerCourseListSelectLayoutLandscape;
import net.torlevo.android.player.common.ui.component.PLVMediaPlayerCourseListTextView;
import net.torlevo.android.player.common.ui.component.floatwindow.IPLVMediaPlayerFloatWindowControlActionListener;
import net.torlevo.android.player.common.ui.component.floatwindow.PLVMediaPlayerFloatWindowManager;
import net.torlevo.android.player.common.ui.component.marquee.PLVMediaPlayerMarqueeLayout;
import net.torlevo.android.player.common.ui.router.PLVMediaPlayerRouter;
import net.torlevo.android.player.common.utils.floatwindow.enums.PLVFloatWindowLaunchReason;
import net.torlevo.android.player.common.utils.orientation.PLVActivityOrientationManager;
import net.torlevo.android.player.scenes.single.PLVMediaPlayerSingleVideoLayout;
import net.torlevo.android.player.sdk.PLVDeviceManager;
import net.torlevo.android.player.sdk.foundation.di.DependScope;

import okhttp3.Call;

/**
 * 视频播放页
 * <p>
 * 1. 使用PLVMediaPlayerSingleVideoLayout作为视频播放容器
 * 2. 业务逻辑：课程评价弹窗、心跳上报、上下集切换等
 * 3. 支持竖屏/全屏布局自适应
 * 4. 支持下载中心播放
 */
public class NewPlayerActivity extends AppCompatActivity {

    // ==================== 常量 ====================
    private static final int VID_MIN_LENGTH = 15;

    // ==================== 控件 ====================
    private PLVMediaPlayerSingleVideoLayout contentLayout;
    /**
     * Top-bar title. Its text comes from the Intent "name" extra, from cached download metadata,
     * or from the category name of a switched-to video.
     */
    private TextView tvTitle;
    /**
     * Tab area under the player. onCreate hides it in download-center mode, and it reports tab
     * clicks, seek requests and evaluation success back to this activity.
     */
    private TeacherTabView teacherTabView;
    /**
     * Top bar. It is hidden in landscape and while the floating window is shown, and shown again
     * when the device returns to portrait or the floating window closes.
     */
    private View rlTop;
    /**
     * Holds the SDK player layout, which is added 300 ms after onCreate. Its height is width×9/16
     * in portrait and MATCH_PARENT in landscape.
     */
    private FrameLayout playerContainer;
    /**
     * Area below the player. It is hidden in landscape together with rlTop.
     */
    private View webArea;

    // ==================== ViewModel ====================
    private PLVMPMediaViewModel mediaViewModel;

    // ==================== 数据 ====================
    private String videoid, currentVid, pid, menuUrl, chapter_id;
    /**
     * Course metadata. onRequireTab2Params passes it to the tab view, and restoreDownloadMeta may
     * fill it from the download cache.
     */
    private String ClassName, GoodsPic, PackageName;
    private String types, checkpic, uncheckpic;
    /**
     * Decides whether the half-way evaluation prompt fires: handleHalfReached triggers only when
     * the trimmed value equals "yes", ignoring case. It starts from the Intent, is replaced by the
     * initRecord response data and is cleared to null on every video switch.
     */
    private String chapter_Data;
    /**
     * Episode list used by next/previous, auto-advance and the course picker. Entries are matched
     * to currentVid through getDisanfangmd5.
     */
    private List<VideoBean> onlinelist;
    /**
     * Element 10 of the login fields, or "" when that array is too short. It is sent as the mobile
     * number in the blacklist check and handed to CheckDialog.
     */
    private String ages;
    private String deviceSerial;
    /**
     * Title that replaces the SDK's media name. switchVideo overwrites it, and
     * saveContinueWatchState saves it.
     */
    private String customTitle;

    // 评价相关
    private Runnable evalRunnable;
    /**
     * Set when an evaluation is reported complete. After that checkNoCommentReminder stops
     * prompting for this video, and switchVideo clears the flag.
     */
    private boolean isCommented = false;
    /**
     * Guards the half-way prompt so that it fires at most once per video. switchVideo resets it.
     */
    private boolean hasTriggeredHalfEvaluation = false;
    /**
     * Stops the blacklist dialog chain from opening twice, for example when the heartbeat and the
     * blacklist check both return 401.
     */
    private boolean isAnyDialogShowing = false;
    /**
     * Half of the video's duration in ms, computed from the first play state with a positive
     * duration. For example, 600000 gives 300000. A value of 0 means it has not been computed yet.
     */
    private long halfDurationMs = 0;
    /**
     * Created without a Looper argument, so it posts to the thread that built the activity, which
     * is the main thread. It runs the self-repeating evalRunnable.
     */
    private Handler evalHandler = new Handler();
    /**
     * When true, checkEvaluationDialog returns at once without checking progress.
     */
    private boolean isUserSeeking = false;
    /**
     * Set when the evaluation dialog opens, and cleared by the dialog callbacks and the tab-view
     * success listener.
     */
    private boolean isForcingEvaluation = false;
    private CheckDialog checkDialog;
    private CheckBlackDialog checkBlackDialog;
    /**
     * The evaluation dialog currently open, if any. showEvaluationDialog checks isShowing on it so
     * a second copy is never stacked.
     */
    private CourseEvaluationDialog currentEvalDialog;

    // 忘记评价提醒相关
    private long lastNoCommentWarnTime = 0;

    // 心跳相关
    private Runnable heartbeatRunnable;
    /**
     * Runs heartbeatRunnable on the main thread. stopHeartbeat removes its pending callbacks.
     */
    private Handler heartbeatHandler = new Handler();
    /**
     * Snapshot of play state, position in seconds and speed, taken by each heartbeat tick. At send
     * time, null values fall back to the "playing" text, "" and "1.0".
     */
    private String heartbeatPlaying, heartbeatVideoNode, heartbeatSpeed;
    /**
     * Static, so it outlives this activity instance. The floating window's go-back action uses it
     * to relaunch the page with full extras.
     */
    private static Bundle savedIntentExtras;

    // 其他
    private boolean enterFromDl;
    /**
     * Becomes true only after both the previous and next buttons are found and bound in landscape.
     * Until then each rotation to landscape tries again.
     */
    private boolean nextPrevListenersSet = false;

    // ==================== 生命周期 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate reads the extras and wires the views and listeners at once, but builds the
        // player 300 ms later. Any code that touches contentLayout or mediaViewModel must
        // therefore tolerate null until that delayed block has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_player);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));

        // 读取Intent传入的业务字段
        videoid = getIntent().getStringExtra("videoid");
        // "vid" is the player SDK's video id and drives playback and list matching. "videoid" is
        // the business id sent in heartbeats and records.
        currentVid = getIntent().getStringExtra("vid");
        menuUrl = getIntent().getStringExtra("menuurl");
        types = getIntent().getStringExtra("types");
        uncheckpic = getIntent().getStringExtra("uncheckpic");
        checkpic = getIntent().getStringExtra("checkpic");
        ClassName = getIntent().getStringExtra("ClassName");
        PackageName = getIntent().getStringExtra("PackageName");
        GoodsPic = getIntent().getStringExtra("GoodsPic");
        chapter_id = getIntent().getStringExtra("chapter_id");
        pid = getIntent().getStringExtra("pid");
        chapter_Data = getIntent().getStringExtra("chapter_Data");
        // 保存进入时的extras，供从浮窗返回时使用
        if (getIntent().getExtras() != null) {
            // Takes a separate Bundle copy, so later putExtra calls on the Intent in switchVideo
            // do not change what the floating window relaunches with.
            savedIntentExtras = new Bundle(getIntent().getExtras());
        }
        // Stores the menu URL globally under "MenuUrl". Tab 1 selection and switchVideo write the
        // same key again.
        MmkvUtils.getInstance().setValues("MenuUrl", menuUrl);

        // 绑定核心控件
        rlTop = findViewById(R.id.rl_top);
        playerContainer = findViewById(R.id.player_container);
        webArea = findViewById(R.id.web_area);
        // Must run after playerContainer is found. For example, a 1080 px wide screen gives
        // 1080×9/16 = 607 px, because integer division drops the .5.
        updatePlayerHeight(); // Activity创建时设置正确的播放器高度
        teacherTabView = findViewById(R.id.teacher_tab_view);
        tvTitle = findViewById(R.id.tv_title);
        enterFromDl = getIntent().getBooleanExtra(
                PLVMediaPlayerRouter.KEY_ENTER_FROM_DOWNLOAD_CENTER, false);

        // 返回按钮
        findViewById(R.id.iv_finish).setOnClickListener(v -> finish());

        // 右侧占位区域点击 → 启动浮窗
        findViewById(R.id.view_right_placeholder).setOnClickListener(v -> {
            // contentLayout is still null during the first 300 ms, and a click in that window does
            // nothing.
            if (contentLayout == null) return;
            // 先隐藏播放器和标签栏
            playerContainer.setVisibility(View.GONE);
            // Both views are hidden before the window launches. The floating-window state observer
            // below makes them visible again once the window closes.
            rlTop.setVisibility(View.GONE);
            // 通过SDK内部依赖作用域获取控制器VM并启动浮窗
            DependScope scope = PLVMediaPlayerLocalProvider.localDependScope
                    .on(contentLayout)
                    .current();
            // The dependency scope is looked up on the layout itself. If it is missing, the views
            // stay hidden because no floating window will open.
            if (scope != null) {
                PLVMPMediaControllerViewModel mediaControllerViewModel =
                        scope.get(PLVMPMediaControllerViewModel.class);
                mediaControllerViewModel.launchFloatWindow(PLVFloatWindowLaunchReason.MANUAL);
            }
        });

        // 监听SDK浮窗隐藏，恢复播放器和标签栏显示
        PLVMediaPlayerFloatWindowManager.getInstance()
                .getFloatingViewShowState()
                .observeUntilViewDetached(
                        findViewById(android.R.id.content),
                        isShow -> {
                            // Reacts only to an explicit false, and skips the restore while the
                            // activity is finishing so views are not changed during teardown.
                            if (isShow != null && !isShow) {
                                // 浮窗已退出，且Activity未在结束中
                                if (!isFinishing()) {
                                    playerContainer.setVisibility(View.VISIBLE);
                                    rlTop.setVisibility(View.VISIBLE);
                                }
                            }
                            // The Kotlin Function1 observer must return Unit.INSTANCE.
                            return Unit.INSTANCE;
                        }
        );

        // 优先显示详情页通过Intent传入的title
        String intentTitle = getIntent().getStringExtra("name");
        // A blank or missing "name" leaves the layout's default title in place.
        if (intentTitle != null && !intentTitle.isEmpty()) {
            tvTitle.setText(intentTitle);
        }

        // 获取业务数据
        onlinelist = (List<VideoBean>) getIntent().getSerializableExtra("onlinelist");
        // An empty list makes switchVideo, bindCourseListControl and the list lookups return early
        // instead of failing on null.
        if (onlinelist == null) onlinelist = new ArrayList<>();

        // 设备信息
        deviceSerial = MyUtils.getUniqueId(this);
        // Guards against a null or short login-field array. The result is passed straight to
        // CheckIsBlick as the mobile number.
        ages = (MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10)
                ? MyApplication.userLoginFields[10] : "";

        // 检查黑名单
        CheckIsBlick(ages);

        // 初始化评价定时器
        evalRunnable = () -> {
            // Checks the evaluation rules and then reposts itself every 30 s. onPlayStateChanged
            // posts it while playing and removes it when playback stops, and stopEvaluationTimer
            // and onDestroy remove it too.
            checkEvaluationDialog();
            evalHandler.postDelayed(evalRunnable, 30 * 1000);
        };

        // 初始化TeacherTabView
        teacherTabView.setVideoId(videoid);
        teacherTabView.setMenuUrl(menuUrl);
        // The tab view is told the video id and menu URL before setupFromIntent reads the
        // remaining extras from this activity.
        teacherTabView.setupFromIntent(this);

        // 设置TeacherTabView回调
        teacherTabView.setOnTabSelectedListener(new TeacherTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Tab 0 does not switch content in place. It opens ExpressActivity on top of the
                // player.
                if (position == 0) {
                    Intent intentExpress = new Intent(NewPlayerActivity.this, ExpressActivity.class);
                    startActivity(intentExpress);
                }
                // Re-saves the current menu URL, which switchVideo may have changed, when tab 1 is
                // chosen.
                if (position == 1) {
                    MmkvUtils.getInstance().setValues("MenuUrl", menuUrl);
                }
                // 课程评价Tab被选中：评价成功后终止倒计时
                if (position == 2) {
                    // FragmentPagerAdapter tags its fragments
                    // "android:switcher:<pagerId>:<position>", so this finds the evaluation page
                    // at position 2 if it has been created. The success listener is registered
                    // only once that fragment exists.
                    Fragment frag = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":2");
                    if (frag instanceof ThreeFragment) {
                        teacherTabView.setOnEvaluationSuccessListener(() -> {
                            // A successful evaluation from the tab stops the dialog's static timer
                            // and sets isCommented, which silences the 10-minute reminder for this
                            // video.
                            CourseEvaluationDialog.stopEvaluationTimer();
                            isForcingEvaluation = false;
                            isCommented = true;
                            Log.d("CourseEval", "评价完成，定时器已永久关闭");
                        });
                    }
                }
            }

            @Override
            public void onSeekVideo(String seconds) {
                if (mediaViewModel != null) {
                    // The tab view sends seconds as a string. For example, "90" seeks to 90000 ms.
                    // A value that is not an integer makes Integer.parseInt throw.
                    mediaViewModel.seekTo(Integer.parseInt(seconds) * 1000L);
                }
            }

            @Override
            public String[] onRequireTab2Params() {
                // Positional contract with the tab view: class, package, goods picture, video id,
                // pid and chapter id, in this order.
                return new String[]{ClassName, PackageName, GoodsPic, videoid, pid, chapter_id};
            }
        });

        // 设置SDK浮窗监听器
        setFloatWindowListener();

        // 初始化播放器
        new Handler().postDelayed(() -> {
            // 创建SDK播放器布局
            contentLayout = new PLVMediaPlayerSingleVideoLayout(this);
            // The layout is added to the container before init, so the SDK can look up its views
            // and dependency scope inside the window tree.
            playerContainer.addView(contentLayout);
            contentLayout.init();

            // 绑定课程列表控件
            bindCourseListControl();

            // 隐藏下载按钮
            hideDownloadBtn();

            // 覆盖SDK播放器标题
            updateSdkTitle();

            // 获取ViewModel
            DependScope scope = PLVMediaPlayerLocalProvider.localDependScope
                    .on(contentLayout)
                    .current();
            // With no scope, mediaViewModel stays null. Play-state, heartbeat and evaluation logic
            // then never start, because they all depend on it.
            if (scope != null) {
                mediaViewModel = scope.get(PLVMPMediaViewModel.class);

                // 用详情页传入的自定义title覆盖SDK设置的名称
                String intentName = getIntent().getStringExtra("name");
                // Kept in a field so the observer below and switchVideo share one value.
                // switchVideo replaces it and the observer then shows the new title.
                customTitle = intentName; // 全局保存，供切换视频时复用
                if (customTitle != null && !customTitle.isEmpty()) {
                    // Each SDK media-info emission overwrites both the top bar and the SDK title
                    // view, so the SDK's own name never stays on screen.
                    mediaViewModel.getMediaInfoViewState().observeUntilViewDetached(contentLayout, mediaInfoViewState -> {
                        // 标题栏实时更新
                        tvTitle.setText(customTitle);
                        // SDK标题控件更新
                        View sdkTitle = contentLayout.findViewById(R.id.plv_media_player_title_tv);
                        if (sdkTitle instanceof TextView) {
                            ((TextView) sdkTitle).setText(customTitle);
                        }
                        return Unit.INSTANCE;
                    });
                }

                // 监听播放状态变化
                mediaViewModel.getMediaPlayViewState().observeUntilViewDetached(contentLayout, new Function1<PLVMPMediaPlayViewState, Unit>() {
                    @Override
                    public Unit invoke(PLVMPMediaPlayViewState mediaPlayViewState) {
                        // All play-state handling goes through onPlayStateChanged, which toggles
                        // the timers and the secure flags.
                        onPlayStateChanged(mediaPlayViewState);
                        return Unit.INSTANCE;
                    }
                });

                // 监听播放完成事件
                mediaViewModel.getOnCompleteEvent().observeUntilViewDetached(contentLayout, event -> {
                    // Auto-advance on completion. Because switchVideo wraps the index, finishing
                    // the last episode starts the first.
                    switchVideo(1);
                    return Unit.INSTANCE;
                });
            }

            // 更新跑马灯用户名
            PLVMediaPlayerMarqueeLayout marqueeLayout =
                    contentLayout.findViewById(R.id.plv_media_player_marquee_layout);
            // Sets the watermark user name once here. updateMarquee sets it again with retries
            // after each configuration change.
            if (marqueeLayout != null && MyApplication.userLoginFields[1] != null) {
                marqueeLayout.setMarqueeUserName(MyApplication.userLoginFields[1]);
            }

            // 先检查是否有下载中心传入的离线资源
            PLVMediaResource targetResource = getIntent().getParcelableExtra(
                    PLVMediaPlayerRouter.KEY_TARGET_MEDIA_RESOURCE);

            // Offline branch. Clearing currentVid skips initRecord below, makes switchVideo return
            // early, and sends the heartbeat to videoid or the resource's own video id.
            if (targetResource != null) {
                currentVid = null;
                // 确保getLocalVideoSearchPaths不为空
                ensureOfflinePaths(targetResource);

                // The search paths are fixed before the resource is handed over, so the SDK can
                // look in the default download directory.
                contentLayout.setMediaResource(targetResource);
                contentLayout.setEnterFromDownloadCenter(enterFromDl);
                contentLayout.setEnterFromFloatWindow(false);

                // 用下载时缓存的视频信息恢复videoid/pid/menuurl等业务数据
                restoreDownloadMeta(targetResource);
            } else {
                // 在线播放
                currentVid = getIntent().getStringExtra("vid");
                // Online playback needs a non-blank "vid". Without it the page shows a toast and
                // closes, and none of the steps below run.
                if (currentVid == null || currentVid.trim().isEmpty()) {
                    Toast.makeText(this, "视频参数错误，无法播放", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // Builds the SDK resource from the vid through NewPlayerMockData.
                PLVMediaResource mediaResource = NewPlayerMockData.getInstance().createResource(currentVid);
                contentLayout.setMediaResource(mediaResource);
            }

            // 初始化视频学习记录
            if (currentVid != null) {
                // A watch record is posted only for online playback, because the offline branch
                // set currentVid to null.
                initRecord(currentVid, videoid, pid, chapter_id);
            }

            // 下载中心模式隐藏TeacherTabView
            if (teacherTabView != null) {
                // Download-center playback shows no tab area.
                teacherTabView.setVisibility(enterFromDl ? View.GONE : View.VISIBLE);
            }
        }, 300);

        // ===== 横竖屏切换（不跟随系统自动旋转） =====
        PLVActivityOrientationManager.on(this)
                .setFollowSystemAutoRotate(false)
                .start();
    }

    /**
     * 播放状态变化处理
     */
    private void onPlayStateChanged(PLVMPMediaPlayViewState state) {
        // Play-state events can still arrive while the activity is finishing or destroyed.
        // Returning here keeps them from restarting timers or touching the window.
        if (state == null || isFinishing() || isDestroyed()) return;
        // 记录半程时长（用于评价弹窗触发）
        if (halfDurationMs == 0 && state.getDuration() > 0) {
            // Computed only once per video. switchVideo sets it back to 0 so the next duration is
            // measured again.
            halfDurationMs = state.getDuration() / 2;
            Log.d("CourseEval", "视频总时长=" + state.getDuration() + ", 半程阈值=" + halfDurationMs);
        }
        // While playing, the evaluation check and the heartbeat run, and the window and every
        // SurfaceView in the player are marked secure so screenshots and recordings capture no
        // picture.
        if (state.isPlaying()) {
            evalHandler.post(evalRunnable);
            startHeartbeat();
            // 播放时开启防录屏
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
            // SDK的SurfaceView需要单独设置setSecure
            setSurfaceSecure(playerContainer, true);
        } else {
            // Any state that is not playing stops the evaluation timer and the heartbeat and
            // clears the secure flags.
            evalHandler.removeCallbacks(evalRunnable);
            stopHeartbeat();
            // 暂停时关闭防录屏
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
            setSurfaceSecure(playerContainer, false);
        }
    }

    /**
     * Uses the deprecated NetworkInfo API. It reports false when the service is missing or no
     * active network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // ==================== 心跳上报 ====================

    private void startHeartbeat() {
        // 下载中心播放模式不启动心跳
        if (enterFromDl) return;
        // 断网时不启动心跳
        if (!isNetworkAvailable()) return;
        // A non-null runnable means a heartbeat chain is already scheduled, so repeated playing
        // events do not start a second one.
        if (heartbeatRunnable != null) return;
        heartbeatRunnable = new Runnable() {
            @Override
            public void run() {
                // When offline, the chain ends without rescheduling, yet heartbeatRunnable stays
                // set. startHeartbeat then stays a no-op until stopHeartbeat clears the field, for
                // example on the next pause.
                if (!isNetworkAvailable()) return; // 断网时停止心跳
                if (mediaViewModel != null) {
                    PLVMPMediaPlayViewState state = mediaViewModel.getMediaPlayViewState().getValue();
                    if (state != null) {
                        // Progress is in ms and is sent as whole seconds. For example, 125400
                        // becomes "125".
                        heartbeatPlaying = state.isPlaying() ? "播放" : "暂停";
                        heartbeatVideoNode = String.valueOf(state.getCurrentProgress() / 1000);
                        heartbeatSpeed = String.valueOf(state.getSpeed());
                    }
                }
                getLoginState(deviceSerial);
                // Schedules the next tick 60 s after this one has finished sending.
                heartbeatHandler.postDelayed(this, 60 * 1000);
            }
        };
        // The first heartbeat goes out right away rather than after 60 s.
        heartbeatHandler.post(heartbeatRunnable);
    }

    private void stopHeartbeat() {
        if (heartbeatRunnable != null) {
            // Nulling the field as well as removing callbacks lets the next startHeartbeat build a
            // new chain.
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
            heartbeatRunnable = null;
        }
    }

    /**
     * Sends one signed heartbeat. A 401 response pauses playback and opens the blacklist dialog, a
     * 400 response closes the page, and download-center mode sends nothing.
     */
    private void getLoginState(String deviceSerial) {
        // 下载中心播放模式不上报心跳
        if (enterFromDl) return;
        long currentTime = System.currentTimeMillis();
        Log.e("HEARTBEAT_TAG", "❤ 心跳触发 time=" + currentTime
                + " playing=" + heartbeatPlaying
                + " node=" + heartbeatVideoNode
                + " speed=" + heartbeatSpeed);
        int version = SpUtils.getInstance("UserMessage").getInt("bbh", 0);
        // The installed versionCode is what goes into both the sign and the "version" parameter.
        int localVersion = getLocalVersion();

        // 优先使用videoid（业务视频ID），其次currentVid（SDK视频ID）
        String vid = (videoid != null && !videoid.isEmpty()) ? videoid : "";
        if (vid.isEmpty()) {
            vid = currentVid != null ? currentVid : "";
        }
        // vid为空时尝试从SDK内部获取
        if (vid.isEmpty() && contentLayout != null) {
            try {
                PLVMediaResource res = getMediaResourceFromLayout();
                if (res != null) {
                    // getVideoId is called by reflection. Any failure is ignored and vid stays
                    // empty.
                    vid = (String) res.getClass().getMethod("getVideoId").invoke(res);
                }
            } catch (Exception ignored) {
            }
        }
        // 仍然拿不到vid
        if (vid.isEmpty()) {
            // 仅在有网络时弹出"缓存异常"提示
            if (!isNetworkAvailable()) return;
            // With no id at all the session cannot be reported. Playback pauses and the user is
            // asked to re-download, but only when online, because offline this path returns
            // quietly.
            if (mediaViewModel != null) {
                mediaViewModel.pause();
            }
            // 弹窗引导重新下载
            showReDownloadDialog();
            return;
        }
        // Null machine code, user id (login field 3) and randCode (field 4) become "", so the sign
        // string never contains "null".
        String finalMachineCode = deviceSerial != null ? deviceSerial : "";
        String userId = (MyApplication.userLoginFields.length > 3 && MyApplication.userLoginFields[3] != null) ? MyApplication.userLoginFields[3] : "";
        String randCode = (MyApplication.userLoginFields.length > 4 && MyApplication.userLoginFields[4] != null) ? MyApplication.userLoginFields[4] : "";
        // 生成sign
        String sign_string = userId + vid + "Android" + localVersion + randCode + finalMachineCode + currentTime + "YOUR_SIGN_SALT";
        String sign = MyUtils.md5Hex(sign_string);
        // The course id comes from MMKV key "Class_id" and is sent as "" when absent.
        String courseId = MmkvUtils.getInstance().getValues("Class_id");
        String model;
        // The device model string, or "" when DeviceInfo returns null.
        if (DeviceInfo.logDeviceModel() != null) {
            model = DeviceInfo.logDeviceModel();
        } else {
            model = "";
        }

        // ======== 详细参数日志 ========
        Log.d("HeartBeat_Params", "===== 心跳请求参数 =====");
        Log.d("HeartBeat_Params", "uid        = " + userId);
        Log.d("HeartBeat_Params", "origin     = Android");
        Log.d("HeartBeat_Params", "version    = " + localVersion);
        Log.d("HeartBeat_Params", "randCode   = " + randCode);
        Log.d("HeartBeat_Params", "MachineCode= " + finalMachineCode);
        Log.d("HeartBeat_Params", "vid        = " + vid);
        Log.d("HeartBeat_Params", "ts         = " + currentTime);
        Log.d("HeartBeat_Params", "courseId   = " + (courseId != null ? courseId : ""));
        Log.d("HeartBeat_Params", "sign       = " + sign);
        Log.d("HeartBeat_Params", "phoneType  = " + model);
        Log.d("HeartBeat_Params", "playing    = " + (heartbeatPlaying != null ? heartbeatPlaying : "播放"));
        Log.d("HeartBeat_Params", "videoNodes = " + (heartbeatVideoNode != null ? heartbeatVideoNode : ""));
        Log.d("HeartBeat_Params", "speed      = " + (heartbeatSpeed != null ? heartbeatSpeed : "1.0"));
        Log.d("HeartBeat_Params", "=========================");

        // The user id goes in a header and everything else goes as form parameters.
        OkHttpUtils.post().url(Api.KICKOUT)
                .addHeader("uid", userId)
                .addParams("origin", "Android")
                .addParams("version", String.valueOf(localVersion))
                .addParams("randCode", randCode)
                .addParams("MachineCode", finalMachineCode)
                .addParams("vid", vid)
                .addParams("ts", String.valueOf(currentTime))
                .addParams("courseId", courseId != null ? courseId : "")
                .addParams("sign", sign)
                .addParams("phoneType", model)
                .addParams("playing", heartbeatPlaying != null ? heartbeatPlaying : "播放")
                .addParams("videoNodes", heartbeatVideoNode != null ? heartbeatVideoNode : "")
                .addParams("speed", heartbeatSpeed != null ? heartbeatSpeed : "1.0")
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("HeartBeat", "请求失败: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Responses are parsed as CheckBlackBean, the same shape the blacklist
                        // check uses.
                        if (response == null) return;
                        try {
                            CheckBlackBean bean = new Gson().fromJson(response, CheckBlackBean.class);
                            if (bean == null) return;
                            // A missing code is treated as 0, which matches none of the branches
                            // below.
                            int code = bean.getCode() != null ? bean.getCode() : 0;
                            // 401 stops playback and the heartbeat, then shows the blacklist
                            // dialog with the server message or a default text.
                            if (code == 401) {
                                // 停止播放和心跳
                                if (mediaViewModel != null) {
                                    mediaViewModel.pause();
                                }
                                stopHeartbeat();
                                String msg = bean.getMsg() != null ? bean.getMsg() : "您的账号在其他设备登录";
                                showCheckBlackDialog(msg, bean);
                            } else if (code == 400) {
                                // 400 shows the server message and closes the player.
                                ToastConfigUtils.showToast(NewPlayerActivity.this, bean.getMsg());
                                finish();
                            } else if (code == 200) {
                                Log.d("HeartBeat_Params", "============触发成功=============");
                            }
                        } catch (Exception e) {
                            // Malformed JSON is only logged, and the heartbeat keeps running.
                            Log.e("HeartBeat", "响应解析失败: " + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 弹出重新下载提示框
     */
    private void showReDownloadDialog() {
        // The dialog cannot be cancelled, so the user must choose re-download, which cleans up and
        // closes, or cancel, which also closes.
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("视频缓存异常，是否重新下载？")
                .setPositiveButton("重新下载", (dialog, which) -> reDownloadVideo())
                .setNegativeButton("取消", (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }

    /**
     * 重新下载：删除异常缓存数据，引导用户去课程列表重新下载
     */
    private void reDownloadVideo() {
        // 获取当前播放视频的vid
        String vid = getVidFromMediaResource();
        // Without a resolvable vid there is nothing to delete, so the page just closes.
        if (vid == null || vid.isEmpty()) {
            finish();
            return;
        }
        // 暂停播放
        if (mediaViewModel != null) {
            mediaViewModel.pause();
        }
        // 停止心跳
        stopHeartbeat();
        // 删除SDK内部下载列表中的异常缓存
        try {
            // Reaches the SDK's download list through reflection: INSTANCE singleton →
            // getDownloadedList flow → getValue state → getList. Each item is unwrapped with
            // getValue → getDownloader → getMediaResource → getVideoId, and deleteDownload is
            // called on the first item whose id matches.
            Class<?> downloadListVmClass = Class.forName("net.torlevo.android.player.common.modules.download.list.PLVMPDownloadListViewModel");
            Object downloadListVm = downloadListVmClass.getField("INSTANCE").get(null);
            // 获取已下载列表，删除异常视频
            Object downloadedFlow = downloadListVm.getClass().getMethod("getDownloadedList").invoke(downloadListVm);
            Object vmStateValue = downloadedFlow.getClass().getMethod("getValue").invoke(downloadedFlow);
            if (vmStateValue != null) {
                List<?> downloadedList = (List<?>) vmStateValue.getClass().getMethod("getList").invoke(vmStateValue);
                if (downloadedList != null) {
                    for (Object item : downloadedList) {
                        Object downloadItem = item.getClass().getMethod("getValue").invoke(item);
                        if (downloadItem != null) {
                            Object downloader = downloadItem.getClass().getMethod("getDownloader").invoke(downloadItem);
                            Object mediaRes = downloader.getClass().getMethod("getMediaResource").invoke(downloader);
                            String resVid = (String) mediaRes.getClass().getMethod("getVideoId").invoke(mediaRes);
                            if (vid.equals(resVid)) {
                                downloadItem.getClass().getMethod("deleteDownload").invoke(downloadItem);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 反射清理缓存失败不影响主流程
        }
        // Runs even when the reflective cleanup threw, so the user always gets the prompt and the
        // page closes.
        ToastConfigUtils.showToast(this, "已删除异常缓存，请到课程列表重新下载");
        finish();
    }

    // ==================== 辅助方法 ====================

    private int getLocalVersion() {
        // Returns the deprecated integer versionCode, or 0 if the package lookup fails.
        int loacalversion = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // 当前版本的版本号
            loacalversion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return loacalversion;
    }

    /**
     * 初始化视频学习记录
     */
    public void initRecord(String vid, String urlid, String pid, String chapter_id) {
        // Login field 3 is the user id. The record is skipped, with a log line, when it is missing
        // or any id is null.
        String userId = (MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 3)
                ? MyApplication.userLoginFields[3] : null;

        if (userId == null || userId.isEmpty()) {
            Log.w("RecordVideo", "initRecord 跳过: uid 为空");
            return;
        }
        // 参数完整性校验
        if (vid == null || urlid == null || pid == null || chapter_id == null) {
            Log.w("RecordVideo", "initRecord 跳过: 参数不完整");
            return;
        }

        // Reports that this video is being watched, and reads chapter_Data from the response.
        OkHttpUtils.post().url(Api.RECORDCLASSVIEWING)
                .addParams("uid", userId)
                .addParams("vid", vid)
                .addParams("urlid", urlid)
                .addParams("pid", pid)
                .addParams("chapter_id", chapter_id)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("RecordVideo", "请求失败: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null) return;
                        Log.e("RecordVideo", "观看记录返回: " + response);
                        try {
                            RecordBean recordBean = new Gson().fromJson(response, RecordBean.class);
                            // Only a code-200 response with data replaces chapter_Data. Its string
                            // form then decides in handleHalfReached whether the prompt fires.
                            if (recordBean != null && recordBean.getCode() == 200 && recordBean.getData() != null) {
                                // 只更新chapter_Data
                                chapter_Data = recordBean.getData().toString();
                                Log.d("CourseEval", "initRecord 更新 chapter_Data: " + chapter_Data);
                            }
                        } catch (Exception e) {
                            Log.e("RecordVideo", "响应解析失败: " + e.getMessage());
                        }
                    }
                });
    }

    // ==================== 课程评价弹窗 ====================

    private void checkEvaluationDialog() {
        // Called every 30 s while playing. It acts only once the position has reached
        // halfDurationMs, and while that field is still 0 any position passes.
        if (isUserSeeking) return;
        if (mediaViewModel == null) return;
        PLVMPMediaPlayViewState state = mediaViewModel.getMediaPlayViewState().getValue();
        if (state == null) return;

        // Past the half-way mark, the one-time prompt is tried first and then the 10-minute
        // reminder, both on each tick.
        if (state.getDuration() > 0 && state.getCurrentProgress() >= halfDurationMs) {
            handleHalfReached();
            // 进度到达半程后，检查是否需要定时提醒（距上次弹窗超过10分钟且未评价）
            checkNoCommentReminder();
            return;
        }
    }

    private void handleHalfReached() {
        // String.valueOf turns a null chapter_Data into "null", so a video whose record has not
        // come back never triggers.
        if (hasTriggeredHalfEvaluation) return;
        String normalized = String.valueOf(chapter_Data).trim();
        boolean shouldTrigger = "yes".equalsIgnoreCase(normalized);
        if (!shouldTrigger) return;
        hasTriggeredHalfEvaluation = true;
        // 记录首次触发时间，用于后续10分钟提醒计时
        lastNoCommentWarnTime = System.currentTimeMillis();
        showEvaluationDialog();
    }

    /**
     * 后续未评价提醒：距上次弹窗时间达到10分钟，且未完成评价时再次弹窗
     * 与 handleHalfReached 共用 lastNoCommentWarnTime 起始时间
     */
    private void checkNoCommentReminder() {
        // Reminders follow only after the half-way prompt has fired and while no evaluation has
        // been completed.
        if (!hasTriggeredHalfEvaluation) return;
        if (isCommented) return;
        long now = System.currentTimeMillis();
        // 10×60×1000 = 600000 ms. Resetting lastNoCommentWarnTime when it fires starts the next
        // 10-minute wait.
        if (now - lastNoCommentWarnTime >= 10 * 60 * 1000) {
            lastNoCommentWarnTime = now; // 更新时间，避免频繁重复弹窗
            showEvaluationDialog();
            Log.d("CourseEval", "触发10分钟未评论提醒");
        }
    }

    /**
     * 弹出课程评价弹窗，并暂停播放
     */
    private void showEvaluationDialog() {
        Log.e("CourseEval", "弹窗触发");
        // If a dialog is already open nothing happens, so the reminder and the dialog's own timer
        // cannot stack copies.
        if (currentEvalDialog != null && currentEvalDialog.isShowing()) return;
        // The provider lets the dialog read the current chapter_Data, pause playback and check
        // whether the activity is finishing, without holding the activity's fields.
        currentEvalDialog = new CourseEvaluationDialog(this, new CourseEvaluationDialog.OnEvaluationDataProvider() {
            @Override
            public String getChapterData() {
                return chapter_Data;
            }

            @Override
            public void pauseVideo() {
                if (mediaViewModel != null) {
                    mediaViewModel.pause();
                }
            }

            @Override
            public void resetForcingEvaluation() {
                isForcingEvaluation = false;
            }

            @Override
            public boolean isActivityFinishing() {
                return isFinishing();
            }
        });
        // The callbacks clear isForcingEvaluation in every outcome. Only a cancel resumes playback
        // by itself.
        currentEvalDialog.setOnEvaluationListener(new CourseEvaluationDialog.OnEvaluationListener() {
            @Override
            public void onCompleted() {
                Log.d("CourseEval", "评价已完成");
                isCommented = true;
                isForcingEvaluation = false;
            }

            @Override
            public void onCanceled() {
                isForcingEvaluation = false;
                Log.d("CourseEval", "评价取消，恢复播放");
                if (mediaViewModel != null) {
                    mediaViewModel.start();
                }
            }

            @Override
            public void onSwitchToTab2() {
                // 跳转到 Tab 2
                isForcingEvaluation = false;
                // Switches to portrait first. The tab is then selected after 300 ms, once the
                // portrait layout that shows the tab area is in place.
                runOnUiThread(() -> {
                    // 1. 切换为竖屏
                    setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // 2. 延迟 300ms 等待竖屏布局生效后再切 Tab
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (teacherTabView != null) {
                            teacherTabView.selectTab(2);
                        }
                    }, 300);
                });
            }

            @Override
            public void onTimerTriggered() {
                // 定时器触发时再次弹出评价
                runOnUiThread(() -> showEvaluationDialog());
            }
        });
        // Playback pauses right after the dialog opens, so the video does not keep running behind
        // it.
        currentEvalDialog.show();
        if (mediaViewModel != null) {
            mediaViewModel.pause();
        }
        isForcingEvaluation = true;
    }

    /**
     * 通过SDK依赖作用域获取当前MediaResource
     */
    private PLVMediaResource getMediaResourceFromLayout() {
        // Reads the mediator's current resource from the dependency scope. Any exception or
        // missing piece gives null.
        if (contentLayout == null) return null;
        try {
            DependScope scope = PLVMediaPlayerLocalProvider.localDependScope
                    .on(contentLayout)
                    .current();
            if (scope != null) {
                PLVMPMediaMediator mediator = scope.get(PLVMPMediaMediator.class);
                if (mediator != null) {
                    return mediator.getMediaResource().getValue();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 获取当前播放资源的vid
     */
    private String getVidFromMediaResource() {
        // Same lookup as getMediaResourceFromLayout, then getVideoId by reflection. Only the
        // reflective call is wrapped in a try.
        if (contentLayout == null) return null;
        DependScope scope = PLVMediaPlayerLocalProvider.localDependScope
                .on(contentLayout)
                .current();
        if (scope == null) return null;
        PLVMPMediaMediator mediator = scope.get(PLVMPMediaMediator.class);
        if (mediator == null) return null;
        PLVMediaResource resource = mediator.getMediaResource().getValue();
        if (resource == null) return null;
        try {
            return (String) resource.getClass().getMethod("getVideoId").invoke(resource);
        } catch (Exception e) {
            return null;
        }
    }

    // ==================== 黑名单检查 ====================

    public void CheckIsBlick(String mobile) {
        // Posts the phone number taken from the login fields.
        OkHttpUtils.post().url(Api.CHECKISBLACK)
                .addParams("mobile", mobile)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG_msg", "检查黑名单请求失败", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null) return;
                        try {
                            Log.e("TAG_msg", "手机号=" + mobile + "------" + response);
                            CheckBlackBean bean = new Gson().fromJson(response, CheckBlackBean.class);
                            // A null body or a missing code ends handling here, leaving playback
                            // as it was.
                            if (bean == null || bean.getCode() == null) return;
                            int code = bean.getCode();
                            // 401 only shows the blacklist dialog. Unlike the heartbeat path it
                            // does not pause the player here.
                            if (code == 401) {
                                showCheckBlackDialog(bean.getMsg(), bean);
                            } else if (code == 400) {
                                // 400 shows the message, or a default, then stops playback and the
                                // heartbeat and closes the page.
                                String msg = bean.getMsg() != null ? bean.getMsg() : "观看受限，请联系管理员";
                                ToastConfigUtils.showToast(NewPlayerActivity.this, msg);
                                if (mediaViewModel != null) {
                                    mediaViewModel.pause();
                                }
                                stopHeartbeat();
                                finish();
                            }
                        } catch (Exception e) {
                            Log.e("TAG_msg", "JSON解析或业务处理异常", e);
                        }
                    }
                });
    }

    private void showCheckBlackDialog(String msg, CheckBlackBean bean) {
        // Only one chain of blacklist dialogs at a time, and none once the activity is finishing.
        if (isAnyDialogShowing || isFinishing()) return;
        checkBlackDialog = new CheckBlackDialog(this, R.layout.check_dialog, msg);
        checkBlackDialog.setCancelable(false);
        checkBlackDialog.setListener(confirmed -> {
            // Only a confirm moves on to the second dialog. Any other choice leaves the blocking
            // first dialog to handle itself.
            if (!confirmed) return;
            checkBlackDialog.dismiss();
            JsonElement data = bean.getData();
            String unsealMsg = "";
            boolean isUnseal = false;
            // The data field is parsed into DataDTO only when it is a JSON object. Otherwise the
            // unseal flag stays false and the message stays "".
            if (data != null && bean.getData().isJsonObject()) {
                CheckBlackBean.DataDTO dto = new Gson().fromJson(bean.getData(), CheckBlackBean.DataDTO.class);
                if (dto != null) {
                    isUnseal = Boolean.TRUE.equals(dto.getIsUnseal());
                    unsealMsg = dto.getMsg() != null ? dto.getMsg() : "";
                }
            }
            // The second dialog receives the unseal state, the message and the phone number from
            // the login fields.
            checkDialog = new CheckDialog(this, R.layout.checktwo_dialog, unsealMsg, isUnseal, ages);
            checkDialog.setCancelable(true);
            // A code of 200 from the unseal dialog resumes playback.
            checkDialog.setListener(code -> {
                if (code == 200) {
                    if (mediaViewModel != null) {
                        mediaViewModel.start();
                    }
                }
            });
            checkDialog.setOnDismissListener(dialog -> {
                isAnyDialogShowing = false;
                // CheckDialog clears this listener before it dismisses itself on code 200, so
                // only a close without a successful unseal gets here.
                finish();
            });
            checkDialog.show();
            // Set after show, which comes after the first dialog's dismiss listener has already
            // cleared the flag, so it stays true while this second dialog is open.
            isAnyDialogShowing = true;
        });
        // The dismiss listener is attached after show. It clears the flag when the first dialog
        // closes, including the confirm path above.
        checkBlackDialog.show();
        isAnyDialogShowing = true;
        checkBlackDialog.setOnDismissListener(dialog -> isAnyDialogShowing = false);
    }

    // ==================== 视频切换 ====================

    private void switchVideo(int step) {
        // Needs a list and a current SDK vid. Offline playback, where currentVid is null, never
        // switches.
        if (onlinelist == null || onlinelist.isEmpty() || currentVid == null) return;
        int currentIndex = -1;
        for (int i = 0; i < onlinelist.size(); i++) {
            if (currentVid.equals(onlinelist.get(i).getDisanfangmd5())) {
                currentIndex = i;
                break;
            }
        }
        if (currentIndex == -1) return;

        // Adding the list size keeps the left side non-negative before the modulo. For example,
        // with 5 items, index 4 with step 1 gives (4+1+5)%5 = 0, and index 0 with step -1 gives
        // (0-1+5)%5 = 4.
        int nextIndex = (currentIndex + step + onlinelist.size()) % onlinelist.size();
        VideoBean nextVideo = onlinelist.get(nextIndex);

        if (nextVideo == null) return;

        // 检查未开通状态
        String selectStatus = nextVideo.getSelectStatus() == null ? "" : nextVideo.getSelectStatus().trim();
        if ("未开通".equals(selectStatus)) {
            if (mediaViewModel != null) {
                mediaViewModel.pause();
            }
            stopHeartbeat(); // 停止心跳上报
            stopEvaluationTimer(); // 停止评价定时器
            ToastConfigUtils.showToast(this, "学员试听已结束，请购买后观看");
            finish();
            return;
        }

        // 更新业务字段
        currentVid = nextVideo.getDisanfangmd5();
        // Appending "" turns the numeric ids into the strings that the heartbeat, record and tab
        // view expect.
        videoid = nextVideo.getId() + "";
        pid = nextVideo.getPid() + "";
        chapter_id = nextVideo.getCid() + "";

        // 更新新video字段
        if (nextVideo.getTypes() != null && !nextVideo.getTypes().trim().isEmpty()) {
            // Blank values for the new video keep the previous types and picture fields instead of
            // clearing them.
            types = nextVideo.getTypes();
        }
        if (nextVideo.getCheckpic() != null && !nextVideo.getCheckpic().trim().isEmpty()) {
            checkpic = nextVideo.getCheckpic();
        }
        if (nextVideo.getUncheckpic() != null && !nextVideo.getUncheckpic().trim().isEmpty()) {
            uncheckpic = nextVideo.getUncheckpic();
        }

        // Captured before the fields are overwritten, for the title, the Intent extra and the menu
        // URL.
        final String nextCateName = nextVideo.getCateName();
        final String nextMenuurl = nextVideo.getMenuurl();

        // 重置评价状态并更新全局字段
        chapter_Data = null;
        // Clears the evaluation state, so the new video gets its own half-way prompt once
        // initRecord brings its chapter_Data.
        hasTriggeredHalfEvaluation = false;
        halfDurationMs = 0;
        isCommented = false;
        lastNoCommentWarnTime = 0;
        // The media-info observer picks up the new customTitle on the next SDK emission.
        customTitle = nextCateName;
        // 立即更新 UI 标题和 menuurl
        if (tvTitle != null && nextCateName != null) {
            tvTitle.setText(nextCateName);
        }
        // The menu URL is replaced even when the new value is null, then stored under "MenuUrl".
        menuUrl = nextMenuurl;
        MmkvUtils.getInstance().setValues("MenuUrl", menuUrl);

        // 同步更新Intent extras，确保getIntent().getStringExtra()不再返回旧数据
        getIntent().putExtra("videoid", videoid);
        getIntent().putExtra("menuurl", menuUrl);
        getIntent().putExtra("pid", pid);
        getIntent().putExtra("chapter_id", chapter_id);
        getIntent().putExtra("types", types);
        getIntent().putExtra("checkpic", checkpic);
        getIntent().putExtra("uncheckpic", uncheckpic);
        getIntent().putExtra("name", nextCateName);
        getIntent().putExtra("vid", currentVid);

        // 刷新TeacherTabView的数据，让Tab区域跟随视频切换
        if (teacherTabView != null) {
            // Refreshes the tab area with the new ids and pictures.
            teacherTabView.reloadForVideoChange(videoid, menuUrl, types, checkpic, uncheckpic);
        }

        // 新建SDK MediaResource并换源播放
        PLVMediaResource mediaResource = NewPlayerMockData.getInstance().createResource(currentVid);
        // Changing the resource on the existing layout keeps the observers registered in onCreate
        // attached.
        if (contentLayout != null) {
            contentLayout.setMediaResource(mediaResource);
        }
        // Stopping first clears heartbeatRunnable, so startHeartbeat builds a new chain for the
        // new vid instead of returning early.
        stopHeartbeat();
        startHeartbeat();
        // Removes any pending evaluation check and posts a new one at once for the new video.
        stopEvaluationTimer();
        evalHandler.post(evalRunnable);

        // 记录新视频观看（initRecord内部可能更新chapter_Data，需在chapter_Data清空之后）
        initRecord(currentVid, videoid, pid, chapter_id);

        // Moves the highlight in the landscape course picker to the new index.
        updateCourseListSelection();
    }

    // ==================== 课程列表控件 ====================

    /**
     * 绑定课程列表控件到自定义选课弹窗
     */
    private void bindCourseListControl() {
        // Fills the SDK's landscape course picker with onlinelist titles and routes picks to
        // switchVideo. It returns quietly when the views are not of the expected types yet.
        if (contentLayout == null) return;
        if (onlinelist == null || onlinelist.isEmpty()) return;

        View titleTextViewRaw = contentLayout.findViewById(R.id.plv_media_player_course_list_text_view);
        View selectLayoutRaw = contentLayout.findViewById(R.id.plv_media_player_course_list_select_layout);
        // The views may not be inflated or of these types, for example before a landscape layout
        // exists, and then nothing is bound.
        if (!(titleTextViewRaw instanceof PLVMediaPlayerCourseListTextView) ||
                !(selectLayoutRaw instanceof PLVMediaPlayerCourseListSelectLayoutLandscape)) return;

        PLVMediaPlayerCourseListTextView titleTextView = (PLVMediaPlayerCourseListTextView) titleTextViewRaw;
        PLVMediaPlayerCourseListSelectLayoutLandscape selectLayout =
                (PLVMediaPlayerCourseListSelectLayoutLandscape) selectLayoutRaw;

        List<String> courseTitles = new ArrayList<>();
        int currentPos = -1;
        for (int i = 0; i < onlinelist.size(); i++) {
            VideoBean video = onlinelist.get(i);
            if (video == null) continue;
            // Entries without a category name are shown with a default title.
            courseTitles.add(video.getCateName() != null ? video.getCateName() : "未命名课程");
            if (currentVid != null && currentVid.equals(video.getDisanfangmd5())) {
                currentPos = i;
            }
        }

        if (courseTitles.isEmpty()) return;

        // A currentPos of -1, as in offline playback, means nothing is highlighted.
        selectLayout.setCourses(courseTitles, currentPos);
        // Tapping the title text opens the picker.
        titleTextView.setOnCourseListClickListener(selectLayout::show);

        // A pick becomes a relative step. For example, current 2 and picked 5 gives
        // switchVideo(3). Picking the current item, or having no current item, does nothing.
        selectLayout.setOnCourseSelectedListener(index -> {
            if (index < 0 || index >= onlinelist.size()) return;
            int currentIndex = findCurrentVideoIndex();
            if (currentIndex < 0 || currentIndex == index) return;
            switchVideo(index - currentIndex);
        });
    }

    /**
     * Passes -1 when the current vid is not in the list.
     */
    private void updateCourseListSelection() {
        if (contentLayout == null) return;
        View selectLayoutRaw = contentLayout.findViewById(R.id.plv_media_player_course_list_select_layout);
        if (!(selectLayoutRaw instanceof PLVMediaPlayerCourseListSelectLayoutLandscape)) return;
        PLVMediaPlayerCourseListSelectLayoutLandscape selectLayout =
                (PLVMediaPlayerCourseListSelectLayoutLandscape) selectLayoutRaw;
        selectLayout.setCurrentPosition(findCurrentVideoIndex());
    }

    /**
     * Returns the first index whose getDisanfangmd5 equals currentVid, or -1 when there is no
     * match.
     */
    private int findCurrentVideoIndex() {
        if (onlinelist == null || currentVid == null) return -1;
        for (int i = 0; i < onlinelist.size(); i++) {
            VideoBean video = onlinelist.get(i);
            if (video != null && currentVid.equals(video.getDisanfangmd5())) return i;
        }
        return -1;
    }

    /**
     * Removes only pending posts. A later play state posts evalRunnable again.
     */
    private void stopEvaluationTimer() {
        evalHandler.removeCallbacks(evalRunnable);
    }

    /**
     * 根据屏幕宽度计算播放器高度（16:9）
     */
    private void updatePlayerHeight() {
        // Gives the container a 16:9 height from the current screen width in pixels.
        if (playerContainer == null) return;
        ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        params.height = screenWidth * 9 / 16;
        playerContainer.setLayoutParams(params);
    }

    // ==================== 覆盖SDK标题/隐藏下载按钮/跑马灯 ====================

    /**
     * 用Intent传入的title覆盖SDK播放器标题控件。
     */
    private void updateSdkTitle() {
        // Reads the "name" extra, which switchVideo keeps current. The write is posted so it runs
        // after the SDK has laid out its title view.
        if (contentLayout == null) return;
        String intentName = getIntent().getStringExtra("name");
        if (intentName == null || intentName.isEmpty()) return;
        contentLayout.post(() -> {
            TextView sdkTitle = contentLayout.findViewById(R.id.plv_media_player_title_tv);
            if (sdkTitle != null) {
                sdkTitle.setText(intentName);
            }
        });
    }

    /**
     * 隐藏SDK默认的下载按钮。
     */
    private void hideDownloadBtn() {
        if (contentLayout == null) return;
        // Waits 500 ms so the SDK's menu view exists before the download button is hidden.
        contentLayout.postDelayed(() -> {
            View downloadBtn = contentLayout.findViewById(R.id.plv_media_player_more_download_action_view);
            if (downloadBtn != null) {
                downloadBtn.setVisibility(View.GONE);
            }
        }, 500);
    }

    // ==================== 横竖屏切换 ====================

    /**
     * 更新跑马灯用户名（在配置变化时重新绑定）
     */
    private void updateMarquee() {
        // Starts the marquee retry chain after the next layout pass.
        if (contentLayout == null) return;
        contentLayout.post(() -> tryUpdateMarquee(0));
    }

    /**
     * 循环重试查找跑马灯控件并更新用户名
     */
    private void tryUpdateMarquee(int retryCount) {
        // Retries up to 5 times at 200 ms apart, so at most six attempts over about one second,
        // then gives up silently.
        if (contentLayout == null) return;
        PLVMediaPlayerMarqueeLayout marqueeLayout =
                contentLayout.findViewById(R.id.plv_media_player_marquee_layout);
        Log.d("Marquee", "tryUpdateMarquee attempt=" + retryCount
                + " found=" + (marqueeLayout != null)
                + " userName=" + MyApplication.userLoginFields[1]);
        if (marqueeLayout != null && MyApplication.userLoginFields[1] != null) {
            marqueeLayout.setMarqueeUserName(MyApplication.userLoginFields[1]);
        } else if (retryCount < 5) {
            contentLayout.postDelayed(() -> tryUpdateMarquee(retryCount + 1), 200);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the resources' current orientation to choose the layout below.
        int currentOrientation = getResources().getConfiguration().orientation;
        boolean isPortrait = currentOrientation == Configuration.ORIENTATION_PORTRAIT;

        // 更新播放器容器高度
        ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
        // Portrait brings back the system bars, the top bar and the lower area, and gives the
        // player a 16:9 height.
        if (isPortrait) {
            PLVDeviceManager.showStatusBar(this);
            PLVDeviceManager.showNavigationBar(this);
            rlTop.setVisibility(View.VISIBLE);
            webArea.setVisibility(View.VISIBLE);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            params.height = screenWidth * 9 / 16;
        } else {
            // Landscape hides the system bars and the page chrome and lets the player fill the
            // screen. The SDK's landscape views are then patched again: download button, title,
            // episode buttons and course list.
            PLVDeviceManager.hideStatusBar(this);
            PLVDeviceManager.hideNavigationBar(this);
            rlTop.setVisibility(View.GONE);
            webArea.setVisibility(View.GONE);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 横屏时再次隐藏下载按钮、覆盖标题、绑定课程列表
            hideDownloadBtn();
            updateSdkTitle();
            // 横屏时设置上下集切换监听器（只设置一次）
            if (!nextPrevListenersSet && contentLayout != null) {
                // 使用post延迟设置，等待全屏布局完成
                contentLayout.post(() -> {
                    // The previous and next buttons route to switchVideo with steps -1 and +1.
                    ImageView lastIv = contentLayout.findViewById(R.id.plv_media_player_last_iv);
                    ImageView nextIv = contentLayout.findViewById(R.id.plv_media_player_next_iv);
                    if (lastIv != null) {
                        lastIv.setOnClickListener(v -> switchVideo(-1));
                    }
                    if (nextIv != null) {
                        nextIv.setOnClickListener(v -> switchVideo(1));
                    }
                    // 只有在两个控件都找到时才标记完成，否则下次横竖屏切换时重试
                    nextPrevListenersSet = (lastIv != null && nextIv != null);
                });
            }
            // 横屏时重新绑定课程列表（post到布局完成后再绑定）
            if (contentLayout != null) {
                // Posted so the landscape picker views exist before binding.
                contentLayout.post(this::bindCourseListControl);
            }
        }
        // 更新跑马灯
        updateMarquee();
        // Applied once at the end, so both branches' height changes take effect.
        playerContainer.setLayoutParams(params);
    }

    // ==================== 生命周期 ====================

    @Override
    protected void onStop() {
        // Hides the SDK floating window whenever this activity stops.
        super.onStop();
        // 浮窗正在显示时将其隐藏
        if (PLVMediaPlayerFloatWindowManager.getInstance().isFloatingWindowShowing()) {
            PLVMediaPlayerFloatWindowManager.getInstance().hide();
        }
    }

    @Override
    public void onBackPressed() {
        // 优先交给SDK处理返回键
        if (contentLayout != null && contentLayout.onBackPressed()) {
            // When the SDK consumes back, for example to leave fullscreen, the activity stays
            // open.
            return;
        }
        super.onBackPressed();
    }

    // ==================== SDK浮窗监听 ====================

    /**
     * 设置SDK浮窗控制监听器
     */
    private void setFloatWindowListener() {
        // The listener is set on the singleton manager, so the activity that set it last receives
        // every callback.
        PLVMediaPlayerFloatWindowManager.getInstance().setControlActionListener(
                new IPLVMediaPlayerFloatWindowControlActionListener() {
                    @Override
                    public void onClickContentGoBack(Bundle bundle) {
                        // 隐藏SDK浮窗
                        PLVMediaPlayerFloatWindowManager.getInstance().hide();
                        // 从浮窗回到播放页
                        Intent intent = new Intent(NewPlayerActivity.this, NewPlayerActivity.class);
                        // CLEAR_TOP together with SINGLE_TOP brings back an existing instance in
                        // the task and clears anything above it, instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // 带上进入时保存的extras，保证videoid/url/name等完整
                        if (savedIntentExtras != null) {
                            // savedIntentExtras is static and holds the extras of the latest
                            // entry in this process, not the video switched to later.
                            intent.putExtras(savedIntentExtras);
                        } else if (currentVid != null) {
                            // Falls back to the current vid alone when no extras were saved.
                            intent.putExtra("vid", currentVid);
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onClickClose() {
                        // 隐藏SDK浮窗
                        PLVMediaPlayerFloatWindowManager.getInstance().hide();
                        // Closing the floating window also closes the player page.
                        finish();
                    }

                    @Override
                    public void onAfterFloatWindowShow(int source) {
                    }
                }
        );
    }

    // ==================== 防录屏 ====================

    /**
     * 递归设置View及其子View中所有SurfaceView的setSecure标志
     */
    private void setSurfaceSecure(View view, boolean secure) {
        // Walks the view tree depth-first and sets the flag on every SurfaceView, because the
        // window flag does not cover SurfaceView content.
        if (view instanceof SurfaceView) {
            ((SurfaceView) view).setSecure(secure);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setSurfaceSecure(group.getChildAt(i), secure);
            }
        }
    }

    // ==================== 工具方法 ====================

    private int dpToPx(int dp) {
        // Multiplies by screen density and truncates. For example, 16 dp at density 2.75 gives 44
        // px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * 确保离线资源的搜索路径不为空，为空时加入默认下载路径。
     */
    private void ensureOfflinePaths(PLVMediaResource resource) {
        // Changes the resource's own list in place through reflection. If the list cannot be
        // changed or any call throws, the error is ignored.
        if (resource == null) return;
        try {
            // 反射获取searchPaths列表并直接修改
            Method getPathsMethod = resource.getClass().getMethod("getLocalVideoSearchPaths");
            Object pathsObj = getPathsMethod.invoke(resource);
            if (pathsObj instanceof List) {
                List<?> paths = (List<?>) pathsObj;
                if (paths.isEmpty()) {
                    // 添加默认下载路径
                    String defaultPath = getExternalFilesDir(null).getAbsolutePath() + "/mediaDownload";
                    ((List<String>) paths).add(defaultPath);
                }
            }
        } catch (Exception ignored) {
            // 反射失败不影响主流程
        }
    }

    /**
     * 从下载中心播放时，用下载时缓存的视频信息恢复业务字段（videoid/pid/menuurl等）。
     */
    private void restoreDownloadMeta(PLVMediaResource resource) {
        // 已有videoid时不覆盖
        if (videoid != null && !videoid.isEmpty()) return;
        // Runs only when no videoid came in through the Intent. The cached keys are built from the
        // resource's video id.
        String vid = null;
        try {
            vid = (String) resource.getClass().getMethod("getVideoId").invoke(resource);
        } catch (Exception ignored) {}
        if (vid == null || vid.isEmpty()) return;

        // Keys look like "download_meta_<vid>_<field>". For example, vid "v1" reads
        // "download_meta_v1_pid".
        String pfx = "download_meta_" + vid + "_";
        videoid = MmkvUtils.getInstance().getValues(pfx + "videoid");
        // Without a cached videoid, the SDK video id is used as the business id.
        if (videoid == null) videoid = vid;
        getExtra(pfx + "pid", value -> pid = value);
        getExtra(pfx + "name", value -> {
            if (tvTitle != null) tvTitle.setText(value);
        });
        getExtra(pfx + "menuurl", value -> menuUrl = value);
        getExtra(pfx + "types", value -> {});
        getExtra(pfx + "checkpic", value -> {});
        getExtra(pfx + "uncheckpic", value -> {});
        getExtra(pfx + "ClassName", value -> ClassName = value);
        getExtra(pfx + "PackageName", value -> PackageName = value);
        getExtra(pfx + "GoodsPic", value -> GoodsPic = value);
        getExtra(pfx + "chapter_id", value -> chapter_id = value);
    }

    /**
     * 读取缓存值，非空时交给consumer处理
     */
    private void getExtra(String key, Consumer<String> consumer) {
        // Only non-empty cached values reach the consumer, so missing keys leave the fields as
        // they were.
        String value = MmkvUtils.getInstance().getValues(key);
        if (value != null && !value.isEmpty()) {
            consumer.accept(value);
        }
    }

    /**
     * 保存续播所需的最小状态。
     */
    private void saveContinueWatchState() {
        // Saves enough state to reopen this video later. Nothing is saved without an SDK vid, so
        // offline sessions are not recorded.
        if (currentVid == null || currentVid.trim().isEmpty()) return;
        // Uses login field 10 when the array is long enough, otherwise the phone number cached
        // under "MMKV_PHONE".
        String mobile = (MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10)
                ? MyApplication.userLoginFields[10]
                : MmkvUtils.getInstance().getValues("MMKV_PHONE");

        MmkvUtils mmkv = MmkvUtils.getInstance();
        mmkv.setValues("continue_watch_mobile", safeCacheValue(mobile));
        mmkv.setValues("continue_watch_vid", safeCacheValue(currentVid));
        mmkv.setValues("continue_watch_video_id", safeCacheValue(videoid));
        // Prefers the title of the current video and falls back to the Intent "name" extra.
        String title = customTitle != null && !customTitle.trim().isEmpty() ? customTitle : getIntent().getStringExtra("name");
        mmkv.setValues("continue_watch_name", safeCacheValue(title));
        mmkv.setValues("continue_watch_pid", safeCacheValue(pid));
        mmkv.setValues("continue_watch_menu_url", safeCacheValue(menuUrl));
        mmkv.setValues("continue_watch_types", safeCacheValue(types));
        mmkv.setValues("continue_watch_check_pic", safeCacheValue(checkpic));
        mmkv.setValues("continue_watch_uncheck_pic", safeCacheValue(uncheckpic));
        mmkv.setValues("continue_watch_class_name", safeCacheValue(ClassName));
        mmkv.setValues("continue_watch_package_name", safeCacheValue(PackageName));
        mmkv.setValues("continue_watch_goods_pic", safeCacheValue(GoodsPic));
        mmkv.setValues("continue_watch_chapter_id", safeCacheValue(chapter_id));
        mmkv.setValues("continue_watch_encryption_id", safeCacheValue(getIntent().getStringExtra("video_encryption_id")));
        try {
            // The whole episode list is saved as JSON, so next and previous work on resume. A
            // serialization error is logged and the other keys stay written.
            mmkv.setValues("continue_watch_online_list", onlinelist == null ? "" : new Gson().toJson(onlinelist));
        } catch (Exception e) {
            Log.e("CONTINUE_WATCH", "保存上下集列表失败", e);
        }
    }

    @Override
    protected void onPause() {
        // Saves before super.onPause, so the state is written every time the page loses focus.
        saveContinueWatchState();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Saves once more, then stops both timers and clears the secure flag, so no posted
        // runnable runs against a destroyed activity.
        saveContinueWatchState();
        super.onDestroy();
        evalHandler.removeCallbacks(evalRunnable);
        stopHeartbeat();
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        if (currentVid != null && mediaViewModel != null) {
            PLVMPMediaPlayViewState state = mediaViewModel.getMediaPlayViewState().getValue();
            if (state != null && state.getDuration() > 0) {
                state.getCurrentProgress();
                state.getDuration();
            }
        }
    }

    /**
     * MMKV receives "" instead of null for every cached field.
     */
    private String safeCacheValue(String value) {
        return value == null ? "" : value;
    }

}
