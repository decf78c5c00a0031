/*
 * Lists chapters grouped under star-level headings and opens the chosen chapter's question-number
 * page, passing its id as tId. The list is fetched in onResume rather than init, so it reloads
 * each time the screen comes back to the front. Each reply clears the container before drawing, so
 * repeated loads replace the list instead of adding to it. Requests are tagged with the activity
 * and cancelled in onDestroy.
 */
package com.calvera.medical.HongXiQuestion.StarPractice;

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
 * 星号刷题：按考点频率（五星到一星）分组的章节，点章节进入其题号页。
 */
public class StarPracticeActivity extends BaseActivity {

    private LinearLayout container;
    private View empty;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hongxi_list;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ((TextView) findViewById(R.id.hongxi_list_title)).setText("星号刷题");
        findViewById(R.id.hongxi_list_back).setOnClickListener(v -> finish());
        container = findViewById(R.id.hongxi_list_container);
        empty = findViewById(R.id.hongxi_list_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so counts and accuracy are fetched fresh after returning from a
        // chapter.
        load();
    }

    private void load() {
        // The id sent is the subject id on three-layer banks and the exam id otherwise, matching
        // the endpoint chosen.
        OkHttpUtils.post().url(HongXiPages.threePage() ? HongXiApi.HongXi_Get_Cate_Gory_list2 : HongXiApi.HongXi_Get_Cate_Gory_list)
                .addParams("id", HongXiPages.threePage() ? HongXiPages.value("HONGXI_EXAM_SUB_ID") : HongXiPages.value("HONGXI_EXAM_ID"))
                .addParams("mobile", HongXiPages.mobile())
                .addParams("packages", HongXiPages.packages())
                .addParams("exam_type", HongXiPages.examType())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // a request cancelled on leaving the screen (onDestroy) says nothing
                        if (call != null && call.isCanceled()) {
                            return;
                        }
                        // Any other failure toasts and leaves the previous rows in place.
                        ToastConfigUtils.showToast(StarPracticeActivity.this, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CategoryListBean bean = new Gson().fromJson(response, CategoryListBean.class);
                        // Cleared before drawing so each reload replaces the rows; the empty view
                        // shows when there are no star groups.
                        container.removeAllViews();
                        boolean none = bean == null || bean.getData() == null || bean.getData().getChild() == null
                                || bean.getData().getChild().isEmpty();
                        empty.setVisibility(none ? View.VISIBLE : View.GONE);
                        if (none) {
                            return;
                        }
                        // The reply nests two levels: the top child list holds star groups, and
                        // each group's child list holds its chapters.
                        for (CategoryListBean.DataDTO star : bean.getData().getChild()) {
                            // A group's heading is added even when it has no chapters, so an empty
                            // level still shows its title.
                            TextView head = HongXiPages.text(StarPracticeActivity.this, star.getTagvalue(), 16, "#D71B1A");
                            head.setPadding(0, HongXiPages.dp(StarPracticeActivity.this, 12), 0, 0);
                            container.addView(head);
                            if (star.getChild() == null) {
                                continue;
                            }
                            for (CategoryListBean.DataDTO chapter : star.getChild()) {
                                int count = chapter.getQuestionCount() == null ? 0 : chapter.getQuestionCount();
                                // Accuracy is read as a fraction: 0.834 becomes 83.4 and prints as
                                // 83%, while a null count or accuracy shows as 0.
                                double acc = chapter.getAccuracy() == null ? 0 : chapter.getAccuracy();
                                LinearLayout row = HongXiPages.row(StarPracticeActivity.this, chapter.getTagvalue(),
                                        count + "题 · 正确率" + String.format(Locale.CHINA, "%.0f", acc * 100) + "%");
                                row.setOnClickListener(v -> startActivity(new Intent(StarPracticeActivity.this,
                                        QuestionClassActivity.class).putExtra("tId", chapter.getId())));
                                container.addView(row);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // A call cancelled here is the case the isCanceled check in onError keeps silent.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
