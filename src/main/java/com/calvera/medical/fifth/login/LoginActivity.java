/*
 * Runs the phone-number login screen, which doubles as a phone-binding screen when the launching
 * intent carries an openId. init loads a WebView verification page and creates the countdown
 * timer. The SMS button calls getSms, which posts the stored verification token and starts the
 * timer. The login button calls login, which posts the phone, SMS code, device id and any stored
 * cookie. On success it saves the token and the user fields and finishes with result code 1. On
 * failure it reloads the verification page and the image code, which saves a fresh cookie for the
 * next attempt; init must run first because it sets up mTime and agreeCheckBox.
 */
package com.calvera.medical.fifth.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvera.medical.R;
import com.calvera.medical.bean.LogInJavaBean;
import com.calvera.medical.bean.PopSmsBean;
import com.calvera.medical.bean.WxLoginBean;
import com.calvera.medical.fragments.OnLoginSuccessListener;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.main.testJsInterface;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.LoginFailTipDialog;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.SpUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_account)
    EditText et_account;
    /**
     * Filled from the input fields on each click; yzm holds the image-code field text.
     */
    private String account, yzm;
    private CheckBox agreeCheckBox;
    private TextView tv_xy, login_title;
    private WebView login_webView;
    @BindView(R.id.iv_yzm)
    ImageView iv_yzm;
    @BindView(R.id.et_yzm)
    EditText et_yzm;

    @BindView(R.id.et_pwd)
    EditText et_pwd;

    /**
     * Created in initLoginWebView and shared by getSms, which starts it, and by login, which
     * resets it; it is null until init runs.
     */
    private TimeCount mTime;

    // 人脸识别展示状态
    boolean faceVerifyShown;
    // 人脸识别是否认证
    boolean faceVerified;

    @BindView(R.id.tv_getsms)
    TextView tv_getsms;
    /**
     * Read from the "GetPhone" intent extra only after a successful login; the value "1" selects
     * an extra branch that also finishes the activity.
     */
    private String isPhone;
    private OnLoginSuccessListener listener;
    /**
     * A non-empty value switches the screen title to binding mode and makes a successful login
     * also call VxBinding.
     */
    private String openId;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_login;
    }


    /**
     * Handles the buttons bound by ButterKnife; tv_cz is bound but matches no case, so tapping it
     * does nothing.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.tv_getsms, R.id.tv_login, R.id.tv_cz, R.id.tv_forget})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getsms:
                account = et_account.getText().toString();
                yzm = et_yzm.getText().toString();
                // getText().toString() never returns null, so in practice only the empty check
                // matters here.
                if (account == null || account.equals("")) {
                    Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }
                // Refuses the SMS request until the shared verification result field holds
                // something, so the WebView check must come first.
                if (MyApplication.sc_verifyResult.equals("")) {
                    Toast.makeText(this, "请先验证后再获取短信验证码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                getSms(account);

                break;
            case R.id.tv_login:
                // The number is cached before it is validated, so even an empty entry overwrites
                // the stored MMKV_PHONE value.
                account = et_account.getText().toString();
                //本地缓存账号
                MmkvUtils.getInstance().setValues("MMKV_PHONE", account);
                yzm = et_yzm.getText().toString();
                String smsyzm = et_pwd.getText().toString();
                if (account == null || account.equals("")) {
                    Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }
                if (smsyzm == null || smsyzm.equals("")) {
                    Toast.makeText(this, "短信验证码不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }
                // The agreement checkbox is the last gate; with it unchecked, no request is sent.
                if (agreeCheckBox.isChecked()) {
                    login(account, yzm, smsyzm);
                } else {
                    ToastConfigUtils.showToast(LoginActivity.this, "请先同意用户协议！");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
        }
    }

    /*
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        /**
         * Built with 60000 ms total and 1000 ms steps, which gives a one-minute resend lock.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Timer callbacks can arrive while the bound views are null, so each callback returns
            // early instead of touching them.
            if (et_yzm == null || tv_getsms == null) {
                return;
            }
            et_yzm.setClickable(true);
            tv_getsms.setClickable(true);
            // Restores the clickable orange "get code" label; login also calls this directly after
            // cancel, because cancel alone does not trigger onFinish.
            tv_getsms.setTextColor(Color.parseColor("#ff6600"));
            tv_getsms.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (et_yzm == null || tv_getsms == null) {
                return;
            }
            et_yzm.setClickable(false);
            tv_getsms.setClickable(false);
            tv_getsms.setTextColor(Color.parseColor("#999999"));
            // Integer division truncates, so 45500 ms left shows as "45s".
            tv_getsms.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void init() {
        agreeCheckBox = findViewById(R.id.ck);
        tv_xy = (TextView) findViewById(R.id.tv_xy);
        login_webView = (WebView) findViewById(R.id.login_webView);
        login_title = (TextView) findViewById(R.id.login_title);

        // 获取 openId
        openId = (getIntent() != null) ? getIntent().getStringExtra("openId") : null;

        // 初始化时：只有当 openId 为 null 或空字符串时，才显示“手机号登录”作为主标题。
        if (TextUtils.isEmpty(openId)) {
            login_title.setText("手机号登录");
            Log.e("TAG_WX", "openId 为空，进入手机号登录流程");
        } else {
            login_title.setText("绑定手机号");
            Log.d("TAG_WX", "openId 有效，进入绑定手机号流程");
        }

        // 协议点击事件等初始化
        tv_xy.setText(getClickableSpan());
        // LinkMovementMethod is needed for the ClickableSpans in the agreement text to receive
        // taps.
        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFEBDE"));
        // Builds the timer and loads the verification page.
        initLoginWebView();
    }

    /**
     * Called from init and again after every failed login; it cancels any running timer and makes
     * a new one, so a retry starts from a fresh, unlocked button.
     */
    public void initLoginWebView() {
        if (mTime != null) {
            mTime.cancel();
        }
        mTime = new TimeCount(60000, 1000);
        // Wide viewport plus overview mode lets the verification page fit the WebView width, and
        // text zoom 100 keeps the system font scale from resizing it.
        login_webView.getSettings().setUseWideViewPort(true);
        login_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        login_webView.getSettings().setLoadWithOverviewMode(true);
        login_webView.getSettings().setSupportZoom(true);
        login_webView.getSettings().setTextZoom(100);

        WebSettings settings = login_webView.getSettings();
        // The verification page needs JavaScript and DOM storage to run and to call the bridge
        // registered below.
        settings.setJavaScriptEnabled(true);                   // 启用 JS
        settings.setDomStorageEnabled(true);                   // 启用本地存储
        settings.setLoadWithOverviewMode(true);                // 自适应页面内容
        settings.setUseWideViewPort(true);                     // 支持更宽的视口
        settings.setBuiltInZoomControls(false);                // 禁止缩放控件
        settings.setDisplayZoomControls(false);                // 隐藏缩放按钮

        login_webView.setWebChromeClient(new WebChromeClient());
        // LOAD_NO_CACHE makes each reload fetch a fresh verification page instead of reusing a
        // cached one.
        login_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        login_webView.setWebViewClient(new WebViewClient() {
            /* 与验证页同源的链接在当前 WebView 内加载，其他网页链接交给系统浏览器打开 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links on the same scheme, host and port as Api.YZM stay inside the WebView.
                if (isSameOrigin(url, Api.YZM)) {
                    view.loadUrl(url);
                    return true;
                }
                Uri target = Uri.parse(url);
                String scheme = target.getScheme();
                // Other http or https links go to an external viewer; any other scheme is neither
                // opened nor loaded, because the method returns true either way.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        Log.e("TAG_E", "无法打开链接: " + url);
                    }
                }
                return true;
            }

        });
        login_webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        /*Cookie*/
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted for this WebView so the embedded verification page can
        // keep its session.
        cookieManager.setAcceptThirdPartyCookies(login_webView, true);
        // 加载到webview上去
        testJsInterface jsInterface = new testJsInterface();
        // Exposes a testJsInterface instance to page scripts under the name "testInterface".
        login_webView.addJavascriptInterface(jsInterface, "testInterface");
        login_webView.loadUrl(Api.YZM);

    }

    private static boolean isSameOrigin(String url, String base) {
        if (url == null || base == null) {
            return false;
        }
        Uri u = Uri.parse(url);
        Uri b = Uri.parse(base);
        // A relative URL has no scheme, so it fails the first check and returns false.
        return u.getScheme() != null && u.getScheme().equalsIgnoreCase(b.getScheme())
                && u.getHost() != null && u.getHost().equalsIgnoreCase(b.getHost())
                && u.getPort() == b.getPort();
    }

    /**
     * 用户协议
     */
    private SpannableString getClickableSpan() {
        // The clickable ranges are fixed character offsets into the user_xy string resource; if
        // that text is shorter than 20 characters, setSpan throws IndexOutOfBoundsException.
        SpannableString spanableInfo = new SpannableString(getString(R.string.user_xy));
        // The first span covers characters 7 to 12; the end index 13 is exclusive.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens ZbActivity with the page address passed in the "urll" extra.
                Intent intent = new Intent(LoginActivity.this, ZbActivity.class);
                String codeurl = "http://www.guojiayikao.net/view/secret/secret.html";
                intent.putExtra("urll", codeurl);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline; the color comes from the
                // ForegroundColorSpans added below.
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span covers characters 14 to 19 and opens the same page as the first.
        spanableInfo.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ZbActivity.class);
                String codeurl = "http://www.guojiayikao.net/view/secret/secret.html";
                intent.putExtra("urll", codeurl);
                startActivity(intent);


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same two ranges orange so they read as links.
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }


    /**
     * 登陆
     */
    private void login(final String tel, final String pwd, final String smsyzm) {
        // Hides the keyboard before sending the request.
        MyUtils.colseKeyBroad(this);
        /*********cookie**********/
        Map<String, String> paramskk = new HashMap<>();

        String deviceId = MyUtils.getUniqueId(this);

        // Sends back the cookie that initYZM saved from the image-code response, or an empty
        // header if none has been saved yet.
        String Cookie = SpUtils.getInstance("UserMessage").getString("Cookie", "");
        paramskk.put("Cookie", Cookie);

        Log.e("TAG_ID", "手机号" + MyUtils.getUniqueId(this) + "缓存" + MmkvUtils.getInstance().getValues("tag_android_id"));

        // Posts mobile, the SMS code as telcode, a fixed origin and the device id; the pwd
        // argument is not sent.
        OkHttpUtils.post().url(Api.LOGIN)
                .headers(paramskk)
                .addParams("mobile", tel)
                .addParams("telcode", smsyzm)
                .addParams("origin", "Android")
                .addParams("deviceId", deviceId)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG_E", "Error: " + e.getMessage());
                        // A network failure shows a toast but leaves the fields and timer
                        // unchanged.
                        ToastConfigUtils.showToast(LoginActivity.this, "登录失败，请稍后再试。");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        final Gson gson = new Gson();
                        // An empty body parses to null and takes the branch below.
                        final LogInJavaBean bean = gson.fromJson(response, LogInJavaBean.class);
                        if (bean == null) {
                            ToastConfigUtils.showToast(LoginActivity.this, "登录失败");
                            return;
                        }
                        // Only code 200 with a data object counts as success; any other code takes
                        // the failure branch.
                        if (bean.getCode() == 200) {
                            if (bean.getData() == null) {
                                ToastConfigUtils.showToast(LoginActivity.this, "网络错误，请联系购课老师！");
                                return;
                            }
                            // 登录成功
                            MmkvUtils.getInstance().setValues("tag_token", bean.getData().getToken());
                            Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_LONG).show();
                            isPhone = getIntent().getStringExtra("GetPhone");

                            // 检查 openId 是否存在并执行绑定流程
                            if (!TextUtils.isEmpty(openId)) {
                                String deviceId = MyUtils.getUniqueId(LoginActivity.this);
                                // The binding request runs in the background; login continues at
                                // once and does not wait for its result.
                                VxBinding(tel, deviceId, smsyzm);
                            }

                            // 检查是否需要执行原有的手机号登录成功后的业务逻辑
                            if (isPhone != null && isPhone.equals("1")) {
                                if (bean.getData() == null) {
                                    ToastConfigUtils.showToast(LoginActivity.this, "网络错误，请联系购课老师！");
                                    return;
                                }
                                // 缓存手机号
                                MmkvUtils.getInstance().setValues("MMKV_PHONE", tel);

                                // Builds a record of "label：value" pairs, each followed by "&",
                                // with the booleans and fixed "false" values in the same positions
                                // as userLoginFields.
                                String oldmsg = "是否登录：true&用户名：" + tel + "&密码：" + smsyzm + "&用户id：" + bean.getData().getUId()
                                        + "&随机码：" + bean.getData().getRandCode() + "&头像：" + bean.getData().getPic()
                                        + "&人脸识别展示状态：" + faceVerifyShown + "&人脸识别是否认证：" + faceVerified + "&设备登录展示状态：false" + "&微信登录：false" + "&手机号：" + tel + "&";
                                // File errors are only printed, so a failed write does not stop
                                // the login.
                                try {
                                    MyUtils.writeOcrStrtoFile(oldmsg, getExternalFilesDir(null).getAbsolutePath() + "/", "UserLoginMessage");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Slots 0 to 10 of the shared array are filled in the same order
                                // as the record string.
                                MyApplication.userLoginFields[0] = "true";
                                MyApplication.userLoginFields[1] = tel;
                                MyApplication.userLoginFields[2] = smsyzm;
                                MyApplication.userLoginFields[3] = bean.getData().getUId() + "";
                                MyApplication.userLoginFields[4] = bean.getData().getRandCode();
                                MyApplication.userLoginFields[5] = bean.getData().getPic();
                                MyApplication.userLoginFields[6] = String.valueOf(faceVerifyShown);
                                MyApplication.userLoginFields[7] = String.valueOf(faceVerified);
                                MyApplication.userLoginFields[8] = "false";
                                MyApplication.userLoginFields[9] = "false";
                                MyApplication.userLoginFields[10] = tel;

                                LoginActivity.this.finish();
                            }

                            // Sets refreshsign only when maintksign is already set.
                            if (MyApplication.maintksign)
                                MyApplication.refreshsign = true;
                            Intent intent2 = new Intent();
                            intent2.putExtra("account", tel);
                            intent2.putExtra("headimgurl", bean.getData().getPic());
                            intent2.putExtra("rzshow", faceVerifyShown);
                            intent2.putExtra("rz", faceVerified);
                            intent2.putExtra("state", bean.getData().getState());
                            // Returns result code 1 with account, avatar, both verification flags
                            // and state to the caller.
                            setResult(1, intent2);

                            // Builds the same record as above; on this common path it is always
                            // written.
                            String oldmsg = "是否登录：true&用户名：" + tel + "&密码：" + smsyzm + "&用户id：" + bean.getData().getUId()
                                    + "&随机码：" + bean.getData().getRandCode() + "&头像：" + bean.getData().getPic()
                                    + "&人脸识别展示状态：" + faceVerifyShown + "&人脸识别是否认证：" + faceVerified + "&设备登录展示状态：false" + "&微信登录：false" + "&手机号：" + tel + "&";

                            try {
                                MyUtils.writeOcrStrtoFile(oldmsg, getExternalFilesDir(null).getAbsolutePath() + "/", "UserLoginMessage");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MyApplication.userLoginFields[0] = "true";
                            MyApplication.userLoginFields[1] = tel;
                            MyApplication.userLoginFields[2] = smsyzm;
                            MyApplication.userLoginFields[3] = bean.getData().getUId() + "";
                            MyApplication.userLoginFields[4] = bean.getData().getRandCode();
                            MyApplication.userLoginFields[5] = bean.getData().getPic();
                            MyApplication.userLoginFields[6] = String.valueOf(faceVerifyShown);
                            MyApplication.userLoginFields[7] = String.valueOf(faceVerified);
                            MyApplication.userLoginFields[8] = "false";
                            MyApplication.userLoginFields[9] = "false";
                            MyApplication.userLoginFields[10] = tel;
                            // Cancel stops the ticks, and the explicit onFinish restores the
                            // button, because cancel does not call onFinish.
                            mTime.cancel();
                            mTime.onFinish();
                            finish();

                        } else {
                            // A rejected login rebuilds the verification page and timer, then
                            // fetches a new image code, which also replaces the stored cookie.
                            initLoginWebView();
                            initYZM();
                            // 从接口获取错误信息
                            String errorMsg = bean.getMsg();
                            // Falls back to a default message when the server message is null or
                            // blank.
                            if (errorMsg == null || errorMsg.trim().isEmpty()) {
                                errorMsg = "登录失败"; // 默认错误信息
                            }

                            new LoginFailTipDialog(
                                    LoginActivity.this,  // 传入当前 Activity 的上下文
                                    errorMsg             // 传入错误信息
                            ).show();
                            // Both code fields are cleared, so the user has to request and enter
                            // fresh codes.
                            et_yzm.setText("");
                            et_pwd.setText("");
                            mTime.cancel();
                            mTime.onFinish();


                        }
                    }

                });

    }

    /**
     * 获取短信验证码
     */
    private void getSms(final String mob) {
        // The verification token is read from MMKV under tag_verification; if it is absent, the
        // request is not sent.
        String mVerificationParam = MmkvUtils.getInstance().getValues("tag_verification");
        if (mob == null || mVerificationParam == null) {

            ToastConfigUtils.showToast(LoginActivity.this, "请重新滑动验证！");
            return;
        }

        OkHttpUtils.post().url(Api.POPGETSMS)

                .addParams("mobile", mob)
                .addParams("captchaVerifyParam", mVerificationParam)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG_E", "Error: " + e.getMessage());
                        ToastConfigUtils.showToast(LoginActivity.this, "获取验证码失败，请稍后再试。");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson gson = new Gson();
                            PopSmsBean bean = gson.fromJson(response, PopSmsBean.class);
                            // On 200 the token is removed, so each token is used for only one SMS
                            // request, and the 60-second lock starts.
                            if (bean.getCode() == 200) {
                                // 删除验证码 Token
                                MmkvUtils.getInstance().removeValues("tag_verification");
                                // 输出成功消息
                                Log.e("TAG_E", bean.getMsg());
                                // 显示成功消息给用户
                                Log.e("TAG_E", "调用前面");
                                ToastConfigUtils.showToast(LoginActivity.this, bean.getMsg());

                                // 开始倒计时
                                mTime.start();
                                Log.e("TAG_E", "调用后");
                            } else if (bean.getCode() == 404) {
                                Log.e("TAG_E", bean.getMsg());
                                ToastConfigUtils.showToast(LoginActivity.this, bean.getMsg());
                            } else {
                                ToastConfigUtils.showToast(LoginActivity.this, "获取验证码失败，请稍后再试。");
                            }

                        } catch (Exception e) {
                            Log.e("TAG_E", e + "mobile=  " + mob);
                            ToastConfigUtils.showToast(LoginActivity.this, "获取验证码失败，请稍后再试。");
                        }

                    }
                });
    }

    /**
     * Posts the openId, phone, origin, device id, and the SMS code as phoneMessage; the outcome is
     * only logged and never shown to the user.
     */
    private void VxBinding(String mobile, String deviceId, String phoneMessage) {
        OkHttpUtils.post()
                .url(Api.WXBINGURL)
                .addParams("openid", openId)
                .addParams("mobile", mobile)
                .addParams("origin", "Android")
                .addParams("deviceId", deviceId)
                .addParams("phoneMessage", phoneMessage)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG_WX", "绑定请求失败: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // login calls finish right after starting this request, so by the time the
                        // response arrives the activity is usually finishing and the response is
                        // dropped unlogged.
                        if (LoginActivity.this == null || LoginActivity.this.isFinishing()) {
                            return;
                        }

                        try {
                            Gson gson = new Gson();
                            WxLoginBean bean = gson.fromJson(response, WxLoginBean.class);

                            // Anything but a parsed bean with code 200 is logged at warning level
                            // along with the raw response.
                            if (bean != null && bean.getCode() == 200) {
                                // 绑定成功
                                Log.d("TAG_WX", "微信绑定成功, openid=" + openId);
                            } else {
                                Log.w("TAG_WX", "微信绑定返回异常: " + response);
                            }
                        } catch (JsonSyntaxException e) {
                            Log.e("TAG_WX", "绑定响应JSON解析失败", e);
                        }
                    }
                });
    }

    /**
     * 初始化图形验证码
     */
    private void initYZM() {
        // 清除缓存的 Cookie
        SpUtils.getInstance("UserMessage").remove("Cookie");
        et_yzm.setText("");
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(Api.GETLOGINYZM).build();
        // OkHttp runs these callbacks on a background thread; a failure is ignored and leaves the
        // old image in place.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<String> cookievalue = response.headers().values("Set-Cookie");
                SpUtils.getInstance("UserMessage").remove("Cookie");
                //获取cookie
                if(cookievalue!=null&&cookievalue.size()>0) {
                    // Keeps at most the first three Set-Cookie values, joined with ";"; five
                    // headers would store only the first three.
                    SpUtils.getInstance("UserMessage").save("Cookie", TextUtils.join(";", cookievalue.subList(0, Math.min(3, cookievalue.size()))));
                }
                byte[] buf = response.body().bytes();

                // decodeByteArray returns null for bytes that are not an image, which clears the
                // ImageView.
                final Bitmap cptcge = BitmapFactory.decodeByteArray(buf, 0, buf.length);
                //切换主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        iv_yzm.setImageBitmap(cptcge);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so no ticks reach the views after the activity is destroyed.
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDestroy();
    }
}
