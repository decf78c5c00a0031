/*
 * Shows one chapter's disease categories as a list of tappable rows. init reads the chapter id,
 * title and score from the launching intent and fills the title bar and score header. On every
 * resume, the activity posts the chapter id and the user's mobile to the disease-list endpoint,
 * and the callback rebuilds the list from the data.child nodes of the parsed CategoryListBean.
 * Each row starts QuestionClassActivity with its node's id. Requests are tagged with the activity
 * so onDestroy can cancel them.
 */
package com.calvera.medical.HongXiQuestion.DiseaseClass;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.Entry.Bean.CategoryListBean;
import com.calvera.medical.HongXiQuestion.HongXiPages;
import com.calvera.medical.HongXiQuestion.QuestionClass.QuestionClassActivity;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Locale;

import okhttp3.Call;

/**
 * 章节下的疾病分类：标题为章节名、分值；每个疾病显示题数、已做和正确率，点入其题号页。
 * extras：tId（章节 id）、title、score。
 */
public class DiseaseClassListActivity extends BaseActivity {

    private LinearLayout container;
    private View empty;
    /**
     * Chapter id from the intent; every request in onResume sends it, with null sent as an empty
     * string.
     */
    private String tId;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hongxi_list;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        tId = getIntent().getStringExtra("tId");
        String title = getIntent().getStringExtra("title");
        // A missing extra gives 0, so the header then reads 0 分; %.0f rounds half-up, so 12.5
        // shows as 13.
        double score = getIntent().getDoubleExtra("score", 0d);
        ((TextView) findViewById(R.id.hongxi_list_title)).setText(title == null ? "" : title);
        TextView header = findViewById(R.id.hongxi_list_header);
        header.setVisibility(View.VISIBLE);
        header.setText("本章分值约 " + String.format(Locale.CHINA, "%.0f", score) + " 分");
        findViewById(R.id.hongxi_list_back).setOnClickListener(v -> finish());
        container = findViewById(R.id.hongxi_list_container);
        empty = findViewById(R.id.hongxi_list_empty);
    }

    @Override
    protected void onResume() {
        // Because the request runs in onResume, it repeats each time the screen returns to the
        // foreground, such as back from a question page, so counts and accuracy are reloaded.
        super.onResume();
        OkHttpUtils.post().url(HongXiApi.HongXi_Get_Disease_List)
                .addParams("tId", tId == null ? "" : tId)
                .addParams("mobile", HongXiPages.mobile())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // a request cancelled on leaving the screen (onDestroy) says nothing
                        if (call != null && call.isCanceled()) {
                            return;
                        }
                        ToastConfigUtils.showToast(DiseaseClassListActivity.this, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CategoryListBean bean = new Gson().fromJson(response, CategoryListBean.class);
                        // Clearing first keeps a second resume from adding a duplicate set of
                        // rows.
                        container.removeAllViews();
                        boolean none = bean == null || bean.getData() == null || bean.getData().getChild() == null
                                || bean.getData().getChild().isEmpty();
                        empty.setVisibility(none ? View.VISIBLE : View.GONE);
                        if (none) {
                            return;
                        }
                        for (CategoryListBean.DataDTO d : bean.getData().getChild()) {
                            // Null counts and accuracies show as 0; accuracy is read as a
                            // fraction, so 12 and 0.756 give 12题 · 正确率76%.
                            int count = d.getQuestionCount() == null ? 0 : d.getQuestionCount();
                            double acc = d.getAccuracy() == null ? 0 : d.getAccuracy();
                            LinearLayout row = HongXiPages.row(DiseaseClassListActivity.this, d.getTagvalue(),
                                    count + "题 · 正确率" + String.format(Locale.CHINA, "%.0f", acc * 100) + "%");
                            // Each loop pass has its own d, so every row opens the page for its
                            // own node id.
                            row.setOnClickListener(v -> startActivity(new Intent(DiseaseClassListActivity.this,
                                    QuestionClassActivity.class).putExtra("tId", d.getId())));
                            container.addView(row);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's pending requests so no callback fills the views of a finished
        // activity.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
