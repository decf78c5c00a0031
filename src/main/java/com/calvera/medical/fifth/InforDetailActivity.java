/*
 * Loads one news article by the id passed in the extra "id" and shows it. init binds the views,
 * finishes at once when the extra is missing, then issues a GET to the news endpoint. The callback
 * parses the reply and fills the title, time and WebView, or shows a toast when the request fails
 * or the article is missing.
 */
package com.calvera.medical.fifth;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.ZiXunDetailBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 资讯详情：the news article whose contentid AllZXFragment passes in extra "id", fetched from
 * the news endpoint (action=show) and shown as title, time and HTML body.
 */
public class InforDetailActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_time;
    private WebView web;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_infor_detail;
    }

    @Override
    protected void init() {
        // White status bar to match the screen's light header.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        ImageView iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.infor_title);
        tv_time = findViewById(R.id.infor_time);
        web = findViewById(R.id.infor_web);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The contentid to request; without it there is nothing to load.
        String id = getIntent().getStringExtra("id");
        if (id == null) {
            finish();
            // finish() does not end init, so the return keeps the request from being sent with a
            // null contentid.
            return;
        }
        OkHttpUtils.get()
                .url(Api.GETZIXUNLIST)
                .addParams("action", "show")
                .addParams("contentid", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(InforDetailActivity.this, "网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ZiXunDetailBean bean;
                        // A parse failure is treated like a missing article, so malformed replies
                        // end in the same toast.
                        try {
                            bean = new Gson().fromJson(response, ZiXunDetailBean.class);
                        } catch (Exception e) {
                            bean = null;
                        }
                        // Only status 1 with non-null data counts as found; any other status, or
                        // empty data, shows "资讯不存在".
                        if (bean == null || bean.getStatus() != 1 || bean.getData() == null) {
                            ToastConfigUtils.showToast(InforDetailActivity.this, "资讯不存在");
                            return;
                        }
                        tv_title.setText(bean.getData().getTitle());
                        tv_time.setText(bean.getData().getInputtime());
                        // No base URL is given, so the HTML body is rendered on its own as utf-8
                        // text/html.
                        web.loadDataWithBaseURL(null, "" + bean.getData().getContent(), "text/html", "utf-8", null);
                    }
                });
    }
}
