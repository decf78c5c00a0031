/*
 * Shows the current user's daily-practice history. Each time the screen resumes, it posts a
 * request built from stored settings, parses the JSON reply with Gson, and fills three summary
 * counters, a record list and a bottom action button. The recordRequesting flag and the shared
 * loading dialog bracket each request, so overlapping loads are skipped and the dialog closes on
 * success, failure or a parse error. renderRecordList checks whether today's assignment already
 * has a record. That choice decides whether the button opens the analysis screen or the practice
 * screen. The nested adapter keeps its own copy of the records, and tapping a row opens that
 * record's analysis.
 */
package com.calvera.medical.HongXiQuestion.Entry.DailyPractice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.Entry.Bean.MyDailyListBean;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.LoadingDialog;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 联系记录 - 每日一练历史记录列表
 */
public class ContactRecordActivity extends BaseActivity {

    private static final String TAG = "TAG_ContactRecord";

    private TextView tvStreakDays;
    private TextView tvTotalValue;
    private TextView tvAccuracyValue;
    private RecyclerView rvRecords;
    private TextView tvBackToRecordList;
    private RecordAdapter recordAdapter;
    /**
     * Set on every render and read inside the button's click listeners when the button is clicked,
     * so a later reload changes what an earlier listener opens.
     */
    private MyDailyListBean.DataDTO.TodayDTO todayData;
    /**
     * Resolved once in init. After init it is never null: either a non-empty stored value or the
     * login-field fallback or an empty string.
     */
    private String mobile;
    private LoadingDialog loadingDialog;
    /**
     * True from the start of loadRecordList until the network callback's error branch or finally
     * block clears it.
     */
    private boolean recordRequesting;

