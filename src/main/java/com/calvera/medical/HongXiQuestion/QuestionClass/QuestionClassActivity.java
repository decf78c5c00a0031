/*
 * Shows one tag's practice questions as a grid of numbered circles, filtered by cut state and
 * question type, and opens the answer screen from the grid or from the start button. init fires
 * two independent POST requests, one for the filter chips and one for the question list. A
 * successful list response renders the grid and then requests the answer records, whose status map
 * recolors the grid on a second render. The selected cut and type strings are shared state: they
 * decide chip highlighting and grid filtering, and they are passed on to the answer screen. After
 * the first resume, each return to the screen reloads the list and the records.
 */
package com.calvera.medical.HongXiQuestion.QuestionClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.QuestionClass.Bean.QuestionListBean;
import com.calvera.medical.HongXiQuestion.QuestionClass.Bean.QuestionRecordBean;
import com.calvera.medical.HongXiQuestion.QuestionClass.Bean.QuestionSearchBean;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.LoadingDialog;
import com.calvera.medical.utils.MmkvUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class QuestionClassActivity extends BaseActivity {
    private static final String TAG = "QuestionClass_TAG";

    private LinearLayout cutContainer;
    private FlexboxLayout typeContainer;
    private GridLayout numberGrid;
    private ScrollView numberScroll;
    private View emptyView;
    private TextView startButton;

    private String tId;
    /**
     * Starts at the match-everything value that renderFilteredNumbers checks for. A chip is
     * highlighted only when its text equals this string exactly.
     */
    private String selectedCut = "全部";
    private String selectedType = "全部";
    /**
     * Replaced by copies from the search response, or refilled in place by renderDefaultFilters.
     * They never become null.
     */
    private List<String> cuts = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    /**
     * Full list from the last successful list response. A question's index here plus one is the
     * number shown on its circle, whatever the filter.
     */
    private List<QuestionListBean.QuestionDTO> allQuestions = new ArrayList<>();
    /**
     * Subset of allQuestions that passes both filters. The start button checks it for emptiness,
     * and grid positions index into it.
     */
    private List<QuestionListBean.QuestionDTO> filteredQuestions = new ArrayList<>();
    /**
     * Maps a normalized question id to its isCorrect text. Each parsed record response clears and
     * refills it.
     */
    private final Map<String, String> questionRecordStatus = new HashMap<>();
    private LoadingDialog loadingDialog;
    /**
     * Lets onResume skip the resume that directly follows init, which has already started the
     * loads.
     */
    private boolean firstResume = true;
    /**
     * Runs on the main thread and holds at most one pending delayed reload. onResume and onDestroy
     * clear it.
     */
    private final Handler recordRefreshHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_question_class;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
        // May be null. value() turns it into an empty string for request params, but the intent
        // extras pass it on unchanged.
        tId = getIntent().getStringExtra("tId");
        findViewById(R.id.question_class_back).setOnClickListener(v -> finish());
        cutContainer = findViewById(R.id.cut_filter_container);
        typeContainer = findViewById(R.id.type_filter_container);
        // On skill pages the type row is hidden, so selectedType keeps its match-everything value
        // and the type filter has no effect.
        if (isSkillPage()) {
            findViewById(R.id.type_filter_row).setVisibility(View.GONE);
        }
        numberGrid = findViewById(R.id.question_number_grid);
        numberScroll = findViewById(R.id.question_number_scroll);
        emptyView = findViewById(R.id.question_empty_view);
        startButton = findViewById(R.id.question_start_button);
        // Opens the filtered set from its first question, marked as not coming from the answer
        // card.
        startButton.setOnClickListener(v -> {
            if (filteredQuestions.isEmpty()) {
                Toast.makeText(this, "当前筛选条件下暂无题目", Toast.LENGTH_SHORT).show();
                return;
            }
            openAnswerPage(0, false);
        });
        // One dialog covers both requests. Each callback dismisses it, so it closes when the first
        // of the two finishes.
        showLoading();
        loadSearchOptions();
        loadQuestionList();
    }

    /**
     * Every failure path (network error, non-200 code, missing data or a parse exception) falls
     * back to the built-in chip lists, so the filter rows are always drawn.
     */
    private void loadSearchOptions() {
        OkHttpUtils.post()
                .url(HongXiApi.HongXi_Question_get_search)
                .addParams("id", value(MmkvUtils.getInstance().getValues("HONGXI_EXAM_ID")))
                .addParams("tagid", value(tId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "筛选条件加载失败", e);
                        renderDefaultFilters();
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "筛选条件响应=" + response);
                        try {
                            QuestionSearchBean searchBean = new Gson().fromJson(response, QuestionSearchBean.class);
                            // Code is compared only after its null check, so a missing code leads
                            // to the defaults rather than an unboxing exception.
                            if (searchBean != null && searchBean.getCode() != null && searchBean.getCode() == 200 && searchBean.getData() != null) {
                                cuts = safeList(searchBean.getData().getCut());
                                types = safeList(searchBean.getData().getType());
                                renderFilters();
                            } else {
                                renderDefaultFilters();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "筛选条件解析失败 response=" + response, e);
                            renderDefaultFilters();
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Requests only page 1 with a page size of 100, so at most one page of questions ever reaches
     * allQuestions.
     */
    private void loadQuestionList() {
        // 根据 HONGXI_THREE_PAGE 选择接口：1=三层，其余=两层
        boolean is3Layer = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        String url = is3Layer ? HongXiApi.HongXi_Question_List2 : HongXiApi.HongXi_Question_List;
        Log.d(TAG, "题目列表请求: type=" + (is3Layer ? "三层" : "两层") + ", url=" + url
                + ", question_tag_id=" + tId + ", page=1, page_size=100");
        OkHttpUtils.post()
                .url(url)
                .addParams("question_tag_id", value(tId))
                .addParams("mobile", value(MmkvUtils.getInstance().getValues("MMKV_PHONE")))
                .addParams("page", "1")
                .addParams("page_size", "100")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        Log.e(TAG, "题目列表加载失败", e);
                        Toast.makeText(QuestionClassActivity.this, "题目加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        Log.d(TAG, "题目列表响应内容=" + response);
                        try {
                            QuestionListBean listBean = new Gson().fromJson(response, QuestionListBean.class);
                            // On success the grid is rendered right away with whatever statuses
                            // the map already holds (none on first load, the previous ones on
                            // reload). loadQuestionRecord then re-renders it with fresh statuses.
                            if (listBean != null && listBean.getCode() != null && listBean.getCode() == 200 && listBean.getData() != null) {
                                allQuestions = listBean.getData().getQuestionList() == null ? new ArrayList<>() : new ArrayList<>(listBean.getData().getQuestionList());
                                renderFilteredNumbers();
                                loadQuestionRecord();
                            } else {
                                // Empties only the grid, not allQuestions, so onResume still
                                // treats the screen as loaded and reloads later.
                                filteredQuestions = new ArrayList<>();
                                renderNumbers(filteredQuestions);
                                // Shows the server message when the body parsed, or a fixed
                                // fallback when Gson returned null.
                                Toast.makeText(QuestionClassActivity.this, listBean == null ? "暂无题目" : listBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A parse failure leaves the current grid and lists as they were.
                            Log.e(TAG, "题目列表解析失败 response=" + response, e);
                            Toast.makeText(QuestionClassActivity.this, "题目数据解析失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Clears and refills the lists in place. The current selections are kept, so a selected value
     * missing from these defaults leaves no chip highlighted.
     */
    private void renderDefaultFilters() {
        cuts.clear();
        cuts.add("全部");
        cuts.add("已斩");
        cuts.add("未斩");
        types.clear();
        types.add("全部");
        types.add("A1型题");
        types.add("A2型题");
        types.add("A3/A4型题");
        types.add("B型题");
        renderFilters();
    }

    /**
     * Rebuilds both chip rows from scratch on every selection change, so the highlight always
     * follows selectedCut and selectedType.
     */
    private void renderFilters() {
        cutContainer.removeAllViews();
        for (String cut : cuts) {
            addCutChip(cut);
        }
        typeContainer.removeAllViews();
        for (String type : types) {
            addTypeChip(type);
        }
    }

    private void addCutChip(String text) {
        TextView chip = createChip(text, text.equals(selectedCut));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(58), dp(36));
        params.rightMargin = dp(8);
        cutContainer.addView(chip, params);
        chip.setOnClickListener(v -> {
            // A tap on the already selected chip does nothing. Any other tap updates the
            // selection, redraws the chips and re-filters the grid.
            if (text.equals(selectedCut)) return;
            selectedCut = text;
            renderFilters();
            renderFilteredNumbers();
        });
    }

    private void addTypeChip(String text) {
        TextView chip = createChip(text, text.equals(selectedType));
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(typeChipWidth(text), dp(34));
        // A flex shrink of 0 keeps each chip at its fixed width, so the row wraps to a new line
        // instead of squeezing labels.
        params.setFlexShrink(0);
        params.setMargins(0, 0, dp(6), dp(10));
        typeContainer.addView(chip, params);
        chip.setOnClickListener(v -> {
            if (text.equals(selectedType)) return;
            selectedType = text;
            renderFilters();
            renderFilteredNumbers();
        });
    }

    /**
     * A question is kept only if it passes both filters. A null cut counts as not cut: with the
     * not-cut filter selected, a question whose getCut() is null is shown. A cut value other than
     * the three known strings matches no question. The type must equal getTypes() exactly.
     */
    private void renderFilteredNumbers() {
        List<QuestionListBean.QuestionDTO> result = new ArrayList<>();
        for (QuestionListBean.QuestionDTO question : allQuestions) {
            boolean cutMatch = "全部".equals(selectedCut)
                    || ("已斩".equals(selectedCut) && Boolean.TRUE.equals(question.getCut()))
                    || ("未斩".equals(selectedCut) && !Boolean.TRUE.equals(question.getCut()));
            boolean typeMatch = "全部".equals(selectedType) || selectedType.equals(question.getTypes());
            if (cutMatch && typeMatch) {
                result.add(question);
            }
        }
        filteredQuestions = result;
        renderNumbers(result);
    }

    /**
     * The selected chip gets white text and the selected background. The others get dark gray text
     * and the normal background.
     */
    private TextView createChip(String text, boolean selected) {
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextSize(14);
        chip.setSingleLine(true);
        chip.setMaxLines(1);
        chip.setGravity(Gravity.CENTER);
        chip.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        chip.setBackgroundResource(selected ? R.drawable.bg_question_filter_selected : R.drawable.bg_question_filter_normal);
        return chip;
    }

    /**
     * Fixed widths for the longer known labels, and 70 dp for any other label, including type
     * names from the server.
     */
    private int typeChipWidth(String text) {
        if ("全部".equals(text)) return dp(54);
        if ("A3/A4型题".equals(text)) return dp(94);
        if ("B型题".equals(text)) return dp(66);
        return dp(70);
    }

    /**
     * Clears and rebuilds every circle on each call. A null or empty list hides the grid, shows
     * the empty view and disables the start button.
     */
    private void renderNumbers(List<QuestionListBean.QuestionDTO> questions) {
        numberGrid.removeAllViews();
        // 答题卡只展示查询结果；为空时显示空视图
        boolean empty = questions == null || questions.isEmpty();
        numberScroll.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // 无题目时开始答题不可点击
        startButton.setEnabled(!empty);
        startButton.setBackgroundColor(Color.parseColor(empty ? "#E9E9E9" : "#E32B26"));
        startButton.setTextColor(Color.parseColor(empty ? "#BDBDBD" : "#FFFFFF"));
        if (empty) {
            return;
        }
        int columnCount = 6;
        int chipSize = 46;
        int horizontalSpacing = 0;
        int verticalSpacing = 22;
        // Each slot takes a sixth of the screen width minus 36 dp. Example at density 3 on a 1080
        // px screen: (1080 - 108) / 6 = 162 px per slot, and a 46 dp chip is 138 px, so the
        // margins below are (162 - 138) / 2 = 12 px on each side. horizontalSpacing gives dp(0) =
        // 0.
        int itemWidth = (getResources().getDisplayMetrics().widthPixels - dp(36)) / columnCount;
        for (int i = 0; i < questions.size(); i++) {
            TextView number = new CutNumberTextView(this);
            // 题号使用全量 allQuestions 索引，筛选不重置编号；未找到时按答题卡列表顺序递增
            int globalIndex = allQuestions.indexOf(questions.get(i));
            int displayIndex = globalIndex >= 0 ? globalIndex + 1 : i + 1;
            number.setText(String.valueOf(displayIndex));
            number.setTextSize(14);
            number.setTextColor(Color.parseColor("#555555"));
            number.setGravity(Gravity.CENTER);
            applyQuestionStatus(number, questions.get(i));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = dp(chipSize);
            params.height = dp(chipSize);
            params.setMargins((itemWidth - dp(chipSize)) / 2 + dp(horizontalSpacing), 0, (itemWidth - dp(chipSize)) / 2 + dp(horizontalSpacing), dp(verticalSpacing));
            // The position passed on is the index in the filtered list, and it goes out together
            // with the current filter strings.
            int startIndex = i;
            number.setOnClickListener(v -> openAnswerPage(startIndex, true));
            numberGrid.addView(number, params);
        }
    }

    /**
     * Records are requested only after a successful list load, and again on each later list
     * reload.
     */
    private void loadQuestionRecord() {
        // 接口：type=按学科_章节练习，packages=学科，exam_type=考试类型
        String packages = value(MmkvUtils.getInstance().getValues("HONGXI_SUBJECT"));
        // 根据 HONGXI_THREE_PAGE 选择接口：1=三层，其余=两层
        boolean is3Layer = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        String examType = value(MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE"));
        // Only the two-layer endpoint infers a missing exam type from the subject. The three-layer
        // endpoint may receive an empty exam_type.
        if (!is3Layer && examType.isEmpty()) {
            examType = packages.contains("技能") ? "实践技能" : "综合笔试";
        }
        String url = is3Layer ? HongXiApi.HongXi_Get_Question_Record2 : HongXiApi.HongXi_Get_Question_Record;

        // 请求参数 Log
        String mobile = value(MmkvUtils.getInstance().getValues("MMKV_PHONE"));
        String questionPaperId = value(tId);
        String type = "按学科_章节练习";
        Log.d(TAG, "===== loadQuestionRecord 请求参数 =====");
        Log.d(TAG, "mobile           = " + mobile);
        Log.d(TAG, "question_paper_id= " + questionPaperId);
        Log.d(TAG, "type             = " + type);
        Log.d(TAG, "packages         = " + packages);
        Log.d(TAG, "exam_type        = " + examType);
        Log.d(TAG, "url              = " + url + ", type=" + (is3Layer ? "三层" : "两层"));
        Log.d(TAG, "========================================");

        OkHttpUtils.post()
                .url(url)
                .addParams("mobile", mobile)
                .addParams("question_paper_id", questionPaperId)
                .addParams("type", type)
                .addParams("packages", packages)
                .addParams("exam_type", examType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the previous statuses stay in the map and the grid is not
                        // redrawn.
                        Log.e(TAG, "答题记录加载失败", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "数据="+response);
                        try {
                            QuestionRecordBean recordBean = new Gson().fromJson(response, QuestionRecordBean.class);
                            // The map is cleared only after Gson parsing succeeds. A body without
                            // data therefore leaves every circle neutral, while a parse exception
                            // keeps the old statuses.
                            questionRecordStatus.clear();
                            List<QuestionRecordBean.RecordDTO> records = recordBean == null || recordBean.getData() == null
                                    ? null : recordBean.getData().getQuestion_record();
                            if (records != null) {
                                for (QuestionRecordBean.RecordDTO record : records) {
                                    if (record.getQuestionId() != null) {
                                        // Ids are normalized so that a record id that arrives as
                                        // 12.0 matches question id 12. A null isCorrect is stored
                                        // as an empty string, which gets no color.
                                        questionRecordStatus.put(normalizeQuestionId(record.getQuestionId()), value(record.getIsCorrect()));
                                    }
                                }
                            }
                            Log.d(TAG, "答题记录加载完成: recordCount=" + (records == null ? 0 : records.size()) + ", statusMap=" + questionRecordStatus);
                            renderFilteredNumbers();
                        } catch (Exception e) {
                            Log.e(TAG, "答题记录解析失败 response=" + response, e);
                        }
                    }
                });
    }

    /**
     * Cut state wins over any answer record. A cut question gets no oval, gray text and the strike
     * overlay, and its record is ignored.
     */
    private void applyQuestionStatus(TextView number, QuestionListBean.QuestionDTO question) {
        if (Boolean.TRUE.equals(question.getCut())) {
            number.setBackground(null);
            number.setTextColor(Color.parseColor("#666666"));
            // Views are recreated on every render, so the cut state is only ever set and never
            // needs clearing.
            if (number instanceof CutNumberTextView) {
                ((CutNumberTextView) number).setCutState(true);
            }
            return;
        }
        String recordId = normalizeQuestionId(question.getId());
        String status = questionRecordStatus.get(recordId);
        int backgroundColor = Color.parseColor("#F5F5F5");
        int textColor = Color.parseColor("#555555");
        // Only these two exact status strings color the circle green or red. Any other value, or
        // no record, leaves it light gray.
        if ("正确".equals(status)) {
            backgroundColor = Color.parseColor("#18B83E");
            textColor = Color.WHITE;
        } else if ("错误".equals(status)) {
            backgroundColor = Color.parseColor("#E32626");
            textColor = Color.WHITE;
        }
        number.setTextColor(textColor);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(backgroundColor);
        number.setBackground(drawable);
    }

    /**
     * Draws a cut number as a gray disc, then the text, then the hongxi_cut drawable centered on
     * top of both.
     */
    private static class CutNumberTextView extends AppCompatTextView {
        private boolean cutState;
        private final Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Drawable cutLineDrawable;

        CutNumberTextView(Context context) {
            super(context);
            // May be null, in which case onDraw draws only the disc and the text.
            cutLineDrawable = AppCompatResources.getDrawable(context, R.drawable.hongxi_cut);
        }

        void setCutState(boolean cutState) {
            this.cutState = cutState;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!cutState) {
                super.onDraw(canvas);
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // Uses half the smaller side, so the disc fits inside the square 46 dp chip.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            cutPaint.setStyle(Paint.Style.FILL);
            cutPaint.setColor(Color.parseColor("#9E9E9E"));
            canvas.drawCircle(cx, cy, radius, cutPaint);
            // Called after the disc so the digits sit on top of it, and before the drawable so the
            // cut mark covers them.
            super.onDraw(canvas);
            if (cutLineDrawable != null) {
                // Example at density 3: the mark is 54 x 90 px. On a 138 px chip its top is 69 -
                // 45 = 24 px and its left is 69 - 27 = 42 px.
                int lineWidth = Math.round(18 * getResources().getDisplayMetrics().density);
                int lineHeight = Math.round(30 * getResources().getDisplayMetrics().density);
                int left = Math.round(cx - lineWidth / 2f);
                int top = Math.round(cy - lineHeight / 2f);
                cutLineDrawable.setBounds(left, top, left + lineWidth, top + lineHeight);
                cutLineDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        // Reloads only if a list was loaded before. It reloads now, and again 800 ms later without
        // the dialog. Removing pending callbacks first keeps rapid resumes from queueing several
        // delayed reloads, though each reload still also triggers a record request.
        if (!allQuestions.isEmpty()) {
            showLoading();
            loadQuestionList();
            recordRefreshHandler.removeCallbacksAndMessages(null);
            recordRefreshHandler.postDelayed(() -> {
                // Skips the delayed reload if the screen is closing or the list has since been
                // emptied.
                if (!isFinishing() && !allQuestions.isEmpty()) {
                    loadQuestionList();
                }
            }, 800);
        }
    }

    /**
     * Converts null to an empty string, trims, and strips a single trailing .0. Example: 105.0
     * becomes "105.0" and then "105". "10.00" stays as it is.
     */
    private String normalizeQuestionId(Object value) {
        if (value == null) {
            return "";
        }
        String text = String.valueOf(value).trim();
        if (text.endsWith(".0")) {
            return text.substring(0, text.length() - 2);
        }
        return text;
    }

    private void openAnswerPage(int position, boolean openFromAnswerCard) {
        // Uses the same skill test as init, so the answer screen matches whether the type row was
        // hidden.
        Class<?> clazz = isSkillPage() ? SkillQuestionAnswerActivity.class : ClassQuestionAnswerActivity.class;
        Intent intent = new Intent(this, clazz)
                .putExtra("tId", tId)
                .putExtra("cut", selectedCut)
                .putExtra("types", selectedType)
                .putExtra("position", position)
                .putExtra("open_from_answer_card", openFromAnswerCard);
        startActivity(intent);
    }

    private <T> List<T> safeList(List<T> source) {
        return source == null ? new ArrayList<>() : new ArrayList<>(source);
    }

    /**
     * Creates the dialog lazily once and reuses it. The isShowing check keeps repeated calls from
     * showing it twice.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "加载中...");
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
     * Adding 0.5 before truncating rounds to the nearest pixel. Example: 46 dp at density 2.75
     * gives 126.5 + 0.5, which is 127 px.
     */
    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    /**
     * Reads storage on every call, so init and openAnswerPage each see the values current at that
     * moment. Either a subject containing 技能 or the exact exam type 实践技能 makes it a skill page.
     */
    private boolean isSkillPage() {
        String subject = value(MmkvUtils.getInstance().getValues("HONGXI_SUBJECT"));
        String examType = value(MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE"));
        return subject.contains("技能") || "实践技能".equals(examType);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed reload and closes the dialog before the activity is torn down.
        recordRefreshHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Maps null to an empty string so that request params and string checks always get a non-null
     * value.
     */
    private String value(String value) {
        return value == null ? "" : value;
    }
}
