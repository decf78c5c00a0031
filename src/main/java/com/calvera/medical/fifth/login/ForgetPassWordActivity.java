/*
 * A password-reset screen that walks the user through three steps: pass a captcha page shown in
 * the embedded WebView, request an SMS code for the phone number, then submit that code with a new
 * password typed twice. init wires the views and listeners, configures and loads the WebView, and
 * fetches an RSA public key in the background so the passwords can be encrypted before sending.
 * The TimeCount countdown locks the SMS button for a minute after each successful code request. A
 * reset reply of any code unlocks it again.
 */
package com.calvera.medical.fifth.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.ForgetBean;
import com.calvera.medical.bean.PopSmsBean;
import com.calvera.medical.bean.RSAKeyBean;
import com.calvera.medical.main.testJsInterface;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.RSAEncryptUtil;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ForgetPassWordActivity extends BaseActivity {
    private EditText forget_phones, forget_yzm, forget_newPwd, forget_twoNewPwd;/*手机号，验证码，新密码，再次新密码*/
    private WebView forget_webView;
    private TextView forget_find, tv_getsms;/*完成按钮*/
    /**
     * Created in initWebView, so init must run before any SMS reply or reset reply arrives, since
     * both call it without a null check. onDestroy does check it for null.
     */
    private TimeCount mTime;
    /**
     * Filled from the EditTexts on each click, so they hold whatever was typed at the last click.
     * Both click listeners overwrite the phone field.
     */
    private String forgetPhone, forgetYzm, forgetPwd, forgetNewPwd;//手机号码，验证码，第一次新密码，第二次新密码
    private ImageView find_iv_back; //返回


    @Override
    protected int setLayoutResID() {
        return  R.layout.forget_activity;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(ForgetPassWordActivity.this, Color.parseColor("#FFEBDE"));
        // initView has to come first, because initData and initWebView call methods on the views
        // it looks up.
        initView();
        initData();
        initWebView();
        // Runs asynchronously. The key is set only when the reply arrives, which may be after the
        // user has already reached the submit button.
        RsaData();


    }

    /**
     * 初始化控件
     */
    public void initView() {
        forget_phones = findViewById(R.id.forget_phones);
        forget_yzm = findViewById(R.id.forget_yzm);
        forget_newPwd = findViewById(R.id.forget_newPwd);
        forget_twoNewPwd = findViewById(R.id.forget_twoNewPwd);
        forget_webView = findViewById(R.id.forget_webView);
        forget_find = findViewById(R.id.forget_find);
        tv_getsms = findViewById(R.id.tv_getsms);
        find_iv_back = findViewById(R.id.find_iv_back);
    }


    /**
     * 初始化数据
     */
    public void initData() {
        find_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_getsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPhone = forget_phones.getText().toString();
                if (forgetPhone == null || forgetPhone.equals("")) {
                    ToastConfigUtils.showToast(ForgetPassWordActivity.this, "手机号不能为空！");
                } else {
                    // The captcha must have produced a non-empty result before an SMS code can be
                    // requested. The stored verification value is checked again inside initGetPwd.
                    if (MyApplication.sc_verifyResult.equals("")){
                        ToastConfigUtils.showToast(ForgetPassWordActivity.this, "请先验证后再获取短信验证码!");
                    } else {
                        Log.e("TAG_MM","点击了验证码");
                        initGetPwd(forgetPhone);
                    }
                }
            }
        });


        forget_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPhone = forget_phones.getText().toString();
                forgetYzm = forget_yzm.getText().toString();
                forgetPwd = forget_newPwd.getText().toString();
                forgetNewPwd = forget_twoNewPwd.getText().toString();


                // The checks run in order and only the first failing one shows a toast. For
                // example, if both the code and the password are empty, only the code message
                // appears.
                if (forgetPhone == null || forgetPhone.equals("")) {
                    ToastConfigUtils.showToast(ForgetPassWordActivity.this, "手机号不能为空！");
                } else if (forgetYzm == null || forgetYzm.equals("")) {
                    ToastConfigUtils.showToast(ForgetPassWordActivity.this, "验证码不能为空！");
                } else if (forgetPwd == null || forgetPwd.equals("")) {
                    ToastConfigUtils.showToast(ForgetPassWordActivity.this, "密码不能为空！");
                } else if (forgetNewPwd == null || forgetNewPwd.equals("")) {
                    ToastConfigUtils.showToast(ForgetPassWordActivity.this, "确认密码不能为空！");
                } else {
                    // Only the first password is checked for length and complexity. The
                    // confirmation is compared only after both checks pass, so a short mismatched
                    // pair reports the length error first. Example: "abc12345" has 8 characters,
                    // with letters and digits, so it passes both checks.
                    if (forgetPwd.length() < 8) {
                        Toast.makeText(ForgetPassWordActivity.this, "密码长度不能少于8位！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isPasswordComplexEnough(forgetPwd)) {
                            Toast.makeText(ForgetPassWordActivity.this, "密码必须包含数字、字母、特殊符号中的至少两种组合！", Toast.LENGTH_LONG).show();
                        } else {
                            if (forgetPwd.equals(forgetNewPwd)) {
                                initForgetPost(forgetPhone, forgetYzm, forgetPwd, forgetNewPwd);
                            } else {
                                Toast.makeText(ForgetPassWordActivity.this, "两次输入的新密码不一致！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    public void initWebView() {

        // 60000 ms total, ticking every 1000 ms. Each tick shows the remaining whole seconds on
        // the SMS button until onFinish restores it.
        mTime = new TimeCount( 60000, 1000);//构造CountDownTimer对象
        forget_webView.getSettings().setUseWideViewPort(true);
        forget_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        forget_webView.getSettings().setLoadWithOverviewMode(true);
        forget_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        forget_webView.setInitialScale(130);
        forget_webView.setScrollContainer(false);

        //屏蔽掉webview右下角的放大缩小按钮
        forget_webView.getSettings().setDisplayZoomControls(false);
        //防止字体被系统字体影响,在代码中固定字体大小
        forget_webView.getSettings().setTextZoom(100);
        // A fixed mobile browser user agent replaces the device's own, so the loaded page always
        // sees the same client string.
        forget_webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 11; SM-G970F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");

        //设置点击网页里面的链接还是在当前的webview里跳转
        forget_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows loads inside this same WebView. Returning true tells
                // the WebView the app has already handled the navigation itself.
                view.loadUrl(url);
                return true;
            }
        });

        CookieManager.getInstance().setAcceptThirdPartyCookies(forget_webView,true);



        forget_webView.getSettings().setJavaScriptEnabled(true);//允许js
        forget_webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Page scripts can call the annotated methods of a testJsInterface instance through the
        // global name "testInterface".
        forget_webView.addJavascriptInterface(new testJsInterface(),"testInterface");
        forget_webView.loadUrl(Api.YZM);//加载验证码url
    }

    /**
     * 获取短信验证码 post请求
     *
     * @param mobile
     */
    public void initGetPwd(String mobile) {
        String tag_verification = MmkvUtils.getInstance().getValues("tag_verification");
        // A missing stored value means no captcha pass is recorded, so no request is sent. The
        // value is removed after a 200 or 400 reply, so each captcha pass allows one code request
        // that gets one of those replies.
        if (tag_verification == null) {
            ToastConfigUtils.showToast(ForgetPassWordActivity.this, "请重新滑动验证！");
            return;
        }
        OkHttpUtils.post()
                .url(Api.POPGETSMS)
                .addParams("mobile", mobile)
                .addParams("captchaVerifyParam", tag_verification)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(ForgetPassWordActivity.this, "获取验证码失败，请检查网络！");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            PopSmsBean popSmsBean = new Gson().fromJson(response, PopSmsBean.class);
                            // Only codes 200 and 400 get a response. Any other code passes
                            // silently, and a parse failure is only logged.
                            if (popSmsBean.getCode() == 200) {
                                //清除验证结果
                                MmkvUtils.getInstance().removeValues("tag_verification");
                                Log.e("TAG_E", popSmsBean.getMsg());
                                Log.e("TAG_E", "调用前面");
                                ToastConfigUtils.showToast(ForgetPassWordActivity.this, popSmsBean.getMsg());
                                // The countdown starts only after the server confirms, which makes
                                // the button unclickable until it finishes.
                                mTime.start();
                                Log.e("TAG_E", "调用后");
                            } else if (popSmsBean.getCode() == 400) {
                                //清除验证结果
                                MmkvUtils.getInstance().removeValues("tag_verification");
                                Log.e("TAG_E", popSmsBean.getMsg());
                                ToastConfigUtils.showToast(ForgetPassWordActivity.this, popSmsBean.getMsg());
                            }

                        } catch (Exception e) {
                            Log.e("TAG_E", e + "mobile=  " + mobile);
                        }
                    }
                });
    }

    /**
     * 忘记密码 post请求
     *
     * @param mobile
     */
    public void initForgetPost(String mobile, String telcode, String newpass, String againpass) {
        String encrypt_newpass = null, encrypt_againpass = null;
        // Both entries are encrypted separately with whatever public key RSAEncryptUtil currently
        // holds. If either one throws, the method shows a toast and returns without sending
        // anything.
        try {
            encrypt_newpass = RSAEncryptUtil.encrypt(newpass);
            encrypt_againpass = RSAEncryptUtil.encrypt(againpass);
        } catch (Exception e) {
            ToastConfigUtils.showToast(ForgetPassWordActivity.this, "密码加密失败");
            return;
        }
        OkHttpUtils.post()
                .url(Api.NEWFORGOTPASSWORD)
                .addParams("mobile", mobile)
                .addParams("telcode", telcode)
                .addParams("newpass", encrypt_newpass)
                .addParams("againpass", encrypt_againpass)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(ForgetPassWordActivity.this, "重置密码失败，请检查网络！");
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        if (response != null) {
                            ForgetBean forgetBean = new Gson().fromJson(response, ForgetBean.class);
                            if (forgetBean.getCode() == 200) {
                                // CountDownTimer.cancel does not call onFinish, so it is called by
                                // hand to make the SMS button clickable again with its original
                                // text. This happens whether the reset succeeded or not.
                                mTime.cancel();
                                mTime.onFinish();
                                ToastConfigUtils.showToast(ForgetPassWordActivity.this, forgetBean.getMsg() + ",请前往登录吧！");
                                //成功设置密码后关闭界面
                                finish();
                            } else {
                                mTime.cancel();
                                mTime.onFinish();
                                ToastConfigUtils.showToast(ForgetPassWordActivity.this, forgetBean.getMsg());
                            }
                        }
                    }
                });
    }

    private void RsaData() {
        // Fetches the server's RSA public key. A network error, a non-200 code, or a null or empty
        // key leaves RSAEncryptUtil unchanged.
        OkHttpUtils.get()
                .url(Api.PUBLICKEY)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            RSAKeyBean rsaKeyBean = new Gson().fromJson(response, RSAKeyBean.class);
                            if (rsaKeyBean.getCode() == 200 && rsaKeyBean.getData().getPublicKey() != null && !rsaKeyBean.getData().getPublicKey().equals("")) {
                                RSAEncryptUtil.setPublicKey(rsaKeyBean.getData().getPublicKey());
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Stops further ticks, so the timer does not keep updating the button after the activity
        // is destroyed.
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDestroy();
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long mm) {
            if (tv_getsms != null) {
                tv_getsms.setClickable(false);
                tv_getsms.setTextColor(Color.parseColor("#999999"));
                // Integer division truncates. For example, 59400 ms remaining shows "59s".
                String format = String.valueOf(mm / 1000);
                tv_getsms.setText(format + "s");
            }
        }

        @Override
        public void onFinish() {
            if (tv_getsms != null) {
                tv_getsms.setClickable(true);
                tv_getsms.setTextColor(Color.parseColor("#ff6600"));
                tv_getsms.setText("获取验证码");
            }
        }
    }

    // 验证密码是否包含数字、字母、特殊符号中的至少两种组合
    private boolean isPasswordComplexEnough(String password) {
        boolean hasLetter = false;
        boolean hasDigit = false;
        boolean hasSpecialChar = false;

        char[] passwordChars = password.toCharArray();
        for (char c : passwordChars) {
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if (Character.isLetter(c)) {
                hasLetter = true;
            } else {
                hasSpecialChar = true;
            }
        }

        int complexityCount = 0;
        if (hasLetter) complexityCount++;
        if (hasDigit) complexityCount++;
        if (hasSpecialChar) complexityCount++;

        // 密码必须包含至少两种不同类型的字符
        return complexityCount >= 2;
    }
}
