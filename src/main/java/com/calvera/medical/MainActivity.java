/*
 * Hosts the app's five-tab bottom bar. Tapping a group swaps fragments in R.id.framelayout, or for
 * the third tab opens ZbActivity, then recolours labels and icons and tints the status bar.
 * Network callbacks feed shared fields and views: the parcel count badge, the server-configured
 * third tab (img, CheckImg, Title, CheckUrl), an exam-bank dialog after the second tab, a download
 * count saved to MMKV, and a version check on every onResume. Every switch hides
 * fragments.get(lastposition) before showing the target, so lastposition and the fragments list
 * must stay aligned. Other classes drive it through the static instance, onLoginSuccess, onLogout
 * and the public xuan1 to xuan5 switchers.
 */
package com.calvera.medical;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.AppVersion.AppResponse;
import com.calvera.medical.AppVersion.UpdateDialog;
import com.calvera.medical.AppVersion.VersionData;
import com.calvera.medical.CourseSelection.CourseViewModel;
import com.calvera.medical.Free.FreeListsActivity;
import com.calvera.medical.QuestionSugar.QuestionBankFragment;
import com.calvera.medical.RSALLogin.PasswordWeakDialog;
import com.calvera.medical.RedLizardSwitch.ReadLizardBean;
import com.calvera.medical.RedLizardSwitch.ReadLizardDialog;
import com.calvera.medical.bean.CheckOneBean;
import com.calvera.medical.bean.MedicalBean;
import com.calvera.medical.express.ExpressListBean;
import com.calvera.medical.express.MyExpressModel;
import com.calvera.medical.fifth.login.FindPwdActivity;
import com.calvera.medical.fragments.FifthFragment;
import com.calvera.medical.fragments.FourthFragment;
import com.calvera.medical.fragments.MainFragment;
import com.calvera.medical.fragments.OnLoginSuccessListener;
import com.calvera.medical.fragments.ThirdFragment;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements OnLoginSuccessListener so a login elsewhere can hand the phone number back through
 * onLoginSuccess, which stores it and starts the parcel badge request.
 */
public class MainActivity extends BaseActivity implements OnLoginSuccessListener {
    /**
     * Both default icons use the same drawable; setDefaultMedicalData turns them into digit
     * strings, so loadImageWithGlide treats them as resource IDs until MedicalData replaces them
     * with server values.
     */
    private static final int DEFAULT_SELECTED_IMG = R.drawable.no_wifi;
    /**
     * Fallback for CheckUrl, the address ZbActivity receives when the third tab is tapped before,
     * or without, a successful MedicalData response.
     */
    private static final String DEFAULT_URL = "https://www.portal.example";
    private static final String DEFAULT_TITLE = "商城";
    private static final int DEFAULT_UNSELECTED_IMG = R.drawable.no_wifi;
    /**
     * Window in milliseconds for the second back press; onBackPressed finishes only when two
     * presses are at most this far apart.
     */
    public       static final long MAX_DOUBLE_BACK_DURATION = 1500;
    /**
     * Shown both when there is no connection and when a tab's fragment is still null, so the text
     * covers either case.
     */
    private static final String MSG_NETWORK_ERROR = "当前网络未连接，请退出后台并重启网络或切换网络后在尝试！";
    /**
     * Tab fragments in bottom-bar order, indexes 0 to 4; lastposition indexes into this list, so
     * entries must keep that order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment fragment1, fragment2, fragment3, fragment4, fragment5;
    /**
     * Index in fragments of the fragment currently shown; starts at 0 because initFragments
     * commits fragment1 first.
     */
    private int lastposition = 0;
    /**
     * Time of the back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast instead of finishing.
     */
    private long lastBackKeyDownTick = 0;
    /**
     * Guards showUpdateDialog so the version check, which runs on every onResume, opens at most
     * one dialog at a time; only the dialog's onClose clears it.
     */
    private boolean isShowUpdate = false;
    private MyExpressModel viewModel;
    private CourseViewModel courseViewModel;
    /**
     * Request code that onActivityResult accepts; results for any other code are ignored.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * img and CheckImg hold the third tab's normal and selected icon, each either a resource ID in
     * digits or an image URL; Title is its label, CheckUrl the page ZbActivity opens, ages the
     * phone number used for the parcel count.
     */
    private String img, CheckImg, Title, CheckUrl, ages;
    private String NaSa;
    /**
     * Shows the parcel count text inside rect_view.
     */
    private TextView express_vert_text;
    /**
     * Container of the parcel count badge; init, GetExpressList, onLoginSuccess, onLogout and the
     * fifth tab change its visibility.
     */
    private LinearLayout rect_view;
    private UpdateDialog updateDialog;
    List<ReadLizardBean.DataDTO.ExamListDTO> list = new ArrayList<>();

    /**
     * Set in init to the running activity so other classes can call its public methods;
     * onBackPressed also uses it as the Toast context.
     */
    public static MainActivity instance = null;