    @Override
    protected int setLayoutResID() {
        return R.layout.contact_record_activity;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FCE1E1"));

        mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if (mobile == null || mobile.isEmpty()) {
            // The login array is indexed only when it has more than ten entries. Otherwise the
            // request is sent with an empty mobile.
            mobile = (MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10)
                    ? MyApplication.userLoginFields[10] : "";
        }

        tvStreakDays = findViewById(R.id.tv_history_streak_days);
        tvTotalValue = findViewById(R.id.tv_stat_total_value);
        tvAccuracyValue = findViewById(R.id.tv_stat_accuracy_value);
        // Despite its id, this view is the record list that the adapter below fills.
        rvRecords = findViewById(R.id.tv_stat_accuracy_recycler);
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new RecordAdapter();
        rvRecords.setAdapter(recordAdapter);
        tvBackToRecordList = findViewById(R.id.tv_back_to_record_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from practice or analysis refreshes the counters
        // and list. The in-flight flag stops duplicate requests.
        loadRecordList();
    }

    private void loadRecordList() {
        // A second call while a request is pending is dropped rather than queued.
        if (recordRequesting) {
            return;
        }
        recordRequesting = true;
        showLoading();
        String questionTagId = MmkvUtils.getInstance().getValues("HONGXI_EXAM_SUB_ID");
        // A missing stored id is sent as an empty parameter instead of null.
        if (questionTagId == null) {
            questionTagId = "";
        }
        String examType = MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE");

        // 根据 THREE_PAGE 判断是否使用三层接口
        String threePage = MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE");
        // Only the exact string "1" selects the three-level endpoint. A null or any other value
        // falls through to the two-level path.
        boolean isThreeLevel = "1".equals(threePage);

        if (isThreeLevel) {
            // 三层：直接使用 exam_type
            if (examType == null) {
                examType = "";
            }
        } else {
            // 两层：exam_type 为空时根据科目是否包含"技能"来确定
            if (examType == null || examType.isEmpty()) {
                String subjectTagName = MmkvUtils.getInstance().getValues("HONGXI_SUBJECT");
                if (subjectTagName != null && subjectTagName.contains("技能")) {
                    examType = "实践技能";
                } else {
                    examType = "综合笔试";
                }
            }
        }

        // The endpoint follows the same three-level flag that chose how examType was filled.
        String requestUrl = isThreeLevel
                ? HongXiApi.HongXi_get_My_Daily_list2
                : HongXiApi.HongXi_get_My_Daily_list;
        Log.d(TAG, "加载我的每日列表: question_tag_id=" + questionTagId
                + " exam_type=" + examType
                + " mobile=" + mobile
                + " type=" + (isThreeLevel ? "三层" : "两层"));

        // Only page 1 is requested, so the screen shows whatever that single page returns.
        OkHttpUtils.post()
                .url(requestUrl)
                .addParams("question_tag_id", questionTagId)
                .addParams("exam_type", examType)
                .addParams("mobile", mobile != null ? mobile : "")
                .addParams("page", "1")
                .addParams("pageSize", "100") // 预设 pagesize 为较大的数字
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clearing the flag here lets the next resume try again after a network
                        // failure.
                        recordRequesting = false;
                        hideLoading();
                        Log.e(TAG, "加载失败: " + (e != null ? e.getMessage() : "null"));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.d(TAG, "我的每日列表: " + response);
                            Gson gson = new Gson();
                            MyDailyListBean myDailyListBean = gson.fromJson(response, MyDailyListBean.class);
                            // getCode is checked for null before it is compared with 200, so a
                            // reply without a code goes to the error log instead of throwing
                            // during unboxing.
                            if (myDailyListBean != null && myDailyListBean.getCode() != null && myDailyListBean.getCode() == 200 && myDailyListBean.getData() != null) {
                                renderRecordList(myDailyListBean.getData());
                            } else {
                                Log.e(TAG, "每日一练记录接口返回异常");
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "每日一练记录解析失败", ex);
                        } finally {
                            // The finally block runs for a good reply, a non-200 reply and a parse
                            // exception alike, so the flag and the dialog are always reset.
                            recordRequesting = false;
                            hideLoading();
                        }
                    }
                });
    }

    private void showLoading() {
        // Showing a dialog on a finishing or destroyed activity would fail, so the request simply
        // runs without one.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Created lazily once and reused for every later request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away with the activity.
        hideLoading();
        super.onDestroy();
    }

    private void renderRecordList(MyDailyListBean.DataDTO data) {
        // 获取 today 数据
        todayData = data.getToday();

        List<MyDailyListBean.DataDTO.RecordListDTO> records = data.getRecordList();
        // A missing list is treated as empty, so all counters show 0 and the list is cleared.
        if (records == null) records = new ArrayList<>();

        // 判断今日是否已有记录：从 recordList 中找 assignDate 与 today.assignDate 匹配的记录
        boolean hasTodayRecord = false;
        // If today's data or its date is missing, hasTodayRecord stays false and the
        // start-practice button is shown.
        if (todayData != null) {
            String todayAssignDate = todayData.getAssignDate();
            if (todayAssignDate != null) {
                for (MyDailyListBean.DataDTO.RecordListDTO record : records) {
                    // Exact string equality: the two dates must use the same format to match.
                    if (todayAssignDate.equals(record.getAssignDate())) {
                        hasTodayRecord = true;
                        break;
                    }
                }
            }
        }

        // 根据判断结果显示按钮文本和样式
        if (hasTodayRecord) {
            tvBackToRecordList.setText("查看今日解析");
            tvBackToRecordList.setBackgroundResource(R.drawable.bg_rounded_orange24);
            tvBackToRecordList.setTextColor(Color.parseColor("#D71B1B"));
            // Each render replaces the previous listener, so only the latest state applies.
            tvBackToRecordList.setOnClickListener(v -> {
                // Without a today id the click does nothing.
                if (todayData != null && todayData.getId() != null) {
                    startActivity(new Intent(ContactRecordActivity.this, ViewAnalysisActivity.class)
                            .putExtra("item_id", String.valueOf(todayData.getId())));
                    // This screen closes after opening analysis, unlike the start-practice path,
                    // which keeps it in the back stack.
                    finish();
                }
            });
        } else {
            tvBackToRecordList.setText("开始今日练习");
            tvBackToRecordList.setBackgroundResource(R.drawable.bg_rounded_red);
            tvBackToRecordList.setTextColor(Color.WHITE);
            tvBackToRecordList.setOnClickListener(v -> {
                if (todayData != null && todayData.getId() != null) {
                    // 显示 loading 弹窗
                    LoadingDialog loadingDialog = new LoadingDialog(ContactRecordActivity.this, "加载中...");
                    loadingDialog.show();
                    // 延迟 0.2 秒再跳转
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        startActivity(new Intent(ContactRecordActivity.this, DailyPracticeActivity.class)
                                .putExtra("item_id", String.valueOf(todayData.getId())));
                        loadingDialog.dismiss();
                    }, 200);
                }
            });
        }
        tvBackToRecordList.setVisibility(View.VISIBLE);

        // 显示重试按钮
        findViewById(R.id.tv_retry).setVisibility(View.VISIBLE);

        // The count of returned records is shown as the streak figure.
        int days = records.size();
        tvStreakDays.setText(String.valueOf(days));

        // 计算总题数、得分和时长
        int totalNum = 0;
        int totalScore = 0;
        // Summed only for the debug log and never shown on screen.
        int totalDuration = 0;
        for (MyDailyListBean.DataDTO.RecordListDTO record : records) {
            // Records with a null count, score or duration add nothing rather than failing.
            if (record.getNum() != null) {
                totalNum += record.getNum();
            }
            if (record.getScore() != null) {
                totalScore += record.getScore();
            }
            if (record.getDuration() != null) {
                totalDuration += record.getDuration();
            }
        }
        
        tvTotalValue.setText(String.valueOf(totalNum));
        
        // 计算总体正确率（总得分/总题数）
        if (totalNum > 0) {
            // Integer arithmetic that truncates toward zero: a total score of 45 over a total
            // question count of 60 gives 4500 / 60 = 75, shown as "75%". The guard above keeps a
            // zero question count out of the divisor.
            int totalAccuracy = (totalScore * 100) / totalNum;
            tvAccuracyValue.setText(totalAccuracy + "%");
        } else {
            tvAccuracyValue.setText("0%");
        }

        // Filled last, after the counters, from the same list the totals came from.
        recordAdapter.setData(records);
        Log.d(TAG, "记录条数: " + days + " 总题数: " + totalNum + " 得分: " + totalScore + " 时长: " + totalDuration);
    }

    class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {
        private List<MyDailyListBean.DataDTO.RecordListDTO> data = new ArrayList<>();

        void setData(List<MyDailyListBean.DataDTO.RecordListDTO> list) {
            // The incoming list is copied, so later changes to the caller's list do not alter the
            // adapter until setData is called again.
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ContactRecordActivity.this)
                    .inflate(R.layout.item_contact_record, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MyDailyListBean.DataDTO.RecordListDTO record = data.get(position);
            // The list shows only the creation date, formatted as month and day.
            String dateStr = formatDate(record.getCreate_time());
            holder.tvExamType.setText(dateStr);
            
            // 显示正确率
            double accuracy = record.getAccuracy();
            // One decimal place, and "%%" prints a literal percent sign: an accuracy of 87.5 shows
            // as 正确率87.5%.
            String accuracyStr = String.format("正确率%.1f%%", accuracy);
            holder.tvStatus.setText(accuracyStr);

            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(ContactRecordActivity.this, ViewAnalysisActivity.class);
                // 传递 exam_paper_id
                intent.putExtra("item_id", record.getExam_paper_id());
                // 传递 question_record_id
                if (record.getId() != null) {
                    intent.putExtra("question_record_id", record.getId());
                }
                startActivity(intent);
            });
        }

        private String formatDate(String dateTime) {
            // Input shorter than ten characters yields an empty label.
            if (dateTime == null || dateTime.length() < 10) return "";
            try {
                String datePart = dateTime.substring(0, 10);
                String[] parts = datePart.split("-");
                if (parts.length == 3) {
                    // The first ten characters are split on dashes. Parsing to int drops leading
                    // zeros, so middle and last parts "03" and "05" become 3月5日.
                    int month = Integer.parseInt(parts[1]);
                    int day = Integer.parseInt(parts[2]);
                    return month + "月" + day + "日";
                }
            } catch (Exception ignored) {}
            // If parsing fails or the split does not give three parts, the raw first ten
            // characters are shown.
            return dateTime.substring(0, 10);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvExamType;
            TextView tvStatus;

            Holder(@NonNull View itemView) {
                super(itemView);
                // Row views are looked up once per holder and reused on each bind.
                tvExamType = itemView.findViewById(R.id.tv_exam_type);
                tvStatus = itemView.findViewById(R.id.tv_status);
            }
        }
    }
}
