/*
 * Shows the result screen for one daily practice: the exam points, an accuracy percentage with a
 * progress bar, and a paged answer sheet of numbered cells coloured by correctness. init reads the
 * extras and the phone number, wires the buttons, then loadStatisticalData picks an endpoint and
 * posts a request. The response flows through parseAndRender into the shared fields answerRecords,
 * accuracy and examPoints, then through renderUI into setupAnswerSheet. setupAnswerSheet sizes the
 * ViewPager2 and attaches AnswerSheetPagerAdapter, whose pages are 5-column grids filled by
 * GridItemAdapter. Tapping a cell opens DailyPracticeActivity at that question, and retry calls
 * the redo endpoint, clears cached keys and finishes.
 */
package com.calvera.medical.HongXiQuestion.Entry.DailyPractice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvera.medical.HongXiQuestion.Entry.Bean.RedoDailyPaperBean;
import com.calvera.medical.HongXiQuestion.Entry.Bean.StatisticalBean;
import com.calvera.medical.HongXiQuestion.Entry.Bean.StatisticalBean.DataDTO;
import com.calvera.medical.NewCourse.ProgressBarView;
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
import java.util.Locale;

import okhttp3.Call;

public class ViewAnalysisActivity extends BaseActivity {

    private static final String TAG = "TAG_ViewAnalysis";
    /**
     * Both totalPages and the page slicing in onBindViewHolder use this size, which is 3 rows of
     * the 5-column grid. For example, 32 questions give ceil(32/15) = 3 pages, holding 15, 15 and
     * 2 cells.
     */
    private static final int ITEMS_PER_PAGE = 15;

    private TextView tvExamPoints;
    private TextView tvPercentage;
    private ProgressBarView progressBar;
    private TextView tvMasterText;
    private ViewPager2 vpAnswerSheet;
    private TextView btnPrevPage;
    private TextView btnNextPage;
    private TextView tvPageInfo;
    private View llPageNav;

    private String itemId;
    private String questionRecordId;
    private String mobile;