    /**
     * Clickable containers of the five tabs; DisagreeFree and DisagreeData enable or disable all
     * of them together.
     */
    RelativeLayout group1, group2, group3, group4, group5, re;
    /**
     * iv_classguide is the animated guide hand that onResume shows and a tap on the fourth tab
     * hides.
     */
    ImageView      img1, img2, img3, img4, img5, iv_classguide;
    TextView       text1, text2, text3, text4, text5;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_main;
    }

    /**
     * Overridden without calling super, so nothing is written to outState and the default saving
     * of fragment and view state does not run.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Highlight colour for the selected label; the third tab's click handler also compares text3's
     * current colour with it to tell whether that tab is already selected.
     */
    private static final int COLOR_PRIMARY = Color.parseColor("#ff6600");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_WHITE = Color.WHITE;
    private static final int COLOR_BG_F5F5F5 = Color.parseColor("#F5F5F5");
    private static final int COLOR_BG_FFEbDE = Color.parseColor("#FFEBDE");


    @Override
    protected void init() {
        instance = this;

        // Order matters here: views are looked up before the parcel request and the MMKV flags
        // touch them, defaults are set before initFragments reads img and Title, and both
        // ViewModels exist only after this method has run.
        initUIComponents();

        express_vert_text = findViewById(R.id.express_vert_text);
        rect_view = findViewById(R.id.rect_view);
        // The stored phone number decides whether the parcel badge is requested; an empty or
        // missing value hides rect_view straight away.
        ages = MmkvUtils.mInstance.getValues("MMKV_PHONE");
        if (ages != null && !ages.equals("")) {// 判断用户是否存在快递信息
            // The request goes out before viewModel is created further down; onResponse calls
            // viewModel.setData, so it relies on the response arriving after init has finished.
            GetExpressList(ages);
            rect_view.setVisibility(View.VISIBLE);
        } else {
            rect_view.setVisibility(View.GONE);
        }
        // userLoginFields[0] holding the string "true" is treated as logged in; only then is the
        // download count fetched, since GetShowNum sends userLoginFields[3] as uid.
        if (MyApplication.userLoginFields[0] != null && MyApplication.userLoginFields[0].equals("true")) {
            GetShowNum();
        }
        // 状态栏字体黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, hence the version check; OR-ing
            // with the current flags keeps any already set.
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setDefaultMedicalData();
        // Both branches build the fragments with the default icon and title; only with a
        // connection does MedicalData try to replace them, and a successful response updates the
        // third tab in place.
        if (isNetworkAvailable(this)) {
            initFragments(img);
            MedicalData();
        } else {
            // Offline start still builds the tabs with defaults; MedicalData is not called again
            // from here, so the defaults stay until the activity is created anew.
            ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
            initFragments(img);
        }

        // Both ViewModels are scoped to this activity; fragments that request them from the
        // activity share these instances, which GetExpressList and onActivityResult feed through
        // setData.
        viewModel = new ViewModelProvider(this).get(MyExpressModel.class);
        courseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        // A stored tag_disagree_tem goes to DisagreeFree, which disables the bar only for one
        // exact value; otherwise DisagreeData re-enables it only when the separate key
        // tag_disagree_tems holds its agree value.
        if (MmkvUtils.getInstance().getValues("tag_disagree_tem") != null) {
            DisagreeFree();
        } else {
            DisagreeData();
        }
    }

    /**
     * String.valueOf of a resource ID is all digits, which loadImageWithGlide loads as a resource
     * rather than as a URL.
     */
    private void setDefaultMedicalData() {
        img = String.valueOf(DEFAULT_UNSELECTED_IMG);
        CheckImg = String.valueOf(DEFAULT_SELECTED_IMG);
        Title = DEFAULT_TITLE;
        CheckUrl = DEFAULT_URL;
    }

    /**
     * Looks up every bottom-bar view and wires the click listeners; xuan4 calls it again when it
     * finds the views still null, so it has to work when run more than once.
     */
    private void initUIComponents() {
        group1 = findViewById(R.id.group1);
        group2 = findViewById(R.id.group2);
        group3 = findViewById(R.id.group3);
        group4 = findViewById(R.id.group4);
        group5 = findViewById(R.id.group5);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5 = findViewById(R.id.text5);
        re = findViewById(R.id.re);
        iv_classguide = findViewById(R.id.iv_classguide);

        setClickListeners();
    }

    /**
     * All five groups route to onGroupClicked, which dispatches on the view id.
     */
    private void setClickListeners() {
        group1.setOnClickListener(v -> onGroupClicked(v));
        group2.setOnClickListener(v -> onGroupClicked(v));
        group3.setOnClickListener(v -> onGroupClicked(v));
        group4.setOnClickListener(v -> onGroupClicked(v));
        group5.setOnClickListener(v -> onGroupClicked(v));
    }

    /**
     * Set when the second tab is tapped; while true, further taps on that tab return at once.
     */
    private boolean isGroup2Loading = false; // 防止重复点击
    public void onGroupClicked(View view) {
        // 1. 预检查网络（group3 除外）
        if (view.getId() != R.id.group3 && !isNetworkAvailable(this)) {
            // Reached offline for every tab except the third, which only launches ZbActivity and
            // does its own login check.
            ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
            return;
        }

        switch (view.getId()) {
            case R.id.group1:
                // 首页按钮 - 确保fragment1已初始化
                if (fragment1 == null) {
                    // fragment1 is null only before initFragments has run; the network message is
                    // reused for that case.
                    ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
                    return;
                }
                switchTo(fragment1);
                updateTabUI(0);
                StatusBarCompat.setStatusBarColor(this, COLOR_WHITE);
                break;

            case R.id.group2:
                // 如果已经在加载中，不允许重复点击
                if (isGroup2Loading) return;

                // 标记为加载中
                isGroup2Loading = true;

                // 题库按钮
                if (fragment2 == null) {
                    isGroup2Loading = false; // 重置标志
                    ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
                    return;
                }

                // 纯粹的 UI 整理：只负责换界面、换文字、换颜色
                switchTo(fragment2);
                updateTabUI(1);
                StatusBarCompat.setStatusBarColor(this, COLOR_BG_F5F5F5);

                // 2. 延迟 300ms 后检查手机号并请求弹窗数据
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        // The 300 ms delay lets the tab switch draw first; userLoginFields[10] is
                        // read only after isValidMobileData confirms the array is long enough and
                        // the entry is neither blank nor the text "null".
                        if (isValidMobileData()) {
                            String mobile = MyApplication.userLoginFields[10].trim();
                            Log.d("MainActivity", "mobile 有效，值为：" + mobile);
                            initData(mobile);
                        }
                    } catch (Exception e) {
                        Log.e("MainActivity", "检查 mobile 值时发生异常", e);
                    } finally {
                        // initData only queues its request, so this clears the flag right after
                        // the delay; repeat taps are blocked for about 300 ms, and initData's
                        // callbacks clear the flag again when the response comes.
                        isGroup2Loading = false;
                    }
                }, 300);
                break;

            case R.id.group3:
                // 超级商城按钮 -
                try {
                    // userLoginFields[3] is what the other requests send as uid; a null or empty
                    // value means the user must log in first, and the bar stays as it is.
                    String auth = MyApplication.userLoginFields[3]; // 获取 uid
                    if ((auth == null) || auth.equals("")) {
                        ToastConfigUtils.showToast(this, "该功能请先登录！");
                    } else {
                        if (CheckUrl != null && text3 != null) {
                            Intent mIntent = new Intent(this, ZbActivity.class);
                            mIntent.putExtra("urll", CheckUrl);
                            // FLAG_ACTIVITY_SINGLE_TOP keeps a repeated tap from stacking a second
                            // ZbActivity when one is already on top.
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // 添加调试日志
                            Log.e("WxShare", "底部导航栏3：" + CheckUrl);
                            startActivity(mIntent);

                            // 只有当当前已经是高亮状态时，才触发反馈动画
                            if (text3.getCurrentTextColor() == COLOR_PRIMARY && img3 != null) {
                                // The shown fragment never changes on this tab; a tap while text3
                                // already has the highlight colour plays the spin and then loads
                                // CheckImg.
                                playRotateAnimationAndLoad(img3, CheckImg);
                            } else {
                                // Any other tap only recolours the bar; updateTabUI(2) highlights
                                // text3 and skips reloading img3, so the icon keeps whatever it
                                // showed.
                                updateTabUI(2);
                            }
                        }
                    }
                } catch (Exception e) {
                    // 捕获异常，打印日志
                    e.printStackTrace();
                    // Any exception from the launch or the animation is logged and reported with a
                    // generic toast instead of ending the click handler abruptly.
                    ToastConfigUtils.showToast(this, "操作失败，请稍后重试");
                }
                break;
            case R.id.group4:
                // 第四个标签按钮
                if (fragment4 == null) {
                    ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
                    return;
                }

                // Opening the fourth tab hides the guide hand that onResume may have shown.
                if (iv_classguide != null) {
                    iv_classguide.setVisibility(View.GONE);
                }

                switchTo(fragment4);
                updateTabUI(3);
                StatusBarCompat.setStatusBarColor(this, COLOR_WHITE);

                break;

            case R.id.group5:
                // 个人中心按钮
                if (fragment5 == null) {
                    ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
                    return;
                }
                switchTo(fragment5);
                updateTabUI(4);

                // rect_view is hidden here only when MyApplication.userLoginFields[0] is "false". Other values
                // leave it as it was.
                if (MyApplication.userLoginFields != null
                        && MyApplication.userLoginFields.length > 0
                        && "false".equals(MyApplication.userLoginFields[0])) {
                    rect_view.setVisibility(View.GONE);
                }
                StatusBarCompat.setStatusBarColor(this, COLOR_BG_FFEbDE);
                break;

            default:
                break;
        }
    }

    /**
     * 统一管理底部导航栏的UI状态
     * @param selectedIndex 当前选中的索引 (0-4)
     */
    private void updateTabUI(int selectedIndex) {
        // 1. 重置所有图标为默认状态 (Drawable)
        img1.setImageResource(R.drawable.home_main3);
        // These drawables differ from the mipmap set the xuan methods and initFragments use, so
        // the bar looks different depending on which path selected a tab.
        img2.setImageResource(R.drawable.question_main3);
        img4.setImageResource(R.drawable.video_main3);
        img5.setImageResource(R.drawable.login_main3);

        // 2. 重置 img3 (商城/特殊图标) 为未选中图片
        // 选中商城时不在这里重置
        if (selectedIndex != 2) {
            // img may be a resource ID string or a URL, so it goes through loadImageWithGlide
            // rather than setImageResource.
            loadImageWithGlide(img3, img);
        }

        // 3. 重置所有文字为默认颜色
        text1.setTextColor(COLOR_NORMAL);
        text2.setTextColor(COLOR_NORMAL);
        text3.setTextColor(COLOR_NORMAL);
        text3.setText(Title); // 恢复动态标题
        text4.setTextColor(COLOR_NORMAL);
        text5.setTextColor(COLOR_NORMAL);

        // 4. 根据选中的索引设置选中状态
        switch (selectedIndex) {
            // An index outside 0 to 4 matches no case, leaving every tab in its reset state.
            case 0: // 首页 (1)
                text1.setTextColor(COLOR_PRIMARY);
                loadGifOnceThenStatic(img1, R.drawable.home_main, R.drawable.home_main2);
                break;
            case 1: // 题库 (2)
                text2.setTextColor(COLOR_PRIMARY);
                loadGifOnceThenStatic(img2, R.drawable.question_main, R.drawable.quesiton_main2);
                break;
            case 2: // 商城 (3)
                // 选中时，保持网络图标不变，仅变色，动画逻辑外部处理
                text3.setTextColor(COLOR_PRIMARY);
                break;
            case 3: // 第四个标签 (4)
                text4.setTextColor(COLOR_PRIMARY);
                loadGifOnceThenStatic(img4, R.drawable.video_main, R.drawable.video_main2);
                break;
            case 4: // 我的 (5)
                text5.setTextColor(COLOR_PRIMARY);
                loadGifOnceThenStatic(img5, R.drawable.login_main, R.drawable.login_main2);
                break;
        }
    }

    /**
     * Shows staticRes at once, then plays gifRes a single time over it and swaps back to staticRes
     * 800 ms after the GIF is ready; if the GIF fails, the static image from the first request
     * stays.
     */
    private void loadGifOnceThenStatic(ImageView imageView, int gifRes, int staticRes) {
        // 1. 清除该 ImageView 在 Glide 中的旧加载任务，防止重叠
        Glide.with(this).clear(imageView);

        // 2. 先加载静态图
        Glide.with(this)
                .load(staticRes)
                .into(imageView);

        // 3. 开始加载 GIF，失败时保留静态图
        Glide.with(this)
                .asGif()
                .load(gifRes)
                .skipMemoryCache(true) // 跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.DATA) // 缓存原始数据
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A loop count of 1 makes the GIF stop after one pass, which the 800 ms
                        // swap-back assumes is enough to finish.
                        resource.setLoopCount(1); // 循环一次
                        resource.start(); // 开始播放

                        // 在 View 实例上安排一个延时替换任务，换回静态图
                        imageView.postDelayed(() -> {
                            // 检查此时 ImageView 上挂载的还是否是我们正在播放的这个资源
                            if (imageView.getDrawable() == resource) {
                                // Reached only while the same GIF is still attached; a newer load
                                // from another tab switch within those 800 ms replaces the
                                // drawable and is left in place.
                                imageView.setImageResource(staticRes);
                            }
                        }, 800); // 给 GIF 留出 800ms 的时间播放完

                        // Returning false lets Glide still set the GIF on imageView; true would
                        // mean this listener handled the target itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // 失败时什么都不做，因为第一步已经显示了静态图
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 校验 MyApplication.userLoginFields 中是否包含有效手机号
     * 检查点：对象存在、数组长度足够、字段非空且不能是 "null" 字符串
     */
    private boolean isValidMobileData() {
        // 1. 检查主数组是否存在
        if (MyApplication.userLoginFields == null) {
            Log.w("MainActivity", "MyApplication.userLoginFields 为 null");
            return false;
        }

        // 2. 检查数组长度（确保索引 10 存在）
        if (MyApplication.userLoginFields.length <= 10) {
            Log.w("MainActivity", "MyApplication.userLoginFields 数组长度不足，长度：" + MyApplication.userLoginFields.length);
            return false;
        }

        // 3. 检查手机号所在的索引 10
        String mobile = MyApplication.userLoginFields[10];
        if (mobile == null) {
            Log.w("MainActivity", "mobile 为 null");
            return false;
        }

        // 4. 防御性校验（空串或 "null" 字符串）
        String trimmedMobile = mobile.trim();
        // For example "  null " trims to "null" and is rejected like "" or spaces only;
        // equalsIgnoreCase also rejects "NULL".
        if (trimmedMobile.isEmpty() || "null".equalsIgnoreCase(trimmedMobile)) {
            Log.w("MainActivity", "mobile 为空字符串或 'null'");
            return false;
        }

        // 如果走到这里，说明数据是可靠的，可以用于 API 请求
        return true;
    }

    /**
     * 播放旋转动画（重复 2 次），结束后用 Glide 加载选中图片
     */
    private void playRotateAnimationAndLoad(ImageView imageView, Object feedbackImageSource) {
        // Pivots at 0.5 of the view's own width and height, so the icon spins in place around its
        // centre.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        // A repeat count of 2 means three runs of 220 ms, about 660 ms in all, with the
        // accelerating curve restarting on each turn.
        rotateAnimation.setRepeatCount(2);
        rotateAnimation.setDuration(220);
        // Fill-after keeps the last frame applied until clearAnimation in onAnimationEnd removes
        // it.
        rotateAnimation.setFillAfter(true);
        imageView.setAnimation(rotateAnimation);
        imageView.startAnimation(rotateAnimation);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing first removes the held transform so the image loaded next is drawn
                // without it.
                imageView.clearAnimation();
                // 动画结束同样调用带过滤逻辑的加载方法
                loadImageWithGlide(imageView, CheckImg);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Posts the mobile number to Api.HONGXI; a code of 200 with non-null data opens the exam-bank
     * dialog with a copy of examList. Both callbacks clear isGroup2Loading, so the second tab is
     * unlocked whatever the outcome.
     */
    private void initData(String mobile) {
        OkHttpUtils
                .post()
                .url(Api.HONGXI)
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 发生错误，重置标志
                        isGroup2Loading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (response != null) {
                                Gson gson = new Gson();
                                // Malformed JSON makes Gson throw; the finally below still clears
                                // isGroup2Loading.
                                ReadLizardBean readLizardBean = gson.fromJson(response, ReadLizardBean.class);
                                if (readLizardBean.getCode() == 200 && readLizardBean.getData() != null) {
                                    // This local list shadows the field of the same name; the
                                    // dialog receives this fresh copy, and the field is left as it
                                    // was.
                                    List<ReadLizardBean.DataDTO.ExamListDTO> list = new ArrayList<>(readLizardBean.getData().getExamList());
                                    showCustomDialog(list);
                                }
                            }
                        } finally {
                            // 数据请求结束，无论成功失败，解锁按钮
                            isGroup2Loading = false;
                        }
                    }
                });
    }

    /**
     * Of the dialog's callbacks only onAppOperation acts, opening HongxiQuestionBankActivity;
     * confirm, cancel, applet and H5 choices do nothing here.
     */
    private void showCustomDialog(List<ReadLizardBean.DataDTO.ExamListDTO> data) {
        ReadLizardDialog dialog = new ReadLizardDialog(this, R.style.CustomDialogStyle, data);
        dialog.setMessage("系统监测到您已经开通了红蜥题库的VIP，请选择您要进入的题库");
        // 设置点击事件
        dialog.setOnDialogClickListener(new ReadLizardDialog.OnDialogClickListener() {
            @Override
            public void onConfirm(int position, ReadLizardBean.DataDTO.ExamListDTO examItem) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onAppletOperation(ReadLizardBean.DataDTO.ExamListDTO examItem) {
            }

            @Override
            public void onH5Operation(ReadLizardBean.DataDTO.ExamListDTO examItem) {
            }

            @Override
            public void onAppOperation() {
                startActivity(new Intent(MainActivity.this, com.calvera.medical.HongXiQuestion.Entry.Entrance.HongxiQuestionBankActivity.class));
            }
        });
        dialog.show();

        // 设置对话框位置为居中
        Window window = dialog.getWindow();
        // Gravity is set after show(); the null check skips the centring when the dialog has no
        // window.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER; // 设置居中
            window.setAttributes(params);
        }
    }

    /**
     * Loads either form stored in img and CheckImg: a string of only digits is a drawable resource
     * ID, anything else goes to Glide as a URL or path. A null string or null view does nothing.
     */
    private void loadImageWithGlide(ImageView targetView, String imgStr) {
        if (imgStr == null || targetView == null) return;

        try {
            // 如果是纯数字，按资源 ID 加载
            if (imgStr.matches("\\d+")) {
                // Example: "12345" matches and loads resource 12345; a URL takes the else branch.
                // A digit string too long for int, such as "99999999999", makes parseInt throw,
                // and the catch below loads it as a string instead.
                int resId = Integer.parseInt(imgStr);
                Glide.with(this).load(resId).into(targetView);
            } else {
                // 否则按 URL 加载
                Glide.with(this).load(imgStr).into(targetView);
            }
        } catch (NumberFormatException e) {
            // 捕获解析异常，按 URL 处理
            Glide.with(this).load(imgStr).into(targetView);
        } catch (Exception e) {
            // Any other exception is logged and the launcher icon is shown in place of the
            // requested image.
            Log.e("GlideLoad", "加载图片失败: " + e.getMessage());
            targetView.setImageResource(R.mipmap.ic_launcher);
        }
    }

    /**
     * Called after a login with the phone number; the string "false" or an empty uid in
     * userLoginFields[3] leaves the badge untouched, otherwise the number is kept in ages so
     * onResume refreshes the count too.
     */
    @Override
    public void onLoginSuccess(String phone) {
        // 在这里处理登录成功后的逻辑，例如刷新数据或UI
        if (!phone.equals("false") && !Objects.equals(MyApplication.userLoginFields[3], "")) {
            ages = phone;
            rect_view.setVisibility(View.VISIBLE);
            GetExpressList(phone);
        }
    }

    /** Logged out (the me tab): the parcel badge goes, and onResume no longer loads it. */
    public void onLogout() {
        ages = "";
        rect_view.setVisibility(View.GONE);
    }

    /**
     * Fetches the download count for the uid in userLoginFields[3] and stores it under
     * tag_show_num, only when success is 200 and the course is formal; errors just toast the
     * exception message.
     */
    private void GetShowNum() {

        OkHttpUtils
                .get()
                .url(Api.CHECKBEAN)
                .addParams("uid", MyApplication.userLoginFields[3])
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(MainActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CheckOneBean bean = gson.fromJson(response, CheckOneBean.class);
                        // The count is stored as text, for example 5 becomes "5"; a non-200 code
                        // or a non-formal course leaves the stored value unchanged.
                        if (bean.getSuccess() == 200) {
                            if (bean.getReturnurl().isIs_formal_course()) {
                                String Num = "" + bean.getReturnurl().getDownload_num();
                                MmkvUtils.getInstance().setValues("tag_show_num", Num);
                            }
                        }
                    }
                });

    }

    //未同意时禁用底部导航
    public void DisagreeFree() {
        // Only that exact stored value disables the five tabs; any other value leaves their
        // enabled state as it is.
        if (Objects.equals(MmkvUtils.getInstance().getValues("tag_disagree_tem"), "暂不使用")) {
            group1.setEnabled(false);
            group2.setEnabled(false);
            group3.setEnabled(false);
            group4.setEnabled(false);
            group5.setEnabled(false);
        }
    }

    //设置快递消息详情
    public void GetExpressList(String mobile) {
        // Posts the phone number to Api.GETEXPRESSLIST; the numeric data field is the parcel
        // count. Errors are ignored, so the badge keeps whatever state it had.
        OkHttpUtils
                .post()
                .url(Api.GETEXPRESSLIST)
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            Gson gson = new Gson();
                            ExpressListBean bean = gson.fromJson(response, ExpressListBean.class);
                            // The count goes to viewModel as text, then to the badge: data 3 makes
                            // rect_view visible showing "3", while 0 or less hides it. A non-200
                            // code changes nothing.
                            if (bean.getCode() == 200) {
                                viewModel.setData("" + bean.getData());
                                Log.e("TAG_Ex", "" + bean.getData());
                                if (bean.getData() > 0) {
                                    rect_view.setVisibility(View.VISIBLE);
                                    express_vert_text.setText("" + bean.getData());
                                } else {
                                    rect_view.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Re-enables the tabs only when tag_disagree_tems, a different key from the one DisagreeFree
     * reads, equals the stored agree value; otherwise the enabled state stays as it is.
     */
    public void DisagreeData() {
        if (Objects.equals(MmkvUtils.getInstance().getValues("tag_disagree_tems"), "同意")) {
            group1.setEnabled(true);
            group2.setEnabled(true);
            group3.setEnabled(true);
            group4.setEnabled(true);
            group5.setEnabled(true);
        }
    }


    //跳转到免费列表
    public void SkipFree() {
        Intent mIntent = new Intent(this, FreeListsActivity.class);
        startActivity(mIntent);
    }

    /**
     * From API 23 checks NET_CAPABILITY_INTERNET on the active network, earlier uses
     * NetworkInfo.isConnected; either way it reports what the system says about the link, not
     * whether the server answers.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network nw = cm.getActiveNetwork();
            if (nw == null) return false;

            NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);
            return actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            // 处理旧版本逻辑
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
    }

    //获取底部导航配置
    public void MedicalData() {
        // 网络状态检查
        if (!isNetworkAvailable(this)) {
            Log.e("MedicalData", "网络不可用，使用默认配置");
            return;
        }

        // A bare OkHttp client runs its callbacks off the main thread, which is why every field
        // write and view update below goes through runOnUiThread.
        OkHttpClient client = new OkHttpClient();

        // Builds Api.BASE plus appapi/getBottomNav.php with uid taken from userLoginFields[3];
        // addQueryParameter URL-encodes the value.
        HttpUrl url = HttpUrl.parse(Api.BASE + "appapi/getBottomNav.php")
                .newBuilder()
                .addQueryParameter("uid", MyApplication.userLoginFields[3])
                .build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("MedicalData", "APP检测更新出错，接口访问失败：" + e);
                runOnUiThread(() -> {
                    ToastConfigUtils.showToast(MainActivity.this, "网络异常，继续使用默认配置");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    // The body is read on the background thread; string() consumes and closes it,
                    // so only the other branch closes the body explicitly.
                    final String json = response.body().string();
                    runOnUiThread(() -> {
                        try {
                            Gson gson = new Gson();
                            // Any exception while parsing or assigning lands in the catch below,
                            // which keeps the previous values that were not yet overwritten and
                            // shows a toast.
                            MedicalBean Bean = gson.fromJson(json, MedicalBean.class);
                            if (Bean.getCode() == 200 && Bean.getData() != null) {
                                // 比较数据变化
                                String oldImg = img;
                                String oldCheckImg = CheckImg;
                                String oldTitle = Title;
                                String oldCheckUrl = CheckUrl;

                                // 赋值新数据
                                img = Bean.getData().getImg();
                                CheckImg = Bean.getData().getSelected_img();
                                Title = Bean.getData().getTitle();
                                CheckUrl = Bean.getData().getUrl();

                                // 检查数据是否发生变化
                                boolean dataChanged = !oldImg.equals(img) ||
                                        !oldCheckImg.equals(CheckImg) ||
                                        !oldTitle.equals(Title) ||
                                        !oldCheckUrl.equals(CheckUrl);

                                // Comparing with the saved old values means a repeat of the same
                                // configuration triggers no Glide reload of img3 and no title
                                // reset.
                                if (dataChanged) {
                                    // 只有数据变化时才更新UI
                                    updateMedicalUI();
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "数据获取失败，使用默认配置", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("MedicalData", "解析响应失败: " + e.getMessage());
                            Toast.makeText(MainActivity.this, "数据解析失败，使用默认配置", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (response.body() != null) {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Redraws only the third tab's image and label from img and Title; CheckImg and CheckUrl are
     * read later, when that tab is tapped.
     */
    private void updateMedicalUI() {
        try {
            Log.d("MedicalData", "开始更新UI - 新标题: " + Title + ", 新图片: " + img);

            // The response can arrive after the activity is destroyed, and Glide does not accept
            // loads for a destroyed activity, hence isDestroyed.
            if (img3 != null && !isDestroyed()) {
                loadImageWithGlide(img3, img);
            }

            if (text3 != null && Title != null) {
                text3.setText(Title);
            }

            Log.d("MedicalData", "UI更新完成");
        } catch (Exception e) {
            Log.e("MedicalData", "更新UI失败: " + e.getMessage());
        }
    }

    /**
     * Creates all five fragments and fills the list, but commits only fragment1; switchTo adds
     * each other fragment the first time it is shown. The img parameter shadows the field, and
     * init passes the field, so both hold the same value.
     */
    private void initFragments(String img) {
        // 1. 实例化 (初始化顺序与底部图标顺序对齐)
        fragment1 = new MainFragment(); // 首页
        fragment2 = new QuestionBankFragment(); // 题库 (img2)
        fragment3 = new ThirdFragment(); // 特殊功能/超级商城 (img3)
        fragment4 = new FourthFragment(); // 第四个标签 (img4)
        fragment5 = new FifthFragment(); // 个人中心 (img5)

        // 2. 添加至列表
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);

        // 3. 仅添加当前显示的首页，其他 Fragment 由切换逻辑添加
        getSupportFragmentManager().beginTransaction()
                .add(R.id.framelayout, fragment1)
                .commit();

        // 4. 初始化图标状态 (默认选中第一个)
        img1.setImageResource(R.mipmap.shouye2);
        img2.setImageResource(R.mipmap.tiku1);
        loadImageWithGlide(img3, img);
        img4.setImageResource(R.mipmap.xuexi1);
        img5.setImageResource(R.mipmap.geren1);

        // 5. 初始化文字颜色
        text1.setTextColor(COLOR_PRIMARY);
        text2.setTextColor(COLOR_NORMAL);
        text3.setTextColor(COLOR_NORMAL);
        text3.setText(Title);
        text4.setTextColor(COLOR_NORMAL);
        text5.setTextColor(COLOR_NORMAL);

        // 6. 初始状态栏设为白色
        StatusBarCompat.setStatusBarColor(this, COLOR_WHITE);
    }

    /**
     * Hides the fragment at lastposition and adds or shows the target in one transaction, then
     * sets lastposition from lastIndexOf, for example 4 for fragment5. Switching to the fragment
     * already shown hides and shows it in the same transaction, so it stays visible.
     */
    public void switchTo(Fragment fragment) {
        if (fragment == null) return;

        // 增加状态校验，防止在 Activity 销毁或结束时执行事务
        if (getSupportFragmentManager().isDestroyed() || isFinishing()) {
            return;
        }

        // commitAllowingStateLoss lets a switch go through even after state has been saved, where
        // a plain commit would throw.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 个人中心 (fragment5) 逻辑
        if (fragment.equals(fragment5)) {
            // The fragment5 branch and the general branch build identical transactions.
            if (!fragment.isAdded()) {
                transaction.hide(fragments.get(lastposition))
                        .add(R.id.framelayout, fragment)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(fragments.get(lastposition))
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
        }
        // 其他 Fragment 通用逻辑
        else {
            if (!fragment.isAdded()) {
                transaction.hide(fragments.get(lastposition))
                        .add(R.id.framelayout, fragment)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(fragments.get(lastposition))
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
        }

        // 更新最后显示位置索引
        lastposition = fragments.lastIndexOf(fragment);
    }

    // 登录相关的Tab切换方法
    public void xuan1(String sLoginState) {
        // Switches to tab one after login, records Login_trueAndFalse as true and, when
        // sLoginState is "2", opens the weak password dialog; a null fragment1 only shows the
        // network toast.
        if (fragment1 != null) {
            switchTo(fragment1);
            img1.setImageResource(R.mipmap.shouye2);
            img2.setImageResource(R.mipmap.tiku1);
            loadImageWithGlide(img3, img);
            img4.setImageResource(R.mipmap.xuexi1);
            img5.setImageResource(R.mipmap.geren1);
            text1.setTextColor(COLOR_PRIMARY);
            text2.setTextColor(COLOR_NORMAL);
            text3.setTextColor(COLOR_NORMAL);
            text3.setText(Title);
            text4.setTextColor(COLOR_NORMAL);
            text5.setTextColor(COLOR_NORMAL);

            // 记录登录状态
            MmkvUtils.getInstance().setBolValues("Login_trueAndFalse", true);

            // 状态为 "2" 时提示弱密码
            if (sLoginState.equals("2")) {
                showPasswordWeakDialog();
            }

            StatusBarCompat.setStatusBarColor(this, COLOR_WHITE);
        } else {
            ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
        }
    }

    /**
     * Not cancelable by back or outside touch; modify opens FindPwdActivity and dismisses, while
     * the cancel handler here does nothing.
     */
    private void showPasswordWeakDialog() {
        PasswordWeakDialog dialog = new PasswordWeakDialog(this);
        dialog.setCancelable(false);
        dialog.setOnModifyClickListener(
                new PasswordWeakDialog.OnModifyClickListener() {
                    @Override
                    public void onModifyClick() {
                        Intent intent = new Intent(MainActivity.this, FindPwdActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }
        );
        dialog.setOnCancelClickListener(
                new PasswordWeakDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                    }
                }
        );
        dialog.show();
    }

    /**
     * Same redraw as xuan1 for tab two, but the status bar gets the highlight colour rather than
     * the grey used when the tab is tapped.
     */
    public void xuan2() {
        if (fragment2 != null) {
            switchTo(fragment2);
            img1.setImageResource(R.mipmap.shouye1);
            img2.setImageResource(R.mipmap.tiku2);
            loadImageWithGlide(img3, img);
            img4.setImageResource(R.mipmap.xuexi1);
            img5.setImageResource(R.mipmap.geren1);
            text1.setTextColor(COLOR_NORMAL);
            text2.setTextColor(COLOR_PRIMARY);
            text3.setTextColor(COLOR_NORMAL);
            text3.setText(Title);
            text4.setTextColor(COLOR_NORMAL);
            text5.setTextColor(COLOR_NORMAL);
            StatusBarCompat.setStatusBarColor(this, COLOR_PRIMARY);
        } else {
            ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
        }
    }

    /**
     * Shows fragment3, which tapping the third tab never does, and loads CheckImg so the third
     * icon appears selected.
     */
    public void xuan3() {
        if (fragment3 != null) {
            switchTo(fragment3);
            img1.setImageResource(R.mipmap.shouye1);
            img2.setImageResource(R.mipmap.tiku1);
            loadImageWithGlide(img3, CheckImg);
            img4.setImageResource(R.mipmap.xuexi1);
            img5.setImageResource(R.mipmap.geren1);
            text1.setTextColor(COLOR_NORMAL);
            text2.setTextColor(COLOR_NORMAL);
            text3.setTextColor(COLOR_PRIMARY);
            text3.setText(Title);
            text4.setTextColor(COLOR_NORMAL);
            text5.setTextColor(COLOR_NORMAL);
            StatusBarCompat.setStatusBarColor(this, COLOR_PRIMARY);
        } else {
            ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
        }
    }

    // 切换到第四个标签，未就绪时延迟重试
    public void xuan4(String age) {
        Log.d("xuan4", "=== xuan4方法开始执行 ===");
        Log.d("xuan4", "参数age: " + age);
        Log.d("xuan4", "fragment4是否为null: " + (fragment4 == null));
        Log.d("xuan4", "UI组件初始化状态: " + areUiComponentsInitialized());
        Log.d("xuan4", "FragmentManager状态: " + isFragmentManagerReady());
        Log.d("xuan4", "Activity状态 - isFinishing: " + isFinishing() + ", isDestroyed: " + isDestroyed());

        // Stops here once the activity is finishing or destroyed, which also ends any chain of
        // delayed retries below.
        if (isFinishing() || isDestroyed()) {
            Log.e("xuan4", "Activity正在销毁，停止执行");
            return;
        }

        if (!areUiComponentsInitialized()) {
            Log.e("xuan4", "❌ UI组件未初始化，延迟执行");
            initUIComponents();
            // Each failed readiness check re-posts xuan4 200 ms later with the same age, and keeps
            // doing so until the views and the fragment manager are ready; age itself is only
            // logged.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    xuan4(age);
                }
            }, 200);
            return;
        }

        if (!isFragmentManagerReady()) {
            Log.e("xuan4", "❌ FragmentManager 未准备好，延迟执行");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    xuan4(age);
                }
            }, 200);
            return;
        }

        Log.d("xuan4", "✅ 前置检查通过，继续执行");

        // Recreates any null fragment and rebuilds the list in bar order, so index 3 is fragment4
        // as safeSwitchToFragment4 assumes.
        ensureFragmentsInitialized();

        if (fragment4 != null) {
            safeSwitchToFragment4();
            updateFourthFragmentUISafe();
            Log.d("xuan4", "=== xuan4方法执行完成 ===");
        } else {
            Log.e("xuan4", "❌ fragment4为null，无法切换");
            reinitializeFragment4();
            ToastConfigUtils.showToast(this, "页面加载失败，请重试");
        }
    }

    // 确保 Fragment 已初始化
    private void ensureFragmentsInitialized() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (fragment1 == null) {
            fragment1 = new MainFragment();
            Log.w("ensureFragments", "重新初始化fragment1");
        }
        if (fragment2 == null) {
            fragment2 = new QuestionBankFragment();
            Log.w("ensureFragments", "重新初始化fragment2");
        }
        if (fragment3 == null) {
            fragment3 = new ThirdFragment();
            Log.w("ensureFragments", "重新初始化fragment3");
        }
        if (fragment4 == null) {
            fragment4 = new FourthFragment();
            Log.w("ensureFragments", "重新初始化fragment4");
        }
        if (fragment5 == null) {
            fragment5 = new FifthFragment();
            Log.w("ensureFragments", "重新初始化fragment5");
        }

        // Clearing and refilling keeps exactly five entries in bar order whatever the list held
        // before, so lastposition values 0 to 4 keep pointing at the right tab.
        fragments.clear();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);
    }

    // 重新初始化Fragment4
    private void reinitializeFragment4() {
        try {
            Log.w("reinitializeFragment4", "重新初始化Fragment4");
            fragment4 = new FourthFragment();

            // Keeps fragment4 at index 3: in a list of five, slot 3 is replaced; a list with one
            // entry is padded with two nulls and fragment4 appended at index 3.
            // safeSwitchToFragment4 skips null entries when hiding.
            if (fragments.size() > 3) {
                fragments.set(3, fragment4);
            } else {
                while (fragments.size() < 3) {
                    fragments.add(null);
                }
                fragments.add(fragment4);
            }

            // Added and hidden in one transaction, so it is attached but not visible; a later
            // switch only needs show.
            if (isFragmentManagerReady() && !fragment4.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.framelayout, fragment4)
                        .hide(fragment4)
                        .commitAllowingStateLoss();
                Log.d("reinitializeFragment4", "Fragment4已添加到FragmentManager");
            }
        } catch (Exception e) {
            Log.e("reinitializeFragment4", "重新初始化Fragment4失败: " + e.getMessage());
        }
    }

    private void safeSwitchToFragment4() {
        // Checks readiness again because reinitializeFragment4 or a delayed retry may run it after
        // the activity began finishing.
        if (fragment4 == null || !isFragmentManagerReady()) {
            Log.e("safeSwitchToFragment4", "Fragment4为null或FragmentManager未准备好");
            return;
        }

        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Unlike switchTo, the index is range-checked and a null or unattached current
            // fragment is skipped, so a padded list or a stale index does not stop the switch.
            if (lastposition >= 0 && lastposition < fragments.size()) {
                Fragment currentFragment = fragments.get(lastposition);
                if (currentFragment != null && currentFragment.isAdded()) {
                    transaction.hide(currentFragment);
                    Log.d("safeSwitchToFragment4", "隐藏当前Fragment: " + lastposition);
                }
            }

            if (!fragment4.isAdded()) {
                transaction.add(R.id.framelayout, fragment4);
                Log.d("safeSwitchToFragment4", "添加Fragment4");
            } else {
                transaction.show(fragment4);
                Log.d("safeSwitchToFragment4", "显示Fragment4");
            }

            transaction.commitAllowingStateLoss();
            // Set to 3 directly instead of looked up, relying on ensureFragmentsInitialized having
            // placed fragment4 there.
            lastposition = 3;
            Log.d("safeSwitchToFragment4", "切换到Fragment4完成，位置: " + lastposition);
        } catch (Exception e) {
            Log.e("safeSwitchToFragment4", "切换Fragment4失败: " + e.getMessage());
        }
    }

    /**
     * True only when all ten image and label views were found; the groups, re and iv_classguide
     * are not checked.
     */
    private boolean areUiComponentsInitialized() {
        return img1 != null && img2 != null && img3 != null && img4 != null && img5 != null &&
                text1 != null && text2 != null && text3 != null && text4 != null && text5 != null;
    }

    /**
     * Counts the manager as usable when it is not destroyed and the activity is not finishing; an
     * exception during the check counts as not ready.
     */
    private boolean isFragmentManagerReady() {
        try {
            return !getSupportFragmentManager().isDestroyed() && !isFinishing();
        } catch (Exception e) {
            Log.e("FragmentManager", "检查FragmentManager状态失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * Marks tab four as selected with the mipmap icon set and a white status bar; the view checks
     * repeat because xuan4 may reach it from a delayed retry.
     */
    private void updateFourthFragmentUISafe() {
        if (isFinishing() || isDestroyed()) return;

        try {
            if (!areUiComponentsInitialized()) {
                Log.e("updateFourthFragmentUI", "UI组件未初始化，跳过更新");
                return;
            }

            if (img1 != null) img1.setImageResource(R.mipmap.shouye1);
            if (img2 != null) img2.setImageResource(R.mipmap.tiku1);
            if (img3 != null && !isDestroyed()) loadImageWithGlide(img3, img);
            if (img4 != null) img4.setImageResource(R.mipmap.xuexi2);
            if (img5 != null) img5.setImageResource(R.mipmap.geren1);

            if (text1 != null) text1.setTextColor(COLOR_NORMAL);
            if (text2 != null) text2.setTextColor(COLOR_NORMAL);
            if (text3 != null) {
                text3.setTextColor(COLOR_NORMAL);
                if (Title != null) text3.setText(Title);
            }
            if (text4 != null) text4.setTextColor(COLOR_PRIMARY);
            if (text5 != null) text5.setTextColor(COLOR_NORMAL);

            StatusBarCompat.setStatusBarColor(this, COLOR_WHITE);

        } catch (Exception e) {
            Log.e("updateFourthFragmentUI", "更新UI时发生异常: " + e.getMessage());
        }
    }

    /**
     * Redraws the bar for tab five and uses the same peach status bar colour as tapping that tab.
     */
    public void xuan5() {
        if (fragment5 != null) {
            switchTo(fragment5);
            img1.setImageResource(R.mipmap.shouye1);
            img2.setImageResource(R.mipmap.tiku1);
            loadImageWithGlide(img3, img);
            img4.setImageResource(R.mipmap.xuexi1);
            img5.setImageResource(R.mipmap.geren2);
            text1.setTextColor(COLOR_NORMAL);
            text2.setTextColor(COLOR_NORMAL);
            text3.setTextColor(COLOR_NORMAL);
            text3.setText(Title);
            text4.setTextColor(COLOR_NORMAL);
            text5.setTextColor(COLOR_PRIMARY);
            StatusBarCompat.setStatusBarColor(this, COLOR_BG_FFEbDE);
        } else {
            ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
        }
    }

    @Override
    public void onBackPressed() {
        long downTick = System.currentTimeMillis();
        // Example: the first press is far more than 1500 ms after 0, so it toasts and stores its
        // time; a second press 1200 ms later finishes, while one 1600 ms later toasts again and
        // restarts the window.
        if (downTick - lastBackKeyDownTick > MAX_DOUBLE_BACK_DURATION) {
            Toast.makeText(instance, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackKeyDownTick = downTick;
        } else {
            finish();
        }
    }

    /**
     * Runs on each return to the activity: the version check, an offline warning, a parcel refresh
     * when ages holds a number, and the guide hand state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CheckUpdate();
        if (!isNetworkAvailable(this)) {
            ToastConfigUtils.showToast(this, MSG_NETWORK_ERROR);
        }

        // ages is cleared by onLogout and set by onLoginSuccess, so this refresh follows the
        // current login.
        if (this.ages != null && !this.ages.equals("")) {
            GetExpressList(this.ages);
        }

        // Both guidestate[0] and guidestate[4] equal to "true" show the animated guide hand; any
        // other values hide it, and a null guidestate[0] leaves the view as it was.
        if (MyApplication.guidestate[0] != null) {
            if (MyApplication.guidestate[0].equals("true")) {
                if (MyApplication.guidestate[4].equals("true")) {
                    iv_classguide.setVisibility(View.VISIBLE);
                    Glide.with(this).asGif().load(R.drawable.guidehand).into(iv_classguide);
                } else {
                    iv_classguide.setVisibility(View.GONE);
                }
            } else {
                iv_classguide.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for REQUEST_CODE that end with RESULT_OK are read; a non-null result_key
        // string is handed to courseViewModel for the fragments observing it.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // 处理结果
            String result = data.getStringExtra("result_key");
            if (result != null) {
                // 使用ViewModel将数据传递给Fragment
                courseViewModel.setData(result);
                Log.d("FirstActivity", "Received result: " + result);
            }
        }
    }

    /**
     * Fetches appapi/getAppVersionInfo.php, parses it with fastjson and, when code is "200" and
     * the server version code exceeds the installed one, passes the data to checkTime; failures
     * are only logged.
     */
    private void CheckUpdate() {
        Log.e("TAG_ME", "APP检测更新触发");
        OkHttpUtils
                .get()
                .url(Api.BASE + "appapi/getAppVersionInfo.php")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG_ME", "APP检测更新出错，接口访问失败：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AppResponse responses = JSON.parseObject(response, AppResponse.class);
                        if (responses.getCode().equals("200")) {
                            VersionData responsesData = responses.getData();
                            // Example: a server version code of 12 against an installed 11 goes on
                            // to checkTime, while 11 against 11 stops here.
                            if (responsesData != null && responsesData.getVersion_code() > AppUtils.getAppVersionCode()) {
                                Log.e("TG_D", responsesData.getVersion_code() + "本地" + AppUtils.getAppVersionCode());
                                checkTime(responsesData);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the dialog only when now is later than the time onClose stored under tag_close_time.
     * Both are compared with second precision, so a check one second or more after the last close
     * already passes, and an unparsable stored time becomes 0, so any parsable now passes.
     */
    private void checkTime(VersionData data) {
        String closeTime = MmkvUtils.getInstance().getValues("tag_close_time");
        String nowTime = TimeUtils.getNowString();
        long closeTimeMills = time2Mills(closeTime);
        long nowTimeMills = time2Mills(nowTime);
        long diff = nowTimeMills - closeTimeMills;
        if (diff > 0) {
            showUpdateDialog(data);
        }
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss form in the default time zone to epoch milliseconds; a
     * ParseException is printed and 0 returned.
     */
    private long time2Mills(String time) {
        long mills = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            mills = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mills;
    }

    private void showUpdateDialog(VersionData data) {
        if (!isShowUpdate) {
            isShowUpdate = true;
            // force_update equal to "1" makes the dialog non-cancelable; any other value lets the
            // user close it.
            boolean force = data.getForce_update().equals("1");  // 检查是否需要强制更新
            updateDialog = new UpdateDialog.Builder()
                    .setNowVersion(AppUtils.getAppVersionName())
                    .setNewVersion(data.getVersion_name())
                    .setContent(data.getApp_introduce())
                    .setCancelable(!force)
                    .setDebug(true)
                    .setDownloadUrl(data.getApp_download_url())
                    .build();

            // 显示弹窗
            updateDialog.showUpdateDialog(this);

            // 设置更新监听
            updateDialog.setUpdateListener(new UpdateDialog.OnUpdateListener() {
                @Override
                public void onUpdateError() {
                    // 更新失败的处理
                    runOnUiThread(() -> {
                        // The error handler posts to the main thread via runOnUiThread before
                        // showing the toast and dismissing the dialog.
                        ToastUtils.showShort("更新出错！");
                        updateDialog.dismissUpdateDialog();
                    });
                }

                // Closing resets isShowUpdate so the next onResume check can show the dialog
                // again, and stores now under tag_close_time for checkTime to compare.
                @Override
                public void onClose() {
                    isShowUpdate = false;
                    String time = TimeUtils.getNowString();
                    MmkvUtils.getInstance().setValues("tag_close_time", time);
                }
            });
        }

    }


}
