/*
 * Fetches the real-exam papers for the chosen subject in init and lists each one as a row. Tapping
 * a row opens the unit list, handing over the whole paper as JSON along with its type and the
 * subject id. The list is loaded once, when the screen is created, so the completion marks are not
 * refreshed on return.
 */
package com.calvera.medical.HongXiQuestion.RealPaper;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.HongXiPages;
import com.calvera.medical.HongXiQuestion.RealPaper.Bean.RealPaperBean;
import com.calvera.medical.HongXiQuestion.Share.HongXiShareUnitActivity;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 历年真题：所选科目的真题试卷（全真考场），点试卷进入其单元列表，单元进入限时作答。
 */
public class RealPaperActivity extends BaseActivity {

    private LinearLayout container;
    private View empty;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hongxi_list;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ((TextView) findViewById(R.id.hongxi_list_title)).setText("历年真题");
        findViewById(R.id.hongxi_list_back).setOnClickListener(v -> finish());
        container = findViewById(R.id.hongxi_list_container);
        empty = findViewById(R.id.hongxi_list_empty);
        // Three-layer banks use the second endpoint; both take the stored subject id as qtId.
        OkHttpUtils.post().url(HongXiPages.threePage() ? HongXiApi.getRealPaperList2 : HongXiApi.HongXi_Real_Paper)
                .addParams("qtId", HongXiPages.value("HONGXI_EXAM_SUB_ID"))
                .addParams("mobile", HongXiPages.mobile())
                .addParams("packages", HongXiPages.packages())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only toasts; the container keeps whatever it showed and the
                        // empty view is unchanged.
                        ToastConfigUtils.showToast(RealPaperActivity.this, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RealPaperBean bean = new Gson().fromJson(response, RealPaperBean.class);
                        // Clears first, then shows the empty view when the reply is null, lacks
                        // data or has no papers.
                        container.removeAllViews();
                        boolean none = bean == null || bean.getData() == null || bean.getData().isEmpty();
                        empty.setVisibility(none ? View.VISIBLE : View.GONE);
                        if (none) {
                            return;
                        }
                        for (RealPaperBean.PaperDTO p : bean.getData()) {
                            // A paper without units counts 0. A finished paper with 3 units reads
                            // 3个单元 · 已完成, and any finish value other than TRUE adds nothing.
                            int units = p.getChild() == null ? 0 : p.getChild().size();
                            LinearLayout row = HongXiPages.row(RealPaperActivity.this, p.getExamType(),
                                    units + "个单元" + (Boolean.TRUE.equals(p.getFinish()) ? " · 已完成" : ""));
                            // The paper is serialized again here, so the next screen receives its
                            // full contents, units included, as one string extra.
                            row.setOnClickListener(v -> startActivity(new Intent(RealPaperActivity.this, HongXiShareUnitActivity.class)
                                    .putExtra("paper_json", new Gson().toJson(p))
                                    .putExtra("type", p.getTypes())
                                    .putExtra("sId", HongXiPages.value("HONGXI_EXAM_SUB_ID"))));
                            container.addView(row);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels the list request if the screen closes before the reply arrives.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
