/*
 * Runs a password-change screen: on start it shows a captcha image, loads a verification page into
 * a WebView and fetches an RSA public key, as three separate asynchronous requests. When the
 * submit view is tapped, onClicked checks the three password fields and a shared verification
 * value in a fixed order, and stops at the first failure with a toast. RetrievePwd then needs a
 * stored token, RSA-encrypts all three passwords with whatever key RSAEncryptUtil holds, and posts
 * them with the verification value. A code of 200 closes the screen; any other code clears the
 * fields and reloads the verification page.
 */
package com.calvera.medical.fifth.login;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.FindPwdBean;
import com.calvera.medical.bean.RSAKeyBean;
import com.calvera.medical.main.testJsInterface;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.RSAEncryptUtil;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 忘记密码
 */
public class FindPwdActivity extends BaseActivity {


    /**
     * Captcha image; tapping it fetches a new one through initYZM.
     */
    @BindView(R.id.find_iv_yzm)
    ImageView find_iv_yzm;
    /**
     * Read as the new password, judging by the validation messages in onClicked.
     */
    @BindView(R.id.find_et_account)
    EditText find_et_account;
    /**
     * Read as the original password.
     */
    @BindView(R.id.find_et_phone)
    EditText find_et_phone;
    /**
     * Only cleared when the captcha is refreshed; nothing here reads its text.
     */
    @BindView(R.id.find_et_yzm)
    EditText find_et_yzm;
    /**
     * Looked up by hand in init instead of through a binding, so it stays null until init runs.
     */
    private WebView retrieve_webView;
    /**
     * Read as the confirmation of the new password.
     */
    private EditText find_etTwo_account;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFEBDE"));
        retrieve_webView = findViewById(R.id.retrieve_webView);
        find_etTwo_account = findViewById(R.id.find_etTwo_account);
        // The captcha, the verification page and the public key load in parallel, and none waits
        // for another.
        initYZM();
        initWebView();
        RsaData();
    }

    /**
     * Also called again after a rejected submission, so it must stay safe to repeat: each call
     * re-applies the settings, the client and the script interface, then reloads Api.YZM.
     */
    public void initWebView() {
        //横向缩放
        retrieve_webView.getSettings().setUseWideViewPort(true);
        // 设置布局使其内容都显示
        retrieve_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置是否应将缩放 WebView 的概览模式，默认是 false
        retrieve_webView.getSettings().setLoadWithOverviewMode(true);
        // With no caching, each reload fetches a fresh page from the network.
        retrieve_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //视图缩放比例：<50% 一般页面就很小了；50%左右，页面显示正常；50%~100%，页面会比正常大点；>100%，页面巨大
        retrieve_webView.setInitialScale(130);
        //设置init启动，是否允许滚动
        retrieve_webView.setScrollContainer(false);
        //不显示屏幕上的缩放控制
        retrieve_webView.getSettings().setDisplayZoomControls(false);
        //文本缩放属性，正常就是100%。
        retrieve_webView.getSettings().setTextZoom(100);
        // 设置User-Agent
        retrieve_webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 11; SM-G970F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");

        // Keeps every link inside this WebView: the URL is loaded here, and returning true stops
        // the system from handing it to another app.
        retrieve_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        retrieve_webView.getSettings().setJavaScriptEnabled(true);
        // 解决webview 遇到https http图片不展示的问题
        retrieve_webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Lets the page in this WebView store and send third-party cookies.
        CookieManager.getInstance().setAcceptThirdPartyCookies(retrieve_webView, true);
        retrieve_webView.addJavascriptInterface(new testJsInterface(), "testInterface");//h5与native相互调用的方法名称
        retrieve_webView.loadUrl(Api.YZM);
    }

    /**
     * One handler serves the back, submit and captcha views, and the switch picks the branch by
     * view id.
     */
    @OnClick({R.id.find_iv_back, R.id.tv_find, R.id.find_iv_yzm})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.find_iv_back:
                finish();
                break;
            case R.id.tv_find:
                String etOnePwd = find_et_account.getText().toString();
                String etTwoPwd = find_et_phone.getText().toString();
                String etThreePwd = find_etTwo_account.getText().toString();
                // A static value shared through MyApplication; an empty string means verification
                // has not passed and blocks submission.
                String verifyResult = MyApplication.sc_verifyResult;

                if (etOnePwd == null || etOnePwd.equals("")) {
                    Toast.makeText(this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etTwoPwd == null || etTwoPwd.equals("")) {
                    Toast.makeText(this, "原密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etThreePwd == null || etThreePwd.equals("")) {
                    Toast.makeText(this, "确认新密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (verifyResult.equals("")) {
                    Toast.makeText(this, "您还未通过智能验证！", Toast.LENGTH_LONG).show();
                    return;
                }
                // Length is checked before composition, so a 7-character mixed password such as
                // "ab12!cd" gets the length message.
                if (etOnePwd.length() < 8) {
                    Toast.makeText(this, "密码长度不能少于8位！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isPasswordComplexEnough(etOnePwd)) {
                    Toast.makeText(this, "密码必须包含数字、字母、特殊符号中的至少两种组合！", Toast.LENGTH_LONG).show();
                    return;
                }
                // The new password and its confirmation are compared only after the other checks
                // have passed.
                if (!etOnePwd.equals(etThreePwd)) {
                    Toast.makeText(this, "两次输入的新密码不一致！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The raw strings are passed on; encryption happens in RetrievePwd.
                RetrievePwd(etOnePwd, etTwoPwd, etThreePwd, verifyResult);
                break;
            case R.id.find_iv_yzm:
                initYZM();
                break;
        }
    }


    /**
     * 获取公钥
     */
    private void RsaData() {
        // Failures are ignored, and a response with another code or an empty key leaves
        // RSAEncryptUtil unchanged.
        OkHttpUtils.get().url(Api.PUBLICKEY).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    RSAKeyBean rsaKeyBean = new Gson().fromJson(response, RSAKeyBean.class);
                    if (rsaKeyBean.getCode().intValue() == 200) {
                        if (rsaKeyBean.getData().getPublicKey() != null && !rsaKeyBean.getData().getPublicKey().equals("")) {
                            RSAEncryptUtil.setPublicKey(rsaKeyBean.getData().getPublicKey());
                        }
                    }
                }
            }
        });
    }


    /**
     * 找回密码
     */
    private void RetrievePwd(String newPass, String password, String againPass, String verifyResult) {
        // The keyboard is closed before any check, so it hides even when no request is sent.
        MyUtils.colseKeyBroad(FindPwdActivity.this);
        String token= MmkvUtils.getInstance().getValues("tag_token");
        // A missing or empty token stops here, before encryption or any network use.
        if(token==null||token.isEmpty()){
            ToastConfigUtils.showToast(this, "登录异常，请重新登陆后重试！");
            return;
        }
        String password2 = "";
        String newPass2 = "";
        String againPass2 = "";
        // If any of the three encryptions fails, a toast is shown and nothing is sent.
        try {
            password2 = RSAEncryptUtil.encrypt(password);
            newPass2 = RSAEncryptUtil.encrypt(newPass);
            againPass2 = RSAEncryptUtil.encrypt(againPass);
        } catch (Exception e) {
            ToastConfigUtils.showToast(this, "密码加密失败");
            return;
        }
        // The token goes, as stored, in the Authorization header; the encrypted passwords and the
        // verification value go as form parameters.
        OkHttpUtils.post().url(Api.NEWCHANGEPASSWORD)
                .addHeader("Authorization",token)
                .addParams("password", password2)
                .addParams("newpass", newPass2)
                .addParams("againpass", againPass2)
                .addParams("captchaVerifyParam",verifyResult)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastConfigUtils.showToast(FindPwdActivity.this, "网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                // The server message is shown in both branches; only code 200 closes the screen.
                FindPwdBean find_bean = new Gson().fromJson(response, FindPwdBean.class);
                if (find_bean.getCode() == 200) {
                    Toast.makeText(FindPwdActivity.this, find_bean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Clears all three password fields and reloads the verification page, so the
                    // user starts over.
                    find_et_account.setText("");
                    find_et_phone.setText("");
                    find_etTwo_account.setText("");
                    initWebView();
                    Toast.makeText(FindPwdActivity.this, find_bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void initYZM() {
        // Clears the typed code first, so an old answer is not left next to a new image.
        find_et_yzm.setText("");
        // A failed request or a null bitmap leaves the previous image in place.
        OkHttpUtils.get().url(Api.GETLOGINYZM).build().execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(Bitmap response, int id) {
                if (response != null) {
                    find_iv_yzm.setImageBitmap(response);
                }
            }
        });
    }

    /**
     * 密码规则
     */
    private boolean isPasswordComplexEnough(String password) {
        // Each character counts in exactly one class: digit, else letter, else special, so a space
        // or underscore counts as special. For example, "abc12345" sets letter and digit,
        // typesCount is 2, and it returns true; "abcdefgh" gives 1 and returns false.
        boolean hasDigit = false;
        boolean hasLetter = false;
        boolean hasSpecialChar = false;

        for (char c : password.toCharArray()) {
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if (Character.isLetter(c)) {
                hasLetter = true;
            } else {
                hasSpecialChar = true;
            }
        }

        int typesCount = 0;
        if (hasDigit) typesCount++;
        if (hasLetter) typesCount++;
        if (hasSpecialChar) typesCount++;

        return typesCount >= 2;
    }

}
