/*
 * Loads a ranking with one POST and renders it as text rows in the shared list layout, with a
 * header for the user's own rank. HongXiPages.threePage() picks the endpoint, and the request is
 * tagged with the activity so onDestroy can cancel it by that tag.
 */
package com.calvera.medical.HongXiQuestion.Analysis;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.calvera.medical.HongXiQuestion.HongXiPages;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

import okhttp3.Call;

/**
 * 刷题排行榜：按做题量排名（名次、昵称、做题数、正确率），顶部显示我的名次。
 */
public class RankingListActivity extends BaseActivity {

    private LinearLayout container;
    private TextView header;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hongxi_list;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ((TextView) findViewById(R.id.hongxi_list_title)).setText("排行榜");
        findViewById(R.id.hongxi_list_back).setOnClickListener(v -> finish());
        container = findViewById(R.id.hongxi_list_container);
        header = findViewById(R.id.hongxi_list_header);
        OkHttpUtils.post().url(HongXiPages.threePage() ? HongXiApi.HongXi_Ranking_List2 : HongXiApi.HongXi_Ranking_List)
                .addParams("mobile", HongXiPages.mobile())
                .addParams("packages", HongXiPages.packages())
                .addParams("exam_type", HongXiPages.examType())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(RankingListActivity.this, "排行榜加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any JSON error, including a missing data object, lands in the catch and
                        // shows the same toast as a network failure; rows added before the error
                        // stay on screen.
                        try {
                            JSONObject data = new JSONObject(response).getJSONObject("data");
                            // A missing or non-positive myRank shows the unranked text: 0 gives
                            // that text, while 12 reads as rank 12.
                            int mine = data.optInt("myRank", 0);
                            header.setVisibility(View.VISIBLE);
                            header.setText(mine > 0 ? "我的排名：第" + mine + "名" : "我的排名：未上榜");
                            JSONArray list = data.optJSONArray("list");
                            // Cleared before adding so the container holds only this response's
                            // rows.
                            container.removeAllViews();
                            // A missing list array leaves the container empty with only the header
                            // shown.
                            for (int i = 0; list != null && i < list.length(); i++) {
                                JSONObject o = list.getJSONObject(i);
                                // accuracy is read as a fraction and shown as a percentage with
                                // one decimal, e.g. 0.8567 becomes 85.7%; a missing accuracy, rank
                                // or num shows as 0.
                                container.addView(HongXiPages.row(RankingListActivity.this,
                                        o.optInt("rank") + ". " + o.optString("name"),
                                        "做题 " + o.optInt("num") + " 道 · 正确率 "
                                                + String.format(Locale.CHINA, "%.1f", o.optDouble("accuracy", 0) * 100) + "%"));
                            }
                        } catch (Exception e) {
                            ToastConfigUtils.showToast(RankingListActivity.this, "排行榜加载失败");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request by tag before the activity is torn down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
