/*
 * Landing screen that fetches one paper by the id from its launch intent and, once the paper
 * loads, lets the user open its unit list. The intent fills pId, sId, type and subject, then
 * requestPaper posts the id with the user's phone number. For subject "zhuzhi" it first calls the
 * second endpoint and falls back to the first on any failure or empty result. A shared requestSeq
 * counter lets callbacks from an older request see they are stale and return early. The loaded
 * paper is kept in a field, and the start button passes it on as JSON.
 */
package com.calvera.medical.HongXiQuestion.Share;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.Share.Bean.PaperByIdBean;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.LoadingDialog;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HongXiShareEntryActivity extends BaseActivity {
    private static final String TAG = "HongXiShareEntry";
    private static final String SUBJECT_ZHUZHI = "zhuzhi";

    private TextView nameView;
    private TextView startView;
    private View emptyView;
    private TextView titleView;
    private LoadingDialog loadingDialog;

    private String pId;
    private String sId;
    private String type;
    private String subject;
    private PaperByIdBean.PaperDTO paper;
    /**
     * Bumped only by requestPaper; each callback captures the value it started with and ignores
     * its result once the counter has moved on.
     */
    private int requestSeq;

    /**
     * Name and start stay INVISIBLE, keeping their layout space, until a paper renders. readIntent
     * must run before requestPaper because the request reads pId and subject.
     */
    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        findViewById(R.id.hongxi_share_back).setOnClickListener(v -> finish());
        nameView = findViewById(R.id.hongxi_share_name);
        startView = findViewById(R.id.hongxi_share_start);
        emptyView = findViewById(R.id.hongxi_share_empty);
        titleView = findViewById(R.id.hongxi_share_title);
        startView.setOnClickListener(v -> openUnits());
        nameView.setVisibility(View.INVISIBLE);
        startView.setVisibility(View.INVISIBLE);
        readIntent(getIntent());
        requestPaper();
    }

    /**
     * setIntent makes later getIntent calls return the new intent. Tagged requests are cancelled
     * before a fresh one starts, and the seq check drops any callback that still arrives.
     */
    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
        OkHttpUtils.getInstance().cancelTag(this);
        requestPaper();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hongxi_share_entry;
    }

    /**
     * Missing extras, or a null intent, become empty strings, so the fields are never null. Extra
     * "s" carries the subject.
     */
    private void readIntent(android.content.Intent intent) {
        if (intent == null) {
            pId = "";
            sId = "";
            type = "";
            subject = "";
        } else {
            pId = value(intent.getStringExtra("pId"));
            sId = value(intent.getStringExtra("sId"));
            type = value(intent.getStringExtra("type"));
            subject = value(intent.getStringExtra("s"));
        }
        Log.d(TAG, "唤起参数: pId=" + pId + ", sId=" + sId + ", type=" + type + ", s=" + subject);
    }

    /**
     * Success requires a parsed bean, code 200 and non-null data. On the three-layer path, an
     * error, unparseable JSON or an unsuccessful body hands off to requestPaperTwoLayer without
     * dismissing the loading dialog, so the dialog stays up through the fallback.
     */
    private void requestPaper() {
        boolean threeLayer = SUBJECT_ZHUZHI.equalsIgnoreCase(subject);
        String url = threeLayer ? HongXiApi.HongXi_Get_Paper_ById2 : HongXiApi.HongXi_Get_Paper_ById;
        Log.d(TAG, "获取试卷: " + (threeLayer ? "三层" : "两层") + ", url=" + url + ", id=" + pId);
        // Pre-increment gives this request a new number before it is sent, so every earlier
        // callback becomes stale.
        final int seq = ++requestSeq;
        showLoading();
        OkHttpUtils.post()
                .url(url)
                .addParams("id", pId)
                .addParams("mobile", mobile())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (threeLayer) {
                            Log.d(TAG, "三层接口请求失败，回退两层接口");
                            requestPaperTwoLayer();
                            return;
                        }
                        dismissLoading();
                        showEmpty();
                        ToastConfigUtils.showToast(HongXiShareEntryActivity.this, "试卷加载失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != requestSeq) {
                            return;
                        }
                        Log.d(TAG, "获取试卷返回=" + response);
                        // A parse exception is swallowed and leaves bean null, which falls through
                        // to the fallback or empty branches below.
                        PaperByIdBean bean = null;
                        try {
                            bean = new Gson().fromJson(response, PaperByIdBean.class);
                        } catch (Exception ignored) {
                        }
                        PaperByIdBean.PaperDTO data = bean == null ? null : bean.getData();
                        if (bean != null && bean.getCode() != null && bean.getCode() == 200 && data != null) {
                            dismissLoading();
                            renderPaper(data);
                            return;
                        }
                        if (threeLayer) {
                            Log.d(TAG, "三层接口无数据，回退两层接口");
                            requestPaperTwoLayer();
                            return;
                        }
                        dismissLoading();
                        showEmpty();
                        // Shows the server's msg when one exists, otherwise the generic failure
                        // text.
                        ToastConfigUtils.showToast(HongXiShareEntryActivity.this, bean == null || bean.getMsg() == null ? "试卷加载失败，请稍后重试" : bean.getMsg());
                    }
                });
    }

    /**
     * Reuses the current seq instead of incrementing it, so the fallback still counts as the
     * request that requestPaper started, while any newer requestPaper call still supersedes it.
     */
    private void requestPaperTwoLayer() {
        final int seq = requestSeq;
        OkHttpUtils.post()
                .url(HongXiApi.HongXi_Get_Paper_ById)
                .addParams("id", pId)
                .addParams("mobile", mobile())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != requestSeq) {
                            return;
                        }
                        dismissLoading();
                        showEmpty();
                        ToastConfigUtils.showToast(HongXiShareEntryActivity.this, "试卷加载失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != requestSeq) {
                            return;
                        }
                        Log.d(TAG, "两层接口回退返回=" + response);
                        // The dialog is dismissed before parsing, so it closes on every outcome of
                        // this last attempt.
                        dismissLoading();
                        try {
                            PaperByIdBean bean = new Gson().fromJson(response, PaperByIdBean.class);
                            PaperByIdBean.PaperDTO data = bean == null ? null : bean.getData();
                            if (bean != null && bean.getCode() != null && bean.getCode() == 200 && data != null) {
                                renderPaper(data);
                            } else {
                                showEmpty();
                                ToastConfigUtils.showToast(HongXiShareEntryActivity.this, bean == null || bean.getMsg() == null ? "试卷加载失败，请稍后重试" : bean.getMsg());
                            }
                        } catch (Exception e) {
                            showEmpty();
                            ToastConfigUtils.showToast(HongXiShareEntryActivity.this, "试卷数据解析失败");
                        }
                    }
                });
    }

    /**
     * Storing the paper first is what enables openUnits. The name is the trimmed examType, or the
     * fixed fallback when it is blank; it goes to both the name and the title views.
     */
    private void renderPaper(PaperByIdBean.PaperDTO data) {
        paper = data;
        String name = value(data.getExamType(), "全真考场");
        if (nameView != null) {
            nameView.setText(name);
        }
        if (titleView != null) {
            titleView.setText(name);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (nameView != null) {
            nameView.setVisibility(View.VISIBLE);
        }
        if (startView != null) {
            startView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing paper makes a later start tap show a failure toast instead of opening the unit
     * screen.
     */
    private void showEmpty() {
        paper = null;
        if (nameView != null) {
            nameView.setVisibility(View.GONE);
        }
        if (startView != null) {
            startView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The paper travels as JSON under "paper_json" together with type and sId;
     * HongXiShareUnitActivity parses it back into the same DTO class.
     */
    private void openUnits() {
        if (paper == null) {
            ToastConfigUtils.showToast(this, "试卷加载失败，请稍后重试");
            return;
        }
        startActivity(new android.content.Intent(this, HongXiShareUnitActivity.class)
                .putExtra("paper_json", new Gson().toJson(paper))
                .putExtra("type", type)
                .putExtra("sId", sId));
    }

    /**
     * Uses the MMKV "MMKV_PHONE" value first, then element 10 of userLoginFields when that array
     * has at least 11 entries. The result is trimmed, or "" when both are absent.
     */
    private String mobile() {
        String phone = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if ((phone == null || phone.isEmpty()) && MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10) {
            phone = MyApplication.userLoginFields[10];
        }
        return value(phone, "");
    }

    /**
     * Null-safe trim: null gives "" and "  ab " gives "ab".
     */
    private String value(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Null or blank input returns the fallback, so value("   ", "x") gives "x".
     */
    private String value(String text, String fallback) {
        return text == null || text.trim().isEmpty() ? fallback : text.trim();
    }

    /**
     * One dialog is created lazily and reused, and the isShowing check keeps a second request from
     * showing it twice.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Cancels tagged requests before the dialog is dismissed and the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(this);
        dismissLoading();
        super.onDestroy();
    }
}