    /**
     * Starts empty and is replaced as a whole by parseAndRender. A grid cell's click reads the
     * whole list, not just its own page.
     */
    private List<DataDTO.AnswerRecordDTO> answerRecords = new ArrayList<>();
    /**
     * Treated as a percentage from 0 to 100. renderUI compares it with 90 and prints it with a %
     * sign.
     */
    private double accuracy;
    private String examPoints;
    /**
     * Stays 0 until setupAnswerSheet runs, so the next-page button does nothing before data
     * arrives. After setup it is at least 1.
     */
    private int totalPages;
    private int totalQuestions;
    private AnswerSheetPagerAdapter pagerAdapter;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_view_analysis;
    }

    @Override
    protected void init() {
        // 状态栏
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));

        // 获取传入参数
        itemId = getIntent().getStringExtra("item_id");
        questionRecordId = getIntent().getStringExtra("question_record_id");

        // Falls back to index 10 of the login fields only when that array is long enough.
        // Otherwise mobile ends up as an empty string, and every request sends it that way.
        mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if (mobile == null || mobile.isEmpty()) {
            mobile = MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10
                    ? MyApplication.userLoginFields[10] : "";
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_retry).setOnClickListener(v -> redoQuestions());
        // This screen is finished after the record list starts, so it is not left under that list
        // on the back stack.
        findViewById(R.id.tv_back_to_record_list).setOnClickListener(v -> {
            Intent intent = new Intent(this, ContactRecordActivity.class);
            startActivity(intent);
            finish();
        });

        tvExamPoints = findViewById(R.id.text_view);
        tvPercentage = findViewById(R.id.text_Percentage);
        tvMasterText = findViewById(R.id.master_text);
        progressBar = findViewById(R.id.progressBar);

        // Must run before loadStatisticalData, because the response path ends in setupAnswerSheet,
        // which uses the views found here.
        initAnswerSheet();
        loadStatisticalData();
    }

    private void initAnswerSheet() {
        vpAnswerSheet = findViewById(R.id.vp_answer_sheet);
        btnPrevPage = findViewById(R.id.btn_prev_page);
        btnNextPage = findViewById(R.id.btn_next_page);
        tvPageInfo = findViewById(R.id.tv_page_info);
        llPageNav = findViewById(R.id.ll_page_nav);

        // The buttons keep the page index within 0 to totalPages-1. The dimming in updatePageNav
        // is only visual, and the buttons stay clickable at the ends.
        btnPrevPage.setOnClickListener(v -> {
            int current = vpAnswerSheet.getCurrentItem();
            if (current > 0) {
                vpAnswerSheet.setCurrentItem(current - 1, true);
            }
        });

        btnNextPage.setOnClickListener(v -> {
            int current = vpAnswerSheet.getCurrentItem();
            if (current < totalPages - 1) {
                vpAnswerSheet.setCurrentItem(current + 1, true);
            }
        });
    }

    private void setupAnswerSheet() {
        totalQuestions = answerRecords.size();
        totalPages = (int) Math.ceil((double) totalQuestions / ITEMS_PER_PAGE);
        // With no records the ceil gives 0, so it is forced to 1. The pager then shows one empty
        // page and the nav bar is hidden.
        if (totalPages <= 0) totalPages = 1;

        // 计算答题卡高度：3 行 item（含外边距）
        float density = getResources().getDisplayMetrics().density;
        int totalPadding = (int) (40 * density); // left+right
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int availableW = screenW - totalPadding;
        // itemMargin is the 4dp margin on both sides of one cell, so 8dp per cell.
        int itemMargin = (int) (4 * density) * 2;
        // Uses the same width formula as GridItemAdapter, so three rows exactly fill the pager.
        // Example at density 2 with widthPixels 720: availableW = 640, itemMargin = 16, itemW =
        // (640-80)/5 = 112, itemH = 128, gridHeight = 384.
        int itemW = (availableW - itemMargin * 5) / 5;
        int itemH = itemW + itemMargin;
        int rows = 3;
        int gridHeight = itemH * rows;

        ViewGroup.LayoutParams lp = vpAnswerSheet.getLayoutParams();
        lp.height = gridHeight;
        vpAnswerSheet.setLayoutParams(lp);

        pagerAdapter = new AnswerSheetPagerAdapter();
        vpAnswerSheet.setAdapter(pagerAdapter);
        // Keeps the label and button alpha in step with swipes as well as with button taps.
        vpAnswerSheet.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updatePageNav(position);
            }
        });

        llPageNav.setVisibility(totalPages <= 1 ? View.GONE : View.VISIBLE);
        // Sets the label and the alpha for the first page right away.
        updatePageNav(0);
    }

    private void updatePageNav(int page) {
        // A zero-based page index of 1 out of 3 pages shows "2/3".
        tvPageInfo.setText((page + 1) + "/" + totalPages);
        btnPrevPage.setAlpha(page == 0 ? 0.3f : 1.0f);
        btnNextPage.setAlpha(page < totalPages - 1 ? 1.0f : 0.3f);
    }

    /**
     * 加载统计数据
     */
    private void loadStatisticalData() {
        // 如果没有 questionRecordId，尝试从缓存获取
        if ((questionRecordId == null || questionRecordId.isEmpty()) && itemId != null) {
            // This cached record id is keyed by item id. redoQuestions removes it, after which
            // this item falls back to fetchFromList.
            questionRecordId = MmkvUtils.getInstance().getValues("DAILY_RECORD_ID_" + itemId);
        }

        if (questionRecordId == null || questionRecordId.isEmpty()) {
            fetchFromList();
        } else {
            fetchStatisticalData();
        }
    }

    private void fetchFromList() {
        // Only the exact value "1" picks the second variant of each endpoint. A missing key or any
        // other value picks the first.
        boolean isThreePage = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        String statisticsUrl = isThreePage
                ? HongXiApi.HongXi_Get_Statistics2
                : HongXiApi.HongXi_Get_Statistics;
        // The list endpoint is queried by item id and mobile only. Null values become empty
        // strings in the query.
        String url = statisticsUrl + "?id=" + (itemId != null ? itemId : "") + "&mobile=" + (mobile != null ? mobile : "");

        Log.d(TAG, "从列表加载统计数据: type=" + (isThreePage ? "三层" : "两层") + " url=" + url);

        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "统计数据加载失败: " + (e != null ? e.getMessage() : "null"));
                        // A failure only shows a toast, so the fields and the UI keep their
                        // earlier state.
                        Toast.makeText(ViewAnalysisActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "统计数据: " + response);
                        parseAndRender(response);
                    }
                });
    }

    private void fetchStatisticalData() {
        boolean isThreePage = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        String apiUrl = isThreePage
                ? HongXiApi.HongXi_Statistical_result_data2
                : HongXiApi.HongXi_Statistical_result_data;
        String url = apiUrl + "?id=" + (itemId != null ? itemId : "")
                + "&mobile=" + (mobile != null ? mobile : "")
                + "&size=10";

        String qrId = questionRecordId != null ? questionRecordId : "";
        Log.d(TAG, "加载统计数据: url=" + url + " questionRecordId=" + qrId + " type=" + (isThreePage ? "三层" : "两层"));

        OkHttpUtils.post()
                .url(url)
                .addParams("questionRecordId", qrId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "统计数据加载失败: " + (e != null ? e.getMessage() : "null"));
                        Toast.makeText(ViewAnalysisActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "统计数据: " + response);
                        parseAndRender(response);
                    }
                });
    }

    private void parseAndRender(String response) {
        StatisticalBean bean;
        try {
            // Gson reports malformed JSON with a JsonParseException subclass, caught below. An
            // empty response makes fromJson return null, and the null check that follows rejects
            // it.
            bean = new Gson().fromJson(response, StatisticalBean.class);
        } catch (JsonParseException e) {
            Log.e(TAG, "统计数据解析失败: " + e.getMessage());
            return;
        }
        // Any code other than 200, or a missing data object, ends here silently with no toast. The
        // screen is left unchanged in that case.
        if (bean != null && bean.getCode() != null && bean.getCode() == 200 && bean.getData() != null) {
            DataDTO data = bean.getData();
            // Null parts get defaults: an empty record list, 0 accuracy and empty exam points.
            // renderUI then always has values to show.
            answerRecords = data.getAnswerRecord() != null ? data.getAnswerRecord() : new ArrayList<>();
            accuracy = data.getAccuracy() != null ? data.getAccuracy() : 0;
            examPoints = data.getExamPoints() != null ? data.getExamPoints() : "";
            renderUI();
        }
    }

    private void redoQuestions() {

        LoadingDialog loading = new LoadingDialog(this, "正在加载试题...");
        // Both callbacks dismiss this dialog before doing anything else, so it closes on success,
        // error or a parse failure.
        loading.show();

        OkHttpUtils.post()
                .url(HongXiApi.HongXi_Redo_the_questions)
                .addParams("id", itemId != null ? itemId : "")
                .addParams("mobile", mobile != null ? mobile : "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        Log.e(TAG, "重新做题失败: " + (e != null ? e.getMessage() : "null"));
                        Toast.makeText(ViewAnalysisActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        Log.d(TAG, "重新做题结果: " + response);
                        RedoDailyPaperBean bean;
                        try {
                            bean = new Gson().fromJson(response, RedoDailyPaperBean.class);
                        } catch (JsonParseException e) {
                            Log.e(TAG, "重新做题解析失败: " + e.getMessage());
                            Toast.makeText(ViewAnalysisActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On success the completion, progress and record-id entries for this item
                        // are removed and a redo flag of "1" is set. When itemId is null nothing
                        // is cleared, but the screen still finishes.
                        if (bean != null && bean.getCode() != null && bean.getCode() == 200) {
                            // 清除缓存数据
                            if (itemId != null) {
                                MmkvUtils.getInstance().removeValues("DAILY_COMPLETED_" + itemId);
                                MmkvUtils.getInstance().removeValues("DAILY_PROGRESS_" + itemId);
                                MmkvUtils.getInstance().removeValues("DAILY_RECORD_ID_" + itemId);
                                // 标记需要重做
                                MmkvUtils.getInstance().setValues("DAILY_REDO_" + itemId, "1");
                                Log.d(TAG, "设置重做标记 DAILY_REDO_" + itemId + " = 1");
                            }
                            finish();
                        } else {
                            // Shows the server's msg. The "操作失败" fallback is used only when bean
                            // is null.
                            Toast.makeText(ViewAnalysisActivity.this,
                                    bean != null ? bean.getMsg() : "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void renderUI() {
        tvExamPoints.setText(examPoints);

        // 正确率
        String percentText = String.format(Locale.CHINA, "%.2f%%", accuracy);
        // 去掉小数末尾多余的 0，如 95.00 → 95%, 71.40 → 71.4%
        tvPercentage.setText(percentText.replaceAll("0+%$", "%").replaceAll("\\.%$", "%"));
        // The accuracy is rounded to the nearest whole number for the bar, so 89.6 becomes 90.
        progressBar.setProgress((int) Math.round(accuracy), 500);

        // 掌握文案
        if (accuracy >= 90) {
            tvMasterText.setText("考点已掌握，再接再厉≤90%");
        } else {
            tvMasterText.setText("考点还未掌握，建议正确率≥90%");
        }

        // Runs last so the pager is built from the answerRecords just set. Each call creates a new
        // pager adapter.
        setupAnswerSheet();
    }

    /**
     * Converts dp to pixels and truncates toward zero. Here it is only used for the cell corner
     * radius.
     */
    private int dp(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    // ─── ViewPager2 适配器 ──────────────────────────────────────

    class AnswerSheetPagerAdapter extends RecyclerView.Adapter<AnswerSheetPagerAdapter.PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewPager2 needs each page to match its parent, so every page is a full-size
            // RecyclerView with its own 5-column grid.
            RecyclerView rv = new RecyclerView(ViewAnalysisActivity.this);
            rv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rv.setLayoutManager(new GridLayoutManager(ViewAnalysisActivity.this, 5));
            // Nested scrolling is turned off on each page's grid.
            rv.setNestedScrollingEnabled(false);
            return new PageHolder(rv);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // Example with 32 records at position 2: start = 30 and end = min(45, 32) = 32, so
            // this page gets 2 records. Their numbering begins at 30.
            int start = position * ITEMS_PER_PAGE;
            int end = Math.min(start + ITEMS_PER_PAGE, answerRecords.size());
            List<DataDTO.AnswerRecordDTO> pageData = new ArrayList<>();
            for (int i = start; i < end; i++) {
                pageData.add(answerRecords.get(i));
            }
            holder.setData(pageData, start);
        }

        @Override
        public int getItemCount() {
            // The count comes from totalPages, not from the list, so an empty list still yields
            // one empty page.
            return totalPages;
        }

        class PageHolder extends RecyclerView.ViewHolder {
            /**
             * Each page holder owns one grid adapter. When ViewPager2 reuses the holder for
             * another page, it reloads that adapter with setData.
             */
            final GridItemAdapter gridAdapter;

            PageHolder(View itemView) {
                super(itemView);
                RecyclerView rv = (RecyclerView) itemView;
                gridAdapter = new GridItemAdapter();
                rv.setAdapter(gridAdapter);
            }

            void setData(List<DataDTO.AnswerRecordDTO> data, int startIndex) {
                gridAdapter.setData(data, startIndex);
            }
        }
    }

    // ─── Grid Item 适配器 ───────────────────────────────────────

    class GridItemAdapter extends RecyclerView.Adapter<GridItemAdapter.Holder> {
        private final List<DataDTO.AnswerRecordDTO> data = new ArrayList<>();
        private int startIndex;

        /**
         * The list is copied into this adapter's own list. A later change to answerRecords shows
         * up only after the page is rebound.
         */
        void setData(List<DataDTO.AnswerRecordDTO> list, int start) {
            data.clear();
            if (list != null) data.addAll(list);
            this.startIndex = start;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(ViewAnalysisActivity.this);
            tv.setGravity(Gravity.CENTER);
            float density = getResources().getDisplayMetrics().density;
            int margin = (int) (4 * density);
            int screenW = getResources().getDisplayMetrics().widthPixels;
            int totalPad = (int) (40 * density);
            // Each cell is square, with a 4dp margin on every side. This matches the height worked
            // out in setupAnswerSheet.
            int itemW = (screenW - totalPad - margin * 2 * 5) / 5;
            ViewGroup.MarginLayoutParams clp = new ViewGroup.MarginLayoutParams(itemW, itemW);
            clp.setMargins(margin, margin, margin, margin);
            tv.setLayoutParams(clp);
            tv.setTextSize(12);
            return new Holder(tv);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            DataDTO.AnswerRecordDTO record = data.get(position);

            // Labels are global and 1-based. For example, the first cell of the second page has
            // startIndex 15 and shows "16".
            tv.setText(String.valueOf(startIndex + position + 1));

            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(dp(8));

            // Only the exact string "正确" gets the green style. Any other value, including null,
            // gets the red-on-orange style.
            if ("正确".equals(record.getIsCorrect())) {
                bg.setColor(Color.parseColor("#E4F9EE"));
                tv.setTextColor(Color.parseColor("#4CAF50"));
            } else {
                bg.setColor(Color.parseColor("#FFF3E8"));
                tv.setTextColor(Color.parseColor("#D71B1B"));
            }
            tv.setBackground(bg);

            // The 0-based global question index is what gets passed as question_index.
            final int qIndex = startIndex + position;
            tv.setOnClickListener(v -> {
                Intent intent = new Intent(ViewAnalysisActivity.this, DailyPracticeActivity.class);
                intent.putExtra("item_id", itemId);
                intent.putExtra("analysis_mode", true);
                intent.putExtra("question_index", qIndex);
                ArrayList<String> answers = new ArrayList<>();
                // The answers cover every record in order, not only this page. A null record adds
                // an empty string, while a null answer is added as null.
                for (DataDTO.AnswerRecordDTO r : answerRecords) {
                    answers.add(r != null ? r.getCurrentAnswer() : "");
                }
                intent.putStringArrayListExtra("analysis_answers", answers);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
