/*
 * Fetches the statistics of one finished paper record and renders a score summary and a six-column
 * answer grid in the shared list layout. init reads the extras and posts the record id with the
 * mobile, onResponse parses the reply with Gson and hands the data to render, and render counts
 * right answers while collecting each given answer in record order. Each grid cell opens
 * DailyPracticeActivity in analysis mode at its own index with that answer list, so cell indexes
 * and answers stay aligned with the record list.
 */
package com.calvera.medical.HongXiQuestion.AutoPaper;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.AutoPaper.Bean.PaperRecordStatisticsBean;
import com.calvera.medical.HongXiQuestion.Entry.DailyPractice.DailyPracticeActivity;
import com.calvera.medical.HongXiQuestion.HongXiPages;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 组卷/考试报告：得分（答对题数）、正确率、用时，答题卡（绿对红错），点题号进入该题解析。
 * extras：paper_id、paper_name、question_record_id。
 */
public class AutoPaperReportActivity extends BaseActivity {

    private String paperId;
    private String recordId;
    private LinearLayout container;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hongxi_list;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        paperId = getIntent().getStringExtra("paper_id");
        // A missing record id is sent as an empty string rather than left out.
        recordId = getIntent().getStringExtra("question_record_id");
        // An absent or empty name falls back to the generic report title.
        String name = getIntent().getStringExtra("paper_name");
        ((TextView) findViewById(R.id.hongxi_list_title)).setText(name == null || name.isEmpty() ? "考试报告" : name);
        findViewById(R.id.hongxi_list_back).setOnClickListener(v -> finish());
        container = findViewById(R.id.hongxi_list_container);
        OkHttpUtils.post().url(HongXiPages.threePage() ? HongXiApi.HongXi_Get_Paper_Record_Statistics2 : HongXiApi.HongXi_Get_Paper_Record_Statistics)
                .addParams("id", recordId == null ? "" : recordId)
                .addParams("mobile", HongXiPages.mobile())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(AutoPaperReportActivity.this, "报告加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PaperRecordStatisticsBean bean = new Gson().fromJson(response, PaperRecordStatisticsBean.class);
                        // A missing or non-200 code, or missing data, stops here; when the bean
                        // exists its msg is shown as sent.
                        if (bean == null || bean.getCode() == null || bean.getCode() != 200 || bean.getData() == null) {
                            ToastConfigUtils.showToast(AutoPaperReportActivity.this, bean == null ? "报告加载失败" : bean.getMsg());
                            return;
                        }
                        render(bean.getData());
                    }
                });
    }

    private void render(PaperRecordStatisticsBean.DataDTO data) {
        // A missing list is treated as empty, giving a 0-question report at 0.0% with no grid
        // cells.
        List<PaperRecordStatisticsBean.RecordDTO> records = data.getRecordList() == null
                ? new ArrayList<>() : data.getRecordList();
        int right = 0;
        ArrayList<String> answers = new ArrayList<>();
        for (PaperRecordStatisticsBean.RecordDTO r : records) {
            // Only the exact text "正确" counts as right; any other value, null included, counts as
            // wrong here and in the cell colour.
            if ("正确".equals(r.getIsCorrect())) {
                right++;
            }
            // Null answers become empty strings so the list keeps one entry per record, index for
            // index.
            answers.add(r.getCurrentAnswer() == null ? "" : r.getCurrentAnswer());
        }
        // Seconds, split below into minutes and seconds, e.g. 135 shows as 2 minutes 15 seconds.
        int duration = data.getDuration() == null ? 0 : data.getDuration();
        // The server score is used when present, otherwise the right-answer count; it prints with
        // no decimals, e.g. 7.0 as 7.
        double score = data.getScore() == null ? right : data.getScore();
        container.removeAllViews();
        // Accuracy is right over total with one decimal, e.g. 7 of 9 gives 77.8%; an empty list
        // shows 0.0% instead of dividing by zero.
        TextView summary = HongXiPages.text(this, "得分 " + String.format(Locale.CHINA, "%.0f", score)
                + "    正确率 " + String.format(Locale.CHINA, "%.1f", records.isEmpty() ? 0d : right * 100d / records.size()) + "%"
                + "\n共" + records.size() + "题  答对" + right + "题  用时" + (duration / 60) + "分" + (duration % 60) + "秒", 16, "#333333");
        summary.setTag("report_summary");
        container.addView(summary);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(6);
        int size = HongXiPages.dp(this, 40);
        for (int i = 0; i < records.size(); i++) {
            // Final copy so each click lambda captures its own cell's 0-based index, while the
            // label shows index + 1.
            final int index = i;
            TextView cell = HongXiPages.text(this, String.valueOf(i + 1), 14, "#FFFFFF");
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundColor(Color.parseColor("正确".equals(records.get(i).getIsCorrect()) ? "#1AAD5B" : "#D71B1A"));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(8, 8, 8, 8);
            cell.setOnClickListener(v -> startActivity(new Intent(this, DailyPracticeActivity.class)
                    .putExtra("item_id", paperId)
                    .putExtra("paper_type", "自主组卷")
                    .putExtra("auto_paper", true)
                    .putExtra("paper_size", records.size())
                    .putExtra("analysis_mode", true)
                    .putExtra("question_index", index)
                    .putExtra("analysis_answers", answers)));
            grid.addView(cell, lp);
        }
        container.addView(grid);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
