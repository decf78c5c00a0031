/*
 * Plays one course video or audio track with the Polyv player and lets the user switch to other
 * episodes from a grid on the same screen. init wires the controller to the player and reads the
 * item, playback and list extras from the intent. It then calls initView, which registers the ad
 * countdown, rebuilds network detection and calls play. play may stop at a mobile-data prompt
 * whose button later calls play again with the vid, bitrate and local flag it stored. Grid taps
 * rewrite the shared title, img, video_id and pid fields that the share button reads, then restart
 * through initView. When the help_Center extra is "114", a WebView replaces the grid, receives the
 * playback second every 100 ms and can seek the player through Android_photoInteraction; the
 * lifecycle methods pause, resume and remove that timer together with the player.
 */
package com.calvera.medical.main;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.srt.PolyvSRTItemVO;
import com.easefun.polyvsdk.video.PolyvVideoUtil;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTPreparedListener;
import com.easefun.polyvsdk.vo.PolyvSubtitleVO;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.CourseRecommendation.CourseRecommendBean;
import com.calvera.medical.Free.FreeBannerBean;
import com.calvera.medical.Free.FreeSearchOneBean;
import com.calvera.medical.R;
import com.calvera.medical.bean.ClassificationBean;
import com.calvera.medical.download.DownloadSQLiteHelper;
import com.calvera.medical.torlevo.TorlevoNetworkDetection;
import com.calvera.medical.torlevo.TorlevoPlayerAuxiliaryView;
import com.calvera.medical.torlevo.TorlevoPlayerLightView;
import com.calvera.medical.torlevo.TorlevoPlayerMediaController;
import com.calvera.medical.torlevo.TorlevoPlayerPlayRouteView;
import com.calvera.medical.torlevo.TorlevoPlayerProgressView;
import com.calvera.medical.torlevo.TorlevoPlayerVolumeView;
import com.calvera.medical.torlevo.TorlevoScreenUtils;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.calvera.medical.utils.WxShare;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayActivity extends BaseActivity {
    @BindView(R.id.torlevo_video_view)
    PolyvVideoView videoView = null;//视频播放器视频
    TorlevoPlayerMediaController mediaController = null;//视频控制器
    @BindView(R.id.rl_viewlayout)
    RelativeLayout viewLayout = null;//视频父类
    private TorlevoNetworkDetection networkDetection;
    private TextView flowPlayButton, cancelFlowPlayButton;
    private LinearLayout flowPlayLayout;
    private View.OnClickListener flowButtonOnClickListener;
    /**
     * While false, onPause stops the player through onActivityStop, and onResume restarts it when
     * isPlay says it was playing.
     */
    private boolean isBackgroundPlay = false;
    /**
     * Holds the result of videoView.onActivityStop from onPause; onResume calls onActivityResume
     * only when it is true.
     */
    private boolean isPlay = false;
    private TorlevoPlayerAuxiliaryView auxiliaryView = null;
    private ImageView iv_screencast_search, iv_screencast_search_land;//投屏开关
    private LinearLayout bofang_torlevo;
    private ImageView free_share, iv_customerservice;//分享按钮，客服按钮
    private ImageView iv_vlms_cover;
    /**
     * There is one adapter per possible source list. Each adapter reads its all* field at draw
     * time rather than a copy, so the field has to hold the right list before the adapter is set
     * on the grid.
     */
    private final MianFeiGridAdapter mianFeiGridAdapter = new MianFeiGridAdapter();
    private final MainMianFeiGridAdapter mainmianFeiGridAdapter = new MainMianFeiGridAdapter();
    private final MainMianFreeGridAdapter mainMianFreeGridAdapter = new MainMianFreeGridAdapter();
    private final TrialFreeGridAdapter trialFreeGridAdapter = new TrialFreeGridAdapter();
    /**
     * Replaced in init by serializable intent extras. Any of them becomes null when its extra is
     * absent, which setAdapter checks before binding the matching adapter.
     */
    List<ClassificationBean.VideoBean> all = new ArrayList<ClassificationBean.VideoBean>();
    List<FreeBannerBean.DataDTO> all2 = new ArrayList<FreeBannerBean.DataDTO>();
    List<FreeSearchOneBean.DataDTO.ListDTO> all3 = new ArrayList<FreeSearchOneBean.DataDTO.ListDTO>();
    List<CourseRecommendBean.DataDTO.FreeTrialListDTO> all4 = new ArrayList<CourseRecommendBean.DataDTO.FreeTrialListDTO>();
    private LinearLayout num_item;

    private TorlevoPlayerLightView lightView = null;//左侧亮度布局
    private TorlevoPlayerVolumeView volumeView = null;//右侧声音布局
    private TorlevoPlayerProgressView progressView = null;//进度条布局
    private TorlevoPlayerPlayRouteView playRouteView = null;//音视频切换布局

    private TextView advertCountDown = null;//广告倒计时
    private TextView srtBottomTextView = null;//字幕
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    private TextView num;
    @BindView(R.id.grid_mianfei)
    GridView grid_mianfei;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    /**
     * Type tags passed to setupTextView. BOTTOMSUBTITLES is also the map key looked for in
     * onVideoSRTWithDouble.
     */
    private static final String BOTTOMSUBTITLES = "bottomSubtitles";
    private static final String SINGLESUBTITLES = "singleSubtitles";
    private static final String TOPSUBTITLES = "topSubtitles";
    /**
     * Current item state. title, img, pid and video_id are rewritten by every grid tap and read by
     * the share button when it fires. vid, bitrate and isMustFromLocal are stored by play so the
     * flow button can retry the same request.
     */
    private String title, videonum, img, pid, vid;
    private int bitrate, fileType;
    private boolean isMustFromLocal;
    /**
     * Stays null until the first subtitle-prepared callback. Subtitles drawn before then keep the
     * text view's current look.
     */
    private PolyvVideoVO mVideoVO;//字幕准备完成时的视频信息
    private String helpCenterJudge, helpCenterWeb;
    private WebView help_webView;
    /**
     * Main-looper handler that drives the 100 ms time sync for the help page. timeUpdateRunnable
     * stays null unless help mode is on, which the onResume check relies on.
     */
    private Handler timeUpdateHandler = new Handler(Looper.getMainLooper());
    private Runnable timeUpdateRunnable;
    private static DownloadSQLiteHelper downloadSQLiteHelper;
    private String video_id;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_bo_fang;
    }

    @Override
    protected void init() {
        // Views not covered by @BindView are found here. mediaController has to be found before
        // the screencast icons, because those are searched inside it.
        num = (TextView) findViewById(R.id.tv_num);
        lightView = (TorlevoPlayerLightView) findViewById(R.id.torlevo_player_light_view);
        volumeView = (TorlevoPlayerVolumeView) findViewById(R.id.torlevo_player_volume_view);
        progressView = (TorlevoPlayerProgressView) findViewById(R.id.torlevo_player_progress_view);
        playRouteView = (TorlevoPlayerPlayRouteView) findViewById(R.id.torlevo_player_play_route_view);
        mediaController = (TorlevoPlayerMediaController) findViewById(R.id.torlevo_player_media_controller);
        flowPlayButton = (TextView) findViewById(R.id.flow_play_button);
        cancelFlowPlayButton = (TextView) findViewById(R.id.cancel_flow_play_button);
        flowPlayLayout = (LinearLayout) findViewById(R.id.flow_play_layout);
        iv_screencast_search = mediaController.findViewById(R.id.iv_screencast_search);//投屏开关
        iv_screencast_search_land = mediaController.findViewById(R.id.iv_screencast_search_land);//投屏开关

        auxiliaryView = (TorlevoPlayerAuxiliaryView) findViewById(R.id.torlevo_player_auxiliary_view);
        advertCountDown = (TextView) findViewById(R.id.count_down);
        //是否开启特定需求
        bofang_torlevo = (LinearLayout) findViewById(R.id.bofang_torlevo);
        iv_customerservice = (ImageView) findViewById(R.id.iv_customerservice);
        free_share = (ImageView) findViewById(R.id.free_share);
        help_webView = (WebView) findViewById(R.id.help_webView);

        srtBottomTextView = (TextView) findViewById(R.id.srt_bottom);
        num_item = (LinearLayout) findViewById(R.id.num_item);
        // The controller is tied to the player and its parent layout before any playback starts,
        // since initView and play call into both.
        mediaController.setMediaPlayer(videoView);
        mediaController.initConfig(viewLayout);
        videoView.setMediaController(mediaController);
        // The stored "Change" value toggles the bofang_torlevo panel: "0" hides it and "1" shows
        // it. null or any other value leaves the layout default here; the non-help branch below
        // then shows it for everything except "0".
        String vaule = MmkvUtils.mInstance.getValues("Change");
        if (vaule != null) {
            if (vaule.equals("0")) {
                bofang_torlevo.setVisibility(View.GONE);
            } else if (vaule.equals("1")) {
                bofang_torlevo.setVisibility(View.VISIBLE);
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            TorlevoScreenUtils.generateHeight16_9(this);//竖屏加载播放器宽高
        }
        downloadSQLiteHelper = DownloadSQLiteHelper.getInstance(PlayActivity.this);
        // Item extras. A missing string extra gives null, so the title views show nothing, while
        // num shows the text "null" through the string concatenation below.
        title = getIntent().getStringExtra("name");
        videonum = getIntent().getStringExtra("vnum");
        img = getIntent().getStringExtra("img");
        video_id = getIntent().getStringExtra("video_id");
        pid = getIntent().getStringExtra("video_pid");
        helpCenterJudge = getIntent().getStringExtra("help_Center");
        helpCenterWeb = getIntent().getStringExtra("help_url");
        tv_title.setText(title);
        tv_title2.setText(title);
        num.setText("" + videonum);
        // Without a bitrate extra, the PolyvBitRate.ziDong number is used. fileType defaults to 0,
        // which play treats as video; 1 selects audio.
        bitrate = getIntent().getIntExtra("bitrate", PolyvBitRate.ziDong.getNum());
        fileType = getIntent().getIntExtra("fileType", 0);
        // playMode defaults to the portrait code 4. getPlayMode maps only 3 and 4 and returns null
        // for any other code.
        PlayMode playMode = PlayMode.getPlayMode(getIntent().getIntExtra("playMode", PlayMode.portrait.getCode()));
        switch (playMode) {
            case landScape:
                mediaController.changeToFullScreen();
                re_title.setVisibility(View.GONE);
                break;
            // Portrait keeps the page title bar and moves the player below it through
            // fixPlayerLayoutPosition.
            case portrait:
                mediaController.changeToPortrait();
                re_title.setVisibility(View.VISIBLE);
                fixPlayerLayoutPosition();
                break;
        }
        free_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing first fetches the cover img as a 210x168 bitmap, bypassing both Glide
                // caches, and sends the share only once the bitmap is ready. If the load fails,
                // onResourceReady is never called and nothing is shared.
                Glide.with(PlayActivity.this)
                        .asBitmap()
                        .load(img)
                        .override(210, 168)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // PNG is lossless, so the quality argument 100 has no effect. The
                                // resulting bytes are the thumbnail handed to WxShare.
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] imageBytes = baos.toByteArray();
                                // 1. 组装视频 ID 与分类 ID
                                VideoData videoData = new VideoData(video_id, pid);

                                // 2. 转换为 JSON 字符串
                                Gson gson = new Gson();
                                // Gson writes the field names as keys, so video_id "12" with pid
                                // "3" becomes {"video_id":"12","classid":"3"}. That text is
                                // appended as-is after confusion= in the path.
                                String jsonStr = gson.toJson(videoData);

                                // 3. 拼接小程序 path
                                String path = "pages/freedetails/freedetails?confusion=" + jsonStr;

                                Log.d("WxShare", "小程序路径: " + path);
                                // video_id, pid and title are read when the bitmap arrives, not
                                // when the button is tapped, so a grid tap during the load changes
                                // what is shared.
                                WxShare.shareToMiniProgram(
                                        PlayActivity.this,
                                        "https://www.medical-app.example/",
                                        "YOUR_MINI_PROGRAM_ID",
                                        path,
                                        title,
                                        title,
                                        imageBytes
                                );
                            }
                        });
            }
        });
        iv_customerservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer service request is sent only when MyApplication.api reports a
                // supported API level at or above this threshold; below it the tap does nothing.
                if (MyApplication.api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID"; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID"; // 客服URL

                    MyApplication.api.sendReq(req);
                }
            }
        });

        // The url extra is passed through initView to play, where it is used as the video id.
        // Subtitles are switched on right after the playback request is issued.
        initView(getIntent().getStringExtra("url"), bitrate);//开始播放
        videoView.setOpenSRT(true);
        mediaController.findViewById(R.id.iv_land).setOnClickListener(new View.OnClickListener() {
            @Override//----进入全屏
            public void onClick(View v) {
                // Entering full screen hides the page title bar and passes the current title to
                // the controller.
                mediaController.changeToFullScreen();
                mediaController.initSetName("" + title);
                re_title.setVisibility(View.GONE);
            }
        });
        mediaController.findViewById(R.id.iv_port).setOnClickListener(new View.OnClickListener() {
            @Override//----退出全屏
            public void onClick(View v) {
                // Both full-screen exit buttons, iv_port here and iv_finish below, do the same
                // steps: controller to portrait, title bar shown, status bar colour restored and
                // the below-title rule reapplied.
                mediaController.changeToPortrait();
                re_title.setVisibility(View.VISIBLE);
                StatusBarCompat.setStatusBarColor(PlayActivity.this, Color.parseColor("#ff6600"));
                fixPlayerLayoutPosition();
            }
        });
        mediaController.findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaController.changeToPortrait();
                re_title.setVisibility(View.VISIBLE);
                StatusBarCompat.setStatusBarColor(PlayActivity.this, Color.parseColor("#ff6600"));
                fixPlayerLayoutPosition();
            }
        });
        // Kept in a field because play re-attaches it whenever it shows the mobile-data prompt. A
        // tap allows mobile data on the detector currently in networkDetection, then replays the
        // vid, bitrate and local flag last saved by play.
        flowButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkDetection.allowMobile();//允许移动网络播放
                flowPlayLayout.setVisibility(View.GONE);
                play(vid, bitrate, true, isMustFromLocal);//流量播放逻辑处理
            }
        };
        flowPlayButton.setOnClickListener(flowButtonOnClickListener);
        // Help mode: the WebView replaces the episode grid, the panel and the episode number row.
        // The runnable below reposts itself every 100 ms and sends a value only while the player
        // is playing.
        if ("114".equals(helpCenterJudge)) {
            // 1. 初始化 WebView 基础设置
            help_webView.setVisibility(View.VISIBLE);
            bofang_torlevo.setVisibility(View.GONE);
            num_item.setVisibility(View.GONE);
            initWebView();
            // 使用 Runnable 每 100ms 把视频当前时间同步给网页
            timeUpdateRunnable = new Runnable() {
                @Override
                public void run() {
                    if (videoView.isPlaying()) {
                        // Milliseconds are truncated to whole seconds, e.g. 12999 ms gives 12. The
                        // page therefore receives the same second about ten times.
                        int currentTime = (int) (videoView.getCurrentPosition() / 1000);
                        String jsCall = "javascript:receiveAndroidVideoTime(" + currentTime + ");";
                        Log.e("TAG_time", "" + currentTime);
                        // 添加判空，防止 WebView 为 null
                        if (help_webView != null) {
                            help_webView.evaluateJavascript(jsCall, null);
                        }
                    }
                    // Rescheduled even while paused, so updates restart as soon as playback does.
                    // onPause and onDestroy remove it, and onResume posts it again.
                    timeUpdateHandler.postDelayed(this, 100);
                }
            };
            timeUpdateHandler.post(timeUpdateRunnable);

        } else {
            help_webView.setVisibility(View.GONE);
            // Shows the panel unless the stored value is exactly "0", so a missing value ends up
            // visible here.
            if (!"0".equals(vaule)) {
                bofang_torlevo.setVisibility(View.VISIBLE);
            }
            num_item.setVisibility(View.VISIBLE);
            // Unchecked casts of serializable extras. An absent extra yields null, and setAdapter
            // then skips that list's adapter.
            all = (List<ClassificationBean.VideoBean>) getIntent().getSerializableExtra("mainmianfeiList");
            all2 = (List<FreeBannerBean.DataDTO>) getIntent().getSerializableExtra("mianfeiList");
            all3 = (List<FreeSearchOneBean.DataDTO.ListDTO>) getIntent().getSerializableExtra("mianfeiListFree");
            all4 = (List<CourseRecommendBean.DataDTO.FreeTrialListDTO>) getIntent().getSerializableExtra("TrialList");

            // Each call replaces the grid's adapter. The grid therefore ends up showing the last
            // non-null list in the order all, all2, all3, all4.
            setAdapter(all, mainmianFeiGridAdapter);
            setAdapter(all2, mianFeiGridAdapter);
            setAdapter(all3, mainMianFreeGridAdapter);
            setAdapter(all4, trialFreeGridAdapter);

        }

        //字幕准备完成回调
        videoView.setOnVideoSRTPreparedListener(new IPolyvOnVideoSRTPreparedListener() {
            @Override
            public void onVideoSRTPrepared(PolyvVideoVO videoVO) {
                // The video info is saved so setupTextView can look up subtitle styles, then the
                // controller is told that subtitles are ready.
                PlayActivity.this.mVideoVO = videoVO;
                mediaController.preparedSRT(videoView);
            }
        });

        //字幕事件回调
        videoView.setOnVideoSRTListener(new IPolyvOnVideoSRTListener() {
            @Override
            public void onVideoSRT(List<PolyvSRTItemVO> srtItem) {
                // Every bottom-centre item restyles the view and overwrites its text, so with
                // several such items the last one is shown. A null list leaves the previous text
                // but still makes the view visible.
                if (srtItem != null) {
                    for (PolyvSRTItemVO item : srtItem) {
                        if (item.isBottomCenterSubTitle()) {
                            setupTextView(srtBottomTextView, SINGLESUBTITLES);
                            srtBottomTextView.setText(item.getSubTitle());
                        }
                    }
                }
                srtBottomTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoSRTWithDouble(Map<String, List<PolyvSRTItemVO>> srt) {
                // The text is cleared first, so a map without a bottomSubtitles entry leaves the
                // line empty. Only items under that key are drawn, and the last one wins.
                srtBottomTextView.setText("");

                for (Map.Entry<String, List<PolyvSRTItemVO>> entry : srt.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }

                    for (PolyvSRTItemVO item : entry.getValue()) {
                        if (entry.getKey().equals(BOTTOMSUBTITLES)) {
                            setupTextView(srtBottomTextView, BOTTOMSUBTITLES);
                            srtBottomTextView.setText(item.getSubTitle());
                        }

                    }
                }

                srtBottomTextView.setVisibility(View.VISIBLE);
            }
        });

        //状态栏颜色
        StatusBarCompat.setStatusBarColor(PlayActivity.this, Color.parseColor("#ff6600"));
    }

    /**
     * Called from portrait setup, both full-screen exit buttons and orientation changes. addRule
     * with 0 drops the parent top and bottom alignments, so only the BELOW rule places the player
     * under re_title.
     */
    private void fixPlayerLayoutPosition() {
        // 竖屏时，让播放器位于标题栏下方
        if (viewLayout == null || re_title == null) {
            return;
        }
        // Requires viewLayout's parent to be a RelativeLayout, otherwise this cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
        // 移除与父布局顶部、底部的对齐
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.re_title);
        viewLayout.setLayoutParams(layoutParams);
        viewLayout.requestLayout();
    }

    /**
     * 设置 TextView 属性
     */
    private void setupTextView(TextView textView, String subtitleType) {
        // Finds the first subtitle config whose position fits the requested type and copies its
        // colours and font style onto the view. With no video info, no configs or no match, the
        // view keeps its current look.
        if ((mVideoVO != null) && (mVideoVO.getPlayer().getSubtitles().size() > 0)) {
            PolyvSubtitleVO subtitleVO = null;
            for (PolyvSubtitleVO item : mVideoVO.getPlayer().getSubtitles()) {
                // && binds tighter than ||, so these are three alternatives. SINGLESUBTITLES
                // matches an empty or null position, BOTTOMSUBTITLES matches "bottom" and
                // TOPSUBTITLES matches "top".
                if (subtitleType.equals(SINGLESUBTITLES) && TextUtils.isEmpty(item.getPosition())
                        || subtitleType.equals(BOTTOMSUBTITLES) && item.getPosition().equals("bottom")
                        || subtitleType.equals(TOPSUBTITLES) && item.getPosition().equals("top")) {
                    subtitleVO = item;
                    break;
                }
            }
            if (subtitleVO == null) {
                return;
            }

            String fontColor = subtitleVO.getFontColor();
            String backgroundColor = subtitleVO.getBackgroundColor();

            // Colour strings go through Color.parseColor, which throws IllegalArgumentException
            // for a value it cannot parse.
            textView.setTextColor(Color.parseColor(fontColor));
            textView.setBackgroundColor(Color.parseColor(backgroundColor));
            // The checks run in order and the last match wins: bold alone gives BOLD, italic alone
            // gives ITALIC, and both end on BOLD_ITALIC. With neither flag, the previous typeface
            // is kept.
            if (subtitleVO.isFontBold()) {
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }
            if (subtitleVO.isFontItalics()) {
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
            }
            if (subtitleVO.isFontBold() && subtitleVO.isFontItalics()) {
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the title bar and layout are changed here; playback and the controller bars are not
        // touched. Portrait also restores the status bar colour and the below-title rule.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时隐藏顶部标题栏
            re_title.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时显示顶部标题栏
            re_title.setVisibility(View.VISIBLE);
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
            fixPlayerLayoutPosition();
        }
    }

    /**
     * Called from page JavaScript as PlayActivity.Android_photoInteraction(seconds) once
     * initWebView registers this object. WebView runs such calls off the main thread, so the seek
     * is posted to the UI thread.
     */
    @JavascriptInterface
    public void Android_photoInteraction(String time) {
        runOnUiThread(() -> {
            try {
                // 秒转换为毫秒（支持小数），并额外加 1 秒
                long durationMilliseconds = (long) ((Double.parseDouble(time) * 1000) + 1000);
                videoView.seekTo(durationMilliseconds);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastConfigUtils.showToast(PlayActivity.this, "时间格式错误: " + time);
            }
        });
    }

    private void initWebView() {
        // 1. 基础设置：启用 JavaScript
        WebSettings webSettings = help_webView.getSettings();
        // JavaScript is needed both for the page to call Android_photoInteraction and for the
        // evaluateJavascript time updates sent by the runnable in init.
        webSettings.setJavaScriptEnabled(true);

        // 2. 允许 H5 调用 Android 对象
        // 将当前 Activity 实例命名为 "PlayActivity"，暴露给 H5 调用
        help_webView.addJavascriptInterface(this, "PlayActivity");

        // 3. WebView 设置
        // 缩放控制
        webSettings.setSupportZoom(false); // 禁用缩放
        webSettings.setBuiltInZoomControls(false); // 禁用内置缩放控件
        webSettings.setDisplayZoomControls(false); // 隐藏缩放按钮

        // 适配屏幕尺寸
        webSettings.setUseWideViewPort(true); // 支持 HTML 中的 viewport 标签
        webSettings.setLoadWithOverviewMode(true); // 加载完成后缩放至屏幕宽度

        // 缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存策略

        // 本地存储
        webSettings.setDomStorageEnabled(true); // 启用 DOM 存储（localStorage/sessionStorage）

        // 安全设置
        webSettings.setAllowFileAccess(false); // 禁止本地文件访问
        webSettings.setAllowContentAccess(false); // 禁止访问 content provider

        // 4. 设置 WebViewClient：控制 WebView 行为（如拦截 URL、监听加载状态）
        help_webView.setWebViewClient(new WebViewClient() {
            // Every navigation is loaded back into the same WebView, and returning true stops the
            // default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截所有 URL，直接在 WebView 加载（避免跳转到系统浏览器）
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On a load error, the current page is replaced by a fixed failure message.
                super.onReceivedError(view, request, error);
                // 加载错误处理（如网络问题）
                view.loadData("<html><body style='text-align:center;color:#999;'>页面加载失败</body></html>", "text/html", "UTF-8");
            }
        });

        // 5. 加载 URL（若传入 URL 为空，显示默认提示）
        String url = helpCenterWeb;

        // 检查 helpCenterWeb 是否为空或 null
        if (url != null && !url.isEmpty()) {
            // helpCenterWeb 不为空：加载对应内容
            help_webView.loadUrl(url);
            Log.e("TAG_HELP", helpCenterWeb + "ifffffff");
        } else {
            // helpCenterWeb 为空：显示默认提示
            Log.e("TAG_HELP", helpCenterWeb + "elssssss");
            // A null or empty help_url shows a fixed placeholder page instead of loading anything.
            help_webView.loadData("<html><body style='text-align:center;color:#999;'>暂无帮助内容</body></html>", "text/html", "UTF-8");
        }

    }

    /**
     * Caches the row views of item_mianfei in the row's tag so recycled rows skip findViewById.
     * All four adapters share it.
     */
    private class ViewHolder {
        ImageView img, iv_guide;
        LinearLayout ll_mianfei;
        TextView title;
        TextView num;
    }

    /**
     * data is only null-checked; the adapter reads its own list field. The argument must therefore
     * be the list that the adapter reads.
     */
    private void setAdapter(Object data, BaseAdapter adapter) {
        if (data != null) {
            // 设置适配器
            grid_mianfei.setAdapter(adapter);
        }
    }

    /**
     * 视频播放
     *
     * @param url     视频ID
     * @param bitrate 码率
     */
    private void initView(String url, int bitrate) {// 初始化视频播放
        //开启广告功能
        videoView.setOpenAd(true);
        //广告倒计时回调
        videoView.setOnAdvertisementCountDownListener(new IPolyvOnAdvertisementCountDownListener() {
            // The countdown text shows the remaining ad seconds. onEnd hides it together with the
            // auxiliary view.
            @Override
            public void onCountDown(int time) {//广告流时长回调
                advertCountDown.setText("广告也精彩：" + time + "秒");
                advertCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {//广告流播放完成回调
                advertCountDown.setVisibility(View.GONE);
                auxiliaryView.hide();
            }

            @Override
            public void advertText(String s) {

            }

            @Override
            public void onSkipButtonShow(boolean b, String s) {

            }
        });
        // Releasing first lets a grid tap switch episodes while one is playing; play releases
        // again before setVid.
        videoView.release();//应用于多个视频来回切换播放
        iv_screencast_search.setVisibility(View.GONE);
        iv_screencast_search_land.setVisibility(View.GONE);
        // Each call builds a new detector and replaces the field, so play and the flow button
        // query the latest one.
        initNetworkDetection(fileType);
        // The url argument is used as the vid. autoContinue is passed as true and local-only as
        // false.
        play(url, bitrate, true, false);
    }

    /**
     * 播放视频
     *
     * @param vid             视频ID
     * @param bitrate         码率
     * @param autoContinue    未使用
     * @param isMustFromLocal 是否必须本地播放
     */

    public void play(String vid, int bitrate, boolean autoContinue, boolean isMustFromLocal) {
        // Saved before any early return so the flow button can retry exactly this request.
        this.vid = vid;
        this.bitrate = bitrate;
        this.isMustFromLocal = isMustFromLocal;
        // An empty or null vid stops here, after the fields have already been updated.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // On mobile data without permission, playback goes ahead only when a local copy exists.
        // With bitrate 0, the overloads without a bitrate argument are used.
        if (networkDetection.isMobileType() && !networkDetection.isAllowMobile()) {//有移动网络并且不允许移动网络播放
            boolean existLocalVideo;
            if (fileType == 0) {//视频还是音频播放
                if (bitrate != 0) {
                    existLocalVideo = PolyvVideoUtil.validateLocalVideo(vid, bitrate).hasLocalVideo();
                } else {
                    existLocalVideo = PolyvVideoUtil.validateLocalVideo(vid).hasLocalVideo();
                }
            } else {
                if (bitrate != 0) {
                    // For audio, meaning any fileType other than 0, either a local MP3 or a local
                    // video copy counts as existing.
                    existLocalVideo = PolyvVideoUtil.validateMP3Audio(vid, bitrate) != null || PolyvVideoUtil.validateLocalVideo(vid, bitrate).hasLocalVideo();
                } else {
                    existLocalVideo = PolyvVideoUtil.validateMP3Audio(vid).size() != 0 || PolyvVideoUtil.validateLocalVideo(vid).hasLocalVideo();
                }
            }
            // Shows the data prompt and re-attaches the flow listener, with the cancel button
            // hidden so the prompt offers only the play choice.
            if (!existLocalVideo) {//如果是流量提示
                flowPlayButton.setOnClickListener(flowButtonOnClickListener);
                flowPlayLayout.setVisibility(View.VISIBLE);//播放提示
                cancelFlowPlayButton.setVisibility(View.GONE);//取消播放
                return;
            }
        }

        if (iv_vlms_cover != null && iv_vlms_cover.getVisibility() == View.VISIBLE) {
            iv_vlms_cover.setVisibility(View.GONE);
        }

        //在播放之前需释放播放器
        videoView.release();
        mediaController.hide();//隐藏控制器
        mediaController.resetView();//重置视图
        progressView.resetMaxValue();//重置最大值
        // The controller was just reset, so the landscape or portrait control bar is picked again
        // from the current orientation.
        if (TorlevoScreenUtils.isLandscape(this)) {
            mediaController.findViewById(R.id.rl_land).setVisibility(View.VISIBLE);//横屏更新控制器
            mediaController.findViewById(R.id.rl_port).setVisibility(View.GONE);
        } else {
            mediaController.findViewById(R.id.rl_land).setVisibility(View.GONE);//竖屏更新控制器
            mediaController.findViewById(R.id.rl_port).setVisibility(View.VISIBLE);
        }
        //视频还是音频播放
        if (fileType == 0) {
            videoView.setPriorityMode("video");
        } else if (1 == fileType) {
            videoView.setPriorityMode("audio");
        }
        videoView.setVid(vid, bitrate, isMustFromLocal);
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // On prepare, the controller's total time is set and the progress maximum becomes
                // duration + 1, e.g. 60000 ms gives 60001.
                mediaController.preparedView();//设置总视频时间
                progressView.setViewMaxValue(videoView.getDuration() + 1);
            }
        });
    }

    /**
     * 初始化并注册网络监听
     *
     * @param fileType 0为视频，1为音频
     */
    private void initNetworkDetection(int fileType) {
        // Registers a listener that pauses streaming when the network becomes mobile data without
        // permission. Local playback, allowed mobile data, a non-mobile network or an already
        // stopped player are left alone.
        networkDetection = new TorlevoNetworkDetection(this);
        mediaController.setTorlevoNetworkDetetion(networkDetection, flowPlayLayout, flowPlayButton, cancelFlowPlayButton, fileType);
        networkDetection.setOnNetworkChangedListener(new TorlevoNetworkDetection.IOnNetworkChangedListener() {
            @Override
            public void onChanged(int newNetworkType) {
                if (videoView.isLocalPlay()) {
                    return;
                }
                if (!networkDetection.isMobileType() || networkDetection.isAllowMobile()) {
                    return;
                }
                if (!videoView.isPlaying()) {
                    return;
                }
                // The prompt is shown with cancel hidden, as in play, and its button resumes
                // through play.
                videoView.pause(true);
                flowPlayLayout.setVisibility(View.VISIBLE);
                cancelFlowPlayButton.setVisibility(View.GONE);
            }

        });
    }

    @OnClick({R.id.iv_back})
    public void onClicked(View v) {
        // Only the back arrow is bound here. It closes the screen, and onPause and onDestroy then
        // stop the player and the timer.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The controller is paused first. The player's playing state is then saved in isPlay for
        // onResume, and the time sync is removed.
        mediaController.pause();
        if (!isBackgroundPlay) {//如果不是后台播放
            // ui处于停止状态时暂停播放器
            isPlay = videoView.onActivityStop();
        }
        // 移除时间更新任务
        timeUpdateHandler.removeCallbacks(timeUpdateRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player resumes only if it was playing when paused. Removing before posting keeps a
        // single time-sync loop running.
        if (!isBackgroundPlay && isPlay) {//如果不是后台播放并且处于播放状态
            // ui处于播放状态时恢复播放器
            videoView.onActivityResume();
        }
        mediaController.resume();
        if (timeUpdateRunnable != null) {
            timeUpdateHandler.removeCallbacks(timeUpdateRunnable);
            timeUpdateHandler.post(timeUpdateRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before the activity's own teardown.
        // removeCallbacksAndMessages(null) then clears everything posted to this handler.
        videoView.destroy();//销毁播放器
        super.onDestroy();
        //移除所有时间更新任务
        timeUpdateHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Share payload serialized by Gson. Its field names become the JSON keys, and classid carries
     * the current pid.
     */
    class VideoData {
        String video_id;
        String classid;

        VideoData(String video_id, String classid) {
            this.video_id = video_id;
            this.classid = classid;
        }
    }

    /**
     * Orientation requested through the playMode extra: 3 for landscape and 4 for portrait.
     */
    public enum PlayMode {
        landScape(3), portrait(4);
        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Reverse of getCode; any other code returns null.
         */
        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
                default:
                    return null;
            }
        }

    }

    /**
     * Rows for all2, from the mianfeiList extra. A tap makes that item current: the titles, img,
     * title, video_id and pid are replaced, then initView restarts playback with the item's url as
     * the vid at the bitrate last stored by play.
     */
    private class MianFeiGridAdapter extends BaseAdapter {// 免费展示集数

        @Override
        public int getCount() {
            return all2.size();
        }

        @Override
        public Object getItem(int position) {
            return all2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PlayActivity.this).inflate(R.layout.item_mianfei, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.num = (TextView) convertView.findViewById(R.id.num);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.ll_mianfei = (LinearLayout) convertView.findViewById(R.id.ll_mianfei);
                viewHolder.iv_guide = convertView.findViewById(R.id.iv_guide);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // iv_guide is hidden on every bind, since recycled rows share one layout.
            viewHolder.iv_guide.setVisibility(View.GONE);
            viewHolder.num.setText(all2.get(position).getNum() + "");
            // Cover images use a center crop with no fade, and show R.mipmap.load until loaded.
            Glide.with(convertView.getContext()).load(all2.get(position).getImg2()).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(viewHolder.img);
            viewHolder.title.setText(all2.get(position).getTitle());
            viewHolder.ll_mianfei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per bind. A recycled row gets a fresh listener, so it
                    // always plays the item it currently shows.
                    tv_title.setText(all2.get(position).getTitle());
                    tv_title2.setText(all2.get(position).getTitle());
                    img = all2.get(position).getImg2();
                    title = all2.get(position).getTitle();
                    video_id = all2.get(position).getId();
                    pid = all2.get(position).getPid();
                    initView(all2.get(position).getUrl(), bitrate);
                    num.setText(all2.get(position).getNum() + "");
                }
            });
            return convertView;
        }
    }

    /**
     * Same row layout and tap handling as MianFeiGridAdapter, reading from all, the
     * mainmianfeiList extra.
     */
    private class MainMianFeiGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return all.size();
        }

        @Override
        public Object getItem(int position) {
            return all.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PlayActivity.this).inflate(R.layout.item_mianfei, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.num = (TextView) convertView.findViewById(R.id.num);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.ll_mianfei = (LinearLayout) convertView.findViewById(R.id.ll_mianfei);
                viewHolder.iv_guide = convertView.findViewById(R.id.iv_guide);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.iv_guide.setVisibility(View.GONE);
            viewHolder.num.setText(all.get(position).getNum() + "");
            Glide.with(convertView.getContext()).load(all.get(position).getImg2()).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(viewHolder.img);
            viewHolder.title.setText(all.get(position).getTitle());
            viewHolder.ll_mianfei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_title.setText(all.get(position).getTitle());
                    tv_title2.setText(all.get(position).getTitle());
                    img = all.get(position).getImg2();
                    title = all.get(position).getTitle();
                    video_id = all.get(position).getId();
                    pid = all.get(position).getPid();
                    initView(all.get(position).getUrl(), bitrate);
                    num.setText(all.get(position).getNum() + "");
                }
            });
            return convertView;
        }
    }

    /**
     * Same row handling over all3, the mianfeiListFree extra. id and pid are turned into strings
     * by concatenation before being stored.
     */
    private class MainMianFreeGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return all3.size();
        }

        @Override
        public Object getItem(int position) {
            return all3.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PlayActivity.this).inflate(R.layout.item_mianfei, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.num = (TextView) convertView.findViewById(R.id.num);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.ll_mianfei = (LinearLayout) convertView.findViewById(R.id.ll_mianfei);
                viewHolder.iv_guide = convertView.findViewById(R.id.iv_guide);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.iv_guide.setVisibility(View.GONE);
            viewHolder.num.setText(all3.get(position).getNum() + "");
            Glide.with(convertView.getContext()).load(all3.get(position).getImg2()).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(viewHolder.img);
            viewHolder.title.setText(all3.get(position).getTitle());
            viewHolder.ll_mianfei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_title.setText(all3.get(position).getTitle());
                    tv_title2.setText(all3.get(position).getTitle());
                    img = all3.get(position).getImg2();
                    title = all3.get(position).getTitle();
                    video_id = all3.get(position).getId() + "";
                    pid = all3.get(position).getPid() + "";
                    initView(all3.get(position).getUrl(), bitrate);
                    num.setText(all3.get(position).getNum() + "");
                }
            });
            return convertView;
        }
    }

    /**
     * Same row handling over all4, the TrialList extra, with the same string conversion of id and
     * pid on tap.
     */
    private class TrialFreeGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return all4.size();
        }

        @Override
        public Object getItem(int position) {
            return all4.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PlayActivity.this).inflate(R.layout.item_mianfei, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.num = (TextView) convertView.findViewById(R.id.num);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.ll_mianfei = (LinearLayout) convertView.findViewById(R.id.ll_mianfei);
                viewHolder.iv_guide = convertView.findViewById(R.id.iv_guide);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.iv_guide.setVisibility(View.GONE);
            viewHolder.num.setText(all4.get(position).getNum() + "");
            Glide.with(convertView.getContext()).load(all4.get(position).getImg2()).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(viewHolder.img);
            viewHolder.title.setText(all4.get(position).getTitle());
            viewHolder.ll_mianfei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_title.setText(all4.get(position).getTitle());
                    tv_title2.setText(all4.get(position).getTitle());
                    img = all4.get(position).getImg2();
                    title = all4.get(position).getTitle();
                    video_id = all4.get(position).getId() + "";
                    pid = all4.get(position).getPid() + "";
                    initView(all4.get(position).getUrl(), bitrate);
                    num.setText(all4.get(position).getNum() + "");
                }
            });
            return convertView;
        }
    }

}
