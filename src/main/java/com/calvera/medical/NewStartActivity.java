/*
 * Decides between two paths on each launch. When the stored agree flag is exactly "1", it shows
 * the skip button, starts a countdown and requests a splash ad. Otherwise it hides the skip button
 * and shows a privacy dialog that cannot be cancelled. Every exit passes through the started flag,
 * so the timer finishing, the skip button, either dialog button and the ad click together open
 * exactly one next screen and finish this one. The ad request is asynchronous and takes effect
 * only if it returns before navigation.
 */
package com.calvera.medical;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calvera.medical.PrivacyPolicy.PrivacyActivity;
import com.calvera.medical.main.MyWebActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.SpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 启动页：闪屏、首次启动的隐私政策同意，然后进入 MainActivity。
 * "同意" writes MMKV tag_user_is_agree="1" and tag_disagree_tems="同意"; "暂不使用" writes
 * tag_disagree_tem="暂不使用", which MainActivity reads to disable its bottom tabs.
 */
public class NewStartActivity extends BaseActivity {

    /** Address of the privacy and service agreement pages (the one the login screen also opens). */
    private static final String PRIVACY_URL = "http://www.guojiayikao.net/view/secret/secret.html";
    /**
     * Countdown length in ms before goMain runs on its own.
     */
    private static final long SPLASH_TIME = 3000;

    @BindView(R.id.free)
    ImageView free;
    @BindView(R.id.text)
    TextView text;

    private CountDownTimer timer;
    /**
     * Set once the next screen is opened; goMain, the ad click and the ad response all check it,
     * so a late timer, tap or reply cannot open a second screen.
     */
    private boolean started = false;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_new_start;
    }

    @Override
    protected void init() {
        // 设备标识，网页请求头 deviceinfo 使用
        if (MmkvUtils.getInstance().getValues("tag_android_id") == null) {
            // Written only when absent, so the same id is reused on later launches.
            MmkvUtils.getInstance().setValues("tag_android_id", MyUtils.getUniqueId(this));
        }
        // 版本号，网页请求头 VersionCode 使用
        SpUtils.getInstance("UserMessage").saveint("bbh", getVersionCode());

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });

        // Only the exact string "1" counts as agreed; null or any other value shows the dialog.
        if ("1".equals(MmkvUtils.getInstance().getValues("tag_user_is_agree"))) {
            startCountDown();
        } else {
            // No timer starts on this path, so nothing moves on until a dialog button is tapped.
            text.setVisibility(View.GONE);
            showPrivacyDialog();
        }
    }

    private int getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 when the package lookup fails, so an int is still stored.
            return 0;
        }
    }

    private void startCountDown() {
        text.setVisibility(View.VISIBLE);
        loadAd();
        timer = new CountDownTimer(SPLASH_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division plus one rounds the remaining time up to whole seconds, e.g.
                // 2400 ms left shows 3s.
                text.setText("跳过 " + (millisUntilFinished / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                goMain();
            }
        };
        timer.start();
    }

    /**
     * 首次启动的隐私政策弹窗
     */
    private void showPrivacyDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        dialog.setContentView(R.layout.dialog_privacy);
        // Not cancellable, so the back key and taps outside cannot dismiss the dialog without a
        // choice.
        dialog.setCancelable(false);
        TextView content = dialog.findViewById(R.id.privacy_content);
        TextView agree = dialog.findViewById(R.id.privacy_agree);
        TextView disagree = dialog.findViewById(R.id.privacy_disagree);
        content.setText(getClickableSpan());
        // Without a LinkMovementMethod, taps on the ClickableSpan ranges would not fire.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmkvUtils.getInstance().setValues("tag_user_is_agree", "1");
                MmkvUtils.getInstance().setValues("tag_disagree_tems", "同意");
                // Clears any earlier 暂不使用 choice so it no longer applies after agreeing.
                MmkvUtils.getInstance().removeValues("tag_disagree_tem");
                dialog.dismiss();
                goMain();
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tag_user_is_agree stays unset, so the dialog appears again on the next launch,
                // though the app still opens.
                MmkvUtils.getInstance().setValues("tag_disagree_tem", "暂不使用");
                dialog.dismiss();
                goMain();
            }
        });
        dialog.show();
    }

    private SpannableString getClickableSpan() {
        String msg = getString(R.string.privacy_dialog_text);
        SpannableString span = new SpannableString(msg);
        addLink(span, msg, "《用户服务协议》", "用户服务协议");
        addLink(span, msg, "《隐私政策》", "隐私政策");
        return span;
    }

    private void addLink(SpannableString span, String msg, String word, final String title) {
        // Only the first occurrence is linked, and if the word is absent from the string resource
        // no span is added.
        int start = msg.indexOf(word);
        if (start < 0) return;
        // end is exclusive, e.g. a start of 10 with the six-character 《隐私政策》 gives an end of 16.
        int end = start + word.length();
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewStartActivity.this, PrivacyActivity.class);
                intent.putExtra("title", title);
                // Both links open the same page and differ only in the title extra.
                intent.putExtra("urll", PRIVACY_URL);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super drops the default link colour and underline; the
                // ForegroundColorSpan below supplies the colour.
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 开屏广告：服务器给出图片和链接时，闪屏显示广告图，点击进入广告页 MyWebActivity（new=true，
     * 关闭后进入 MainActivity）。
     */
    private void loadAd() {
        // Failures are ignored, so the splash simply runs its countdown without an ad.
        OkHttpUtils.get().url(Api.BASE + "appapi/getStartAd.php").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonObject o = JsonParser.parseString(response).getAsJsonObject();
                // Skips the ad if navigation already happened, the activity is finishing, code is
                // not 200, or data is not an object.
                if (started || isFinishing() || o.get("code").getAsInt() != 200 || !o.get("data").isJsonObject()) {
                    return;
                }
                JsonObject ad = o.getAsJsonObject("data");
                final String url = ad.get("url").getAsString();
                Glide.with(NewStartActivity.this).load(ad.get("img").getAsString()).into(free);
                free.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same guard as goMain, then cancels the countdown so it cannot open
                        // MainActivity on top of the ad page.
                        if (started) return;
                        started = true;
                        if (timer != null) timer.cancel();
                        Intent intent = new Intent(NewStartActivity.this, MyWebActivity.class);
                        intent.putExtra("urll", url);
                        intent.putExtra("new", true);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    private void goMain() {
        // Returns at once on every call after the first, so only one MainActivity is started.
        if (started) return;
        started = true;
        if (timer != null) timer.cancel();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from calling goMain after the activity is gone, e.g. when
        // the user leaves during the countdown.
        if (timer != null) timer.cancel();
    }
}
