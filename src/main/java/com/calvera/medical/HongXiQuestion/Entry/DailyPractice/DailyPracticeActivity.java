/*
 * Runs one question session for a paper. init reads the intent extras and the stored phone number.
 * loadQuestions then fetches the questions, fills userAnswers from server answers, the local cache
 * or answers passed in by the caller, and has buildGroups fold consecutive shared-stem questions
 * into ViewPager2 pages. Each answer picked in the pager is posted at once by saveEachQuestion,
 * the answer-sheet grid mirrors userAnswers and jumps to a question's page, and saveResults
 * submits the whole paper once. MMKV keys built from itemId hold progress, redo and completion
 * flags, the returned record id and, in real-exam mode, an absolute deadline that a CountDownTimer
 * counts toward.
 */
package com.calvera.medical.HongXiQuestion.Entry.DailyPractice;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvera.medical.HongXiQuestion.AutoPaper.AutoPaperReportActivity;
import com.calvera.medical.HongXiQuestion.Entry.Bean.AnswerSheetRecordBean;
import com.calvera.medical.HongXiQuestion.Entry.Bean.PracticreBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All session state lives in these fields. userAnswers is handed to the pager adapter when it is
 * built, and the answer sheet, the back check and the submission all read the same array.
 */
public class DailyPracticeActivity extends BaseActivity {

    private static final String TAG = "TAG_DailyPractice";
    private ViewPager2 viewPager;
    private TextView btnAnswerSheet, btnPrev, btnNext, tvProgress,
            btnSubmit, btnViewResult;
    private TextView tvCountdown;
    private View answerSheetPanel, mask;
    private RecyclerView rvAnswerSheet;
    private AnswerSheetAdapter answerSheetAdapter;
    private DailyPracticePagerAdapter pagerAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Position in this list is the question number used everywhere: userAnswers[i], the indices
     * inside each group, and answer-sheet cell i, which shows the number i+1. The list is replaced
     * as a whole on each successful load.
     */
    private List<PracticreBean.DataDTO> questionList = new ArrayList<>();
    /**
     * Index into groups (pager pages), not into questionList; a group of three questions counts as
     * one step here.
     */
    private int currentGroupIndex = 0;
    private String itemId;
    private String mobile;
    /**
     * Pager pages in order; each holds either one question or a run of consecutive shared-stem
     * questions. Rebuilt from scratch by buildGroups.
     */
    private List<QuestionGroup> groups = new ArrayList<>();
    /**
     * Set when the questions arrive, so the duration sent on each save is whole seconds since the
     * latest load, not since the paper was first opened.
     */
    private long startTime;
    /**
     * Falls back to this literal when the paper_type extra is missing or empty; the value is sent
     * as "type" to every endpoint.
     */
    private String paperType = "每日一练";
    private String paperName = "";
    /**
     * Filled from the "data" field of a successful submit reply and passed to the report screen
     * for auto papers.
     */
    private String submittedRecordId = "";
    private boolean autoPaper;
    /**
     * Number of questions asked of the question endpoint; init clamps it to at least 1.
     */
    private int requestedPaperSize = 10;
    /**
     * True only when paperType equals "全真考场". It turns on the countdown and keeps prev/next
     * hidden.
     */
    private boolean realPaperMode;
    /**
     * Used only when no deadline is stored yet; the default 7200 seconds shows as 02:00:00.
     */
    private int examDurationSeconds = 7200;
    /**
     * Set after a successful submit. It stops per-question saves and lets back leave without the
     * save dialog.
     */
    private boolean allDone = false;
    /**
     * Blocks a second saveResults while one request is in flight. It is cleared in both callbacks
     * and when building the parameters fails.
     */
    private boolean submitting;
    /**
     * Read-only review. Answers come from the server and the analysis_answers extra, and no answer
     * is posted back.
     */
    private boolean analysisMode;
    private int analysisQuestionIndex = 0;
    /**
     * Answers supplied by the caller for review; a non-empty entry i overrides the server answer
     * for question i.
     */
    private ArrayList<String> analysisAnswers = new ArrayList<>();
    private CountDownTimer countDownTimer;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_daily_practice;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));

        // Extras are read before initViews because it checks realPaperMode and analysisMode to
        // decide which buttons show. loadQuestions runs last because it needs itemId, mobile and
        // requestedPaperSize.
        itemId = getIntent().getStringExtra("item_id");
        paperType = getIntent().getStringExtra("paper_type");
        if (paperType == null || paperType.isEmpty()) {
            paperType = "每日一练";
        }
        paperName = getIntent().getStringExtra("paper_name");
        if (paperName == null) {
            paperName = "";
        }
        autoPaper = getIntent().getBooleanExtra("auto_paper", false);
        // A paper_size of 0 or less becomes 1; the exam duration below is clamped the same way.
        requestedPaperSize = Math.max(1, getIntent().getIntExtra("paper_size", 10));
        realPaperMode = "全真考场".equals(paperType);
        examDurationSeconds = Math.max(1, getIntent().getIntExtra("exam_duration_seconds", 7200));
        analysisMode = getIntent().getBooleanExtra("analysis_mode", false);
        // A negative question_index becomes 0, the first question.
        analysisQuestionIndex = Math.max(0, getIntent().getIntExtra("question_index", 0));
        ArrayList<String> analysisAnswerList = getIntent().getStringArrayListExtra("analysis_answers");
        if (analysisAnswerList != null) {
            analysisAnswers = analysisAnswerList;
        }
        // Element 10 of userLoginFields is used only when the MMKV phone is missing or empty and
        // the array has more than 10 entries. Otherwise mobile stays empty and is still sent as an
        // empty parameter.
        mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if (mobile == null || mobile.isEmpty()) {
            mobile = MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10
                    ? MyApplication.userLoginFields[10] : "";
        }

        initViews();
        loadQuestions();
    }

    private void initViews() {
        // The toolbar back button and the system back key share onBackAction, so both get the same
        // save-progress dialog.
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackAction());

        btnAnswerSheet = findViewById(R.id.btn_answer_sheet);
        btnPrev = findViewById(R.id.btn_prev);
        btnNext = findViewById(R.id.btn_next);
        tvProgress = findViewById(R.id.tv_progress);
        btnSubmit = findViewById(R.id.btn_submit);
        btnViewResult = findViewById(R.id.btn_view_result);
        tvCountdown = findViewById(R.id.tv_countdown);
        // The real-exam layout is applied once here; updateBottomBar keeps prev/next hidden
        // afterwards in that mode.
        if (realPaperMode && !analysisMode) {
            configureRealPaperUi();
        }
        // In review, neither submit nor view-result can appear, so nothing can be resubmitted.
        if (analysisMode) {
            btnSubmit.setVisibility(View.GONE);
            btnViewResult.setVisibility(View.GONE);
        }
        mask = findViewById(R.id.mask);
        answerSheetPanel = findViewById(R.id.answer_sheet_panel);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swipes, button taps and answer-sheet jumps all go through setCurrentItem. This
                // callback therefore keeps currentGroupIndex and the bottom bar in step with any
                // of them.
                currentGroupIndex = position;
                updateBottomBar();
                if (pagerAdapter != null) {
                    pagerAdapter.logCurrentQuestion(position);
                }
            }
        });

        btnPrev.setOnClickListener(v -> {
            if (currentGroupIndex > 0) {
                viewPager.setCurrentItem(currentGroupIndex - 1, true);
            }
        });

        // On the last group Next acts as finish. Outside review it calls onSubmitAll, which
        // reveals the submit button only when every question has an answer.
        btnNext.setOnClickListener(v -> {
            if (currentGroupIndex < groups.size() - 1) {
                viewPager.setCurrentItem(currentGroupIndex + 1, true);
            } else {
                if (analysisMode) {
                    return;
                }
                // 最后一组，点击完成 -> 直接交卷
                onSubmitAll();
            }
        });

        // The duplicate-submit and empty-paper guards live inside saveResults.
        btnSubmit.setOnClickListener(v -> saveResults());

        // The completion flag is also written by a successful submit. Auto papers open the report
        // with the record id from that submit; daily papers open ViewAnalysisActivity with
        // item_id. finish removes this screen so back cannot return to a submitted paper.
        btnViewResult.setOnClickListener(v -> {
            // 标记每日一练已完成
            if (!autoPaper && itemId != null) {
                MmkvUtils.getInstance().setValues("DAILY_COMPLETED_" + itemId, "1");
            }
            if (autoPaper) {
                startActivity(new Intent(this, AutoPaperReportActivity.class)
                        .putExtra("paper_id", itemId)
                        .putExtra("paper_name", paperName)
                        .putExtra("question_record_id", submittedRecordId));
            } else {
                startActivity(new Intent(this, ViewAnalysisActivity.class)
                        .putExtra("item_id", itemId));
            }
            finish();
        });

        btnAnswerSheet.setOnClickListener(v -> showAnswerSheet());

        mask.setOnClickListener(v -> hideAnswerSheet());

        rvAnswerSheet = findViewById(R.id.rv_answer_sheet);
        // Five columns here must match the columns value AnswerSheetAdapter uses to size its
        // cells.
        rvAnswerSheet.setLayoutManager(new GridLayoutManager(this, 5));
        answerSheetAdapter = new AnswerSheetAdapter();
        rvAnswerSheet.setAdapter(answerSheetAdapter);

        findViewById(R.id.btn_close_sheet).setOnClickListener(v -> hideAnswerSheet());
    }

    private void updateBottomBar() {
        // Before questions load there are no groups, and this early return avoids indexing into an
        // empty list. The counter shows the first question number of the current group over the
        // total; with groups [0],[1,2,3],[4] on group 1 it reads "2/5".
        if (groups.isEmpty()) return;
        QuestionGroup group = groups.get(currentGroupIndex);
        int currentNum = group.indices.get(0) + 1;  // 当前组第一题题号
        int total = questionList.size();

        tvProgress.setText(currentNum + "/" + total);
        // In review and real-exam mode the counter comes before the label; otherwise the label
        // comes first.
        btnAnswerSheet.setText(analysisMode || realPaperMode ? (currentNum + "/" + total + " 答题卡") : ("答题卡 " + currentNum + "/" + total));

        // This returns before the grid refresh at the end, so in real-exam mode the current-group
        // highlight is redrawn when showAnswerSheet opens the sheet.
        if (realPaperMode && !analysisMode) {
            btnPrev.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            tvProgress.setVisibility(View.VISIBLE);
            return;
        }

        btnPrev.setVisibility(currentGroupIndex == 0 ? View.INVISIBLE : View.VISIBLE);

        // Outside review the last group shows the finish label. In review, Next is hidden on the
        // last group instead.
        if (!analysisMode && currentGroupIndex >= groups.size() - 1) {
            btnNext.setText("完成");
        } else {
            btnNext.setText("下一题");
        }
        btnNext.setVisibility(analysisMode && currentGroupIndex == groups.size() - 1
                ? View.INVISIBLE : View.VISIBLE);

        // Redraws the grid so the current-group highlight follows the page.
        if (answerSheetAdapter != null) {
            answerSheetAdapter.notifyDataSetChanged();
        }
    }

    private void loadQuestions() {
        showLoading();

        // The HONGXI_THREE_PAGE flag picks between two question endpoints. The same flag, read
        // through isThreeLayerSubject, also picks the grouping key and the save and record
        // endpoints.
        boolean threePage = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        String url = threePage ? HongXiApi.HongXi_Daily_Practice2 : HongXiApi.HongXi_Daily_Practice;
        Log.d(TAG, "题目接口类型: " + (threePage ? "三层" : "两层"));
        Log.d(TAG, "请求URL: " + url + " | id=" + itemId + " | mobile=" + mobile);

        // A missing id or mobile is sent as an empty string rather than being omitted.
        OkHttpUtils.post()
                .url(url)
                .addParams("id", itemId != null ? itemId : "")
                .addParams("mobile", mobile != null ? mobile : "")
                .addParams("size", String.valueOf(requestedPaperSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The loading dialog is dismissed on both paths. After a failure the pager
                        // stays empty and there is no retry on this screen.
                        dismissLoading();
                        Log.e(TAG, "加载失败: " + (e != null ? e.getMessage() : "null") + " | code=" + id);
                        Toast.makeText(DailyPracticeActivity.this,
                                "加载失败: " + (e != null ? e.getMessage() : "未知错误"),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        Log.d(TAG, "题目数据: " + response);

                        // Gson throws JsonParseException or a subclass on a malformed body. That
                        // gives a null bean, which ends in the same toast branch as a non-200
                        // code.
                        PracticreBean bean;
                        try {
                            bean = new Gson().fromJson(response, PracticreBean.class);
                        } catch (JsonParseException e) {
                            bean = null;
                        }
                        if (bean != null && bean.getCode() != null && bean.getCode() == 200
                                && bean.getData() != null) {
                            // The session clock starts only once questions are shown.
                            startTime = System.currentTimeMillis();
                            questionList = bean.getData();
                            // A fresh array, one slot per question, replaces any earlier one on
                            // each load.
                            userAnswers = new String[questionList.size()];

                            // 判断是否为重做考试，跳过 current_answer 预填
                            boolean isRedo = "1".equals(MmkvUtils.getInstance().getValues("DAILY_REDO_" + itemId));

                            // Seeding order by mode. Review takes the server answer, then any
                            // caller answer overrides it. Auto papers and redos use only the local
                            // cache, so answers from an earlier attempt on the server are ignored.
                            // Daily practice takes server answers first, then restoreProgress
                            // fills only the blanks: with server "A" and cached "B" for question
                            // 0, the answer stays "A".
                            if (analysisMode) {
                                for (int i = 0; i < questionList.size(); i++) {
                                    Object currentAnswer = questionList.get(i).getCurrent_answer();
                                    // String.valueOf turns the non-null server value into text; an
                                    // empty result counts as no answer.
                                    if (currentAnswer != null && !"".equals(String.valueOf(currentAnswer))) {
                                        userAnswers[i] = String.valueOf(currentAnswer);
                                    }
                                    if (i < analysisAnswers.size()
                                            && analysisAnswers.get(i) != null
                                            && !analysisAnswers.get(i).isEmpty()) {
                                        userAnswers[i] = analysisAnswers.get(i);
                                    }
                                }
                            } else if (autoPaper) {
                                restoreProgress();
                            } else if (isRedo) {
                                // 重做考试：仅恢复本轮本地进度
                                Log.d(TAG, "检测到重做标记，仅恢复本轮本地进度 itemId=" + itemId);
                                restoreProgress();
                            } else {
                                // 每日练习：先用接口返回的 current_answer，再叠加本地缓存
                                for (int i = 0; i < questionList.size(); i++) {
                                    Object ca = questionList.get(i).getCurrent_answer();
                                    if (ca != null && !"".equals(String.valueOf(ca))) {
                                        userAnswers[i] = String.valueOf(ca);
                                    }
                                }
                                restoreProgress();
                            }

                            // 按组号（三层为 fid）和题型分组
                            buildGroups();

                            // 设置 ViewPager
                            pagerAdapter = new DailyPracticePagerAdapter(
                                    DailyPracticeActivity.this, groups, userAnswers,
                                    () -> answerSheetAdapter.notifyDataSetChanged(),
                                    analysisMode);
                            // The adapter is built after grouping and seeding so it gets the final
                            // groups and filled answers; its change callback redraws the grid.
                            // Per-question saving is wired only outside review, so review never
                            // posts answers.
                            if (!analysisMode) {
                                pagerAdapter.setOnAnswerSelectedListener(questionIndex -> saveEachQuestion(questionIndex));
                            }
                            viewPager.setAdapter(pagerAdapter);

                            // 解析模式跳到指定题目所在组，否则恢复到最后作答的组
                            int resumeGroup = analysisMode
                                    ? findGroupForQuestion(analysisQuestionIndex)
                                    : findResumeGroup();
                            // Review opens the group holding the requested question; otherwise the
                            // group of the last answered question opens. currentGroupIndex is set
                            // directly so updateBottomBar below reads the right group whether or
                            // not the page callback has run yet.
                            currentGroupIndex = resumeGroup;
                            viewPager.setCurrentItem(resumeGroup, false);

                            updateBottomBar();
                            // The countdown starts only after a successful load, so a failed load
                            // never starts the exam clock.
                            if (realPaperMode && !analysisMode) {
                                startExamCountdown();
                            }
                            // The server answer-sheet record is merged only for a plain daily
                            // paper. It arrives later and fills only answers that are still empty.
                            if (!autoPaper && !isRedo && !analysisMode) {
                                loadAnswerSheetRecord();
                            }
                        } else {
                            // A null bean shows "数据解析失败"; otherwise the server's msg is shown.
                            Log.e(TAG, "接口返回异常: code=" + (bean != null ? bean.getCode() : "null")
                                    + " msg=" + (bean != null ? bean.getMsg() : ""));
                            Toast.makeText(DailyPracticeActivity.this,
                                    bean != null ? bean.getMsg() : "数据解析失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void buildGroups() {
        // The grouping key is fid for three-layer subjects and the trimmed group number otherwise.
        // A question joins the current group only if it is shared-stem and its key equals the
        // previous question's key. Example with types B, B, A1, B and keys 7, 7, -, 7: the groups
        // are [0,1], [2], [3], because the A1 question resets lastGroupNum to null.
        groups.clear();
        boolean isNewSubject = isThreeLayerSubject();
        QuestionGroup currentGroup = null;
        String lastGroupNum = null;

        for (int i = 0; i < questionList.size(); i++) {
            PracticreBean.DataDTO q = questionList.get(i);
            // Null entries are skipped, so no page shows them. They still count in the total, in
            // the grid and in userAnswers.
            if (q == null) {
                continue;
            }

            String groupNum = isNewSubject
                    ? (q.getFid() != null ? String.valueOf(q.getFid()) : "")
                    : (q.getGroupNum() != null ? q.getGroupNum().trim() : "");
            String types = q.getTypes() != null ? q.getTypes().trim() : "";

            // 仅 B型题/A3/A4型题 且组大小大于 1、组号非空时视为公用题干组
            boolean isSharedStem = ("B型题".equals(types) || "A3/A4型题".equals(types))
                    && q.getGroupSize() != null
                    && q.getGroupSize() > 1
                    && !groupNum.isEmpty();

            if (isSharedStem && groupNum.equals(lastGroupNum) && currentGroup != null) {
                // 加入同组
                currentGroup.questions.add(q);
                currentGroup.indices.add(i);
            } else {
                // 创建新组
                currentGroup = new QuestionGroup();
                currentGroup.questions.add(q);
                currentGroup.indices.add(i);
                currentGroup.groupNum = groupNum;
                currentGroup.isSharedStem = isSharedStem;
                // Recorded for every group of that type, including one-question groups that are
                // not shared-stem.
                currentGroup.isA34Type = "A3/A4型题".equals(types);
                groups.add(currentGroup);
            }

            // 只有 B型题/A3/A4型题 才连续合并，其他题型不缓存
            lastGroupNum = isSharedStem ? groupNum : null;
        }
    }

    /**
     * One pager page. questions and indices are parallel lists in ascending questionList order.
     * currentSubIndex is set by findGroupForQuestion to the position of the requested question
     * within the group.
     */
    static class QuestionGroup {
        String groupNum;
        List<PracticreBean.DataDTO> questions = new ArrayList<>();
        List<Integer> indices = new ArrayList<>();  // 在 questionList 中的索引
        boolean isSharedStem;  // 是否是 B型题/A3/A4型题 公用题干组
        boolean isA34Type;     // 是否是 A3/A4型题
        int currentSubIndex = 0;  // 组内当前子题索引
    }

    private void showAnswerSheet() {
        // Refreshing first makes the highlights match the current page before the panel slides in.
        answerSheetAdapter.notifyDataSetChanged();
        mask.setVisibility(View.VISIBLE);
        answerSheetPanel.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        answerSheetPanel.startAnimation(anim);
    }

    private void hideAnswerSheet() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        answerSheetPanel.startAnimation(anim);
        answerSheetPanel.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
    }

    /**
     * 完成按钮 → 全部作答后进入交卷状态
     */
    private void onSubmitAll() {
        // Counts non-empty answers, and any gap stops here with a count: 10 questions with 8
        // answered shows "还有2题未作答". When complete, the bottom bar switches to a lone submit
        // button; nothing is sent until that button is tapped.
        if (userAnswers == null) return;
        int filled = 0;
        for (String a : userAnswers) {
            if (a != null && !a.isEmpty()) filled++;
        }
        if (filled < questionList.size()) {
            Toast.makeText(this, "还有" + (questionList.size() - filled) + "题未作答",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 切换为交卷状态
        btnPrev.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
        btnAnswerSheet.setVisibility(View.GONE);
    }

    private void saveResults() {
        // Exits when there is no paper id, no questions, or a submit already in flight. submitting
        // is set before the request so a second tap or the timer's onFinish is ignored.
        if (itemId == null || questionList.isEmpty() || submitting) return;
        submitting = true;

        try {
            JSONObject params = new JSONObject();
            params.put("id", itemId);
            params.put("mobile", mobile != null ? mobile : "");
            params.put("type", paperType);
            params.put("num", questionList.size());
            // Integer division gives whole seconds since the last load; 95500 ms gives 95.
            long duration = (System.currentTimeMillis() - startTime) / 1000;
            params.put("duration", duration);

            JSONArray resultArray = new JSONArray();
            // One entry per question in list order, with id 0 when missing and an empty answer for
            // blanks. A real-exam timeout calls this without onSubmitAll's completeness check, so
            // unanswered questions are sent as empty.
            for (int i = 0; i < questionList.size(); i++) {
                PracticreBean.DataDTO q = questionList.get(i);
                JSONObject item = new JSONObject();
                item.put("tid", q.getId() != null ? q.getId() : 0);
                item.put("types", q.getTypes() != null ? q.getTypes() : "");
                item.put("right", q.getRight() != null ? q.getRight() : "");
                item.put("current_answer", userAnswers[i] != null ? userAnswers[i] : "");
                resultArray.put(item);
            }

            params.put("result", resultArray.toString());

            // 根据学科版本选择接口
            boolean isNewSubject = isThreeLayerSubject();
            // The three-layer flag picks the save endpoint, matching the endpoint the questions
            // came from.
            String saveUrl = isNewSubject
                    ? HongXiApi.HongXi_Save_Results2
                    : HongXiApi.HongXi_Save_Results;
            Log.d(TAG, "保存做题记录: type=" + (isNewSubject ? "三层" : "两层") + " url=" + saveUrl + " params=" + params.toString());

            OkHttpUtils.post()
                    .url(saveUrl)
                    .addParams("id", itemId)
                    .addParams("mobile", mobile != null ? mobile : "")
                    .addParams("type", paperType)
                    .addParams("num", String.valueOf(questionList.size()))
                    .addParams("duration", String.valueOf(duration))
                    .addParams("result", resultArray.toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Clearing submitting allows a retry. In real-exam mode the submit
                            // button comes back as "重新交卷", because the timer may already have
                            // finished and no other control remains.
                            submitting = false;
                            if (realPaperMode) {
                                btnSubmit.setText("重新交卷");
                                btnSubmit.setVisibility(View.VISIBLE);
                                tvProgress.setVisibility(View.GONE);
                            }
                            Log.e(TAG, "保存失败: " + (e != null ? e.getMessage() : "null"));
                            Toast.makeText(DailyPracticeActivity.this, "提交失败，请重试",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            submitting = false;
                            Log.d(TAG, "保存结果: " + response);
                            org.json.JSONObject body = null;
                            try {
                                body = new org.json.JSONObject(response);
                            } catch (Exception ignored) {
                            }
                            // The reply counts as failure only when it parses as JSON and has a
                            // code other than 200. A non-JSON body or a missing code counts as
                            // success. Failure reuses onError with null call and exception, so the
                            // retry UI is the same.
                            if (body != null && body.has("code") && body.optInt("code", 200) != 200) {
                                onError(null, null, id);
                                return;
                            }
                            Toast.makeText(DailyPracticeActivity.this, "提交成功",
                                    Toast.LENGTH_SHORT).show();

                            // allDone and stopping the timer come first: a late onFinish will not
                            // resubmit and the pager stops posting single answers.
                            allDone = true;
                            stopExamCountdown();
                            if (realPaperMode) {
                                // Removing the deadline lets a new attempt at the same real paper
                                // start with the full duration.
                                MmkvUtils.getInstance().removeValues(examDeadlineCacheKey());
                            }
                            // 清除重做标记、清除本地进度缓存、标记每日一练已完成
                            if (itemId != null) {
                                // Auto papers only drop their progress cache. Daily papers also
                                // clear the redo flag and mark the paper complete.
                                if (autoPaper) {
                                    MmkvUtils.getInstance().removeValues(progressCacheKey());
                                } else {
                                    MmkvUtils.getInstance().removeValues("DAILY_REDO_" + itemId);
                                    MmkvUtils.getInstance().setValues("DAILY_COMPLETED_" + itemId, "1");
                                    MmkvUtils.getInstance().removeValues(progressCacheKey());
                                }

                                // 从返回结果中提取 questionRecordId
                                try {
                                    // The record id is read from "data" as a string; an empty
                                    // value stores nothing and submittedRecordId keeps its old
                                    // value.
                                    org.json.JSONObject resultJson = new org.json.JSONObject(response);
                                    String recordId = resultJson.optString("data", "");
                                    if (!recordId.isEmpty()) {
                                        submittedRecordId = recordId;
                                        MmkvUtils.getInstance().setValues("DAILY_RECORD_ID_" + itemId, recordId);
                                        Log.d(TAG, "保存 questionRecordId: " + recordId);
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "解析 questionRecordId 失败: " + e.getMessage());
                                }
                            }

                            // After success only view-result remains on the bottom bar.
                            btnSubmit.setVisibility(View.GONE);
                            btnViewResult.setVisibility(View.VISIBLE);
                        }
                    });

        } catch (Exception e) {
            // Reached when JSONObject.put fails while building the parameters; the same retry
            // toast is shown.
            submitting = false;
            Log.e(TAG, "构建保存参数失败: " + e.getMessage());
            Toast.makeText(this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadAnswerSheetRecord() {
        if (itemId == null) return;

        // The packages source differs by layer: HONGXI_PACKAGE for three-layer, HONGXI_SUBJECT
        // otherwise. A two-layer subject with no stored exam type gets "实践技能" when packages
        // contains "技能", else "综合笔试".
        boolean isNewSubject = isThreeLayerSubject();
        String packages = isNewSubject
                ? MmkvUtils.getInstance().getValues("HONGXI_PACKAGE")
                : MmkvUtils.getInstance().getValues("HONGXI_SUBJECT");
        if (packages == null) packages = "";
        String examType = MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE");
        if (isNewSubject) {
            examType = examType != null ? examType : "";
        } else if (examType == null || examType.isEmpty()) {
            examType = packages.contains("技能") ? "实践技能" : "综合笔试";
        }

        Log.d(TAG, "加载答题卡记录: paper_id=" + itemId + ", type=" + (isNewSubject ? "三层" : "两层") + ", exam_type=" + examType);

        OkHttpUtils.post()
                .url(isNewSubject
                        ? HongXiApi.HongXi_Answer_Sheet_Record2
                        : HongXiApi.HongXi_Answer_Sheet_Record)
                .addParams("mobile", mobile != null ? mobile : "")
                .addParams("question_paper_id", itemId)
                .addParams("type", paperType)
                .addParams("packages", packages)
                .addParams("exam_type", examType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is only logged; the answers already seeded stay as they are.
                        Log.e(TAG, "答题卡记录加载失败: " + (e != null ? e.getMessage() : "null"));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "答题卡记录: " + response);

                        AnswerSheetRecordBean bean;
                        try {
                            bean = new Gson().fromJson(response, AnswerSheetRecordBean.class);
                        } catch (JsonParseException e) {
                            bean = null;
                        }
                        if (bean == null || bean.getCode() == null || bean.getCode() != 200
                                || bean.getData() == null) return;

                        // 恢复答案到 userAnswers
                        if (bean.getData().getQuestion_record() != null) {
                            // Each record fills the first question with the same id whose answer
                            // is still empty, then stops. Local answers always win, and a
                            // duplicate id fills one slot per record.
                            for (AnswerSheetRecordBean.DataDTO.QuestionRecordDTO record : bean.getData().getQuestion_record()) {
                                Integer questionId = record.getQuestionId();
                                String answer = record.getCurrentAnswer();
                                if (questionId == null || answer == null || answer.isEmpty()) continue;

                                // 找到 questionId 对应且本地未选的索引
                                for (int i = 0; i < questionList.size(); i++) {
                                    if (questionId.equals(questionList.get(i).getId())
                                            && (userAnswers[i] == null || userAnswers[i].isEmpty())) {
                                        // 只恢复本地未选的
                                        userAnswers[i] = answer;
                                        break;
                                    }
                                }
                            }
                        }

                        // 刷新 UI
                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                        if (answerSheetAdapter != null) {
                            answerSheetAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void saveEachQuestion(int index) {
        // Runs from the pager's answer listener. It skips bad indices, papers already submitted
        // and empty answers.
        if (itemId == null || index < 0 || index >= questionList.size()) return;
        if (allDone) return;

        PracticreBean.DataDTO q = questionList.get(index);
        String answer = userAnswers[index];
        if (answer == null || answer.isEmpty()) return;

        try {
            // Unlike loadAnswerSheetRecord, packages always comes from HONGXI_SUBJECT here. A
            // two-layer exam type containing "综合笔试" is sent as "笔试"; with no stored type, packages
            // "临床技能" gives "实践技能".
            String packages = MmkvUtils.getInstance().getValues("HONGXI_SUBJECT");
            if (packages == null) packages = "";
            boolean isNewSubject = isThreeLayerSubject();
            String examType = MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE");
            if (isNewSubject) {
                examType = examType != null ? examType : "";
            } else if (examType == null || examType.isEmpty()) {
                examType = packages.contains("技能") ? "实践技能" : "笔试";
            } else if (examType.contains("综合笔试")) {
                examType = "笔试";
            }

            // The duration is the running time since load in whole seconds, sent with every single
            // answer.
            long duration = (System.currentTimeMillis() - startTime) / 1000;

            Log.d(TAG, "保存单题: question_id=" + q.getId() + " answer=" + answer + " paper_id=" + itemId);

            OkHttpUtils.post()
                    .url(isNewSubject
                            ? HongXiApi.HongXi_Save_Question_Course2
                            : HongXiApi.HongXi_Save_Each_Question)
                    .addParams("mobile", mobile != null ? mobile : "")
                    .addParams("question_id", String.valueOf(q.getId() != null ? q.getId() : 0))
                    .addParams("current_answer", answer)
                    .addParams("question_paper_id", itemId)
                    .addParams("type", paperType)
                    .addParams("num", String.valueOf(questionList.size()))
                    .addParams("duration", String.valueOf(duration))
                    .addParams("packages", packages)
                    .addParams("exam_type", examType)
                    .build()
                    .execute(new StringCallback() {
                        // Failures are only logged and not retried; the answer stays in
                        // userAnswers and is still covered by the final submit and the local
                        // progress save.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "单题保存失败: " + (e != null ? e.getMessage() : "null"));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d(TAG, "单题保存成功: " + response);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "单题保存参数构建失败: " + e.getMessage());
        }
    }

    private boolean isThreeLayerSubject() {
        // The flag is read fresh on every call, so a change in MMKV affects later requests in the
        // same session.
        return "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    private void onBackAction() {
        // Review, a finished paper or no answers at all exit directly; otherwise the save dialog
        // decides. Leaving does not stop the real-exam clock, because the stored deadline is
        // absolute and time away still counts on return.
        if (analysisMode) {
            finish();
            return;
        }
        if (allDone) {
            finish();
            return;
        }
        // 检查是否有已选择的答案
        boolean hasAnswer = false;
        if (userAnswers != null) {
            for (String a : userAnswers) {
                if (a != null && !a.isEmpty()) {
                    hasAnswer = true;
                    break;
                }
            }
        }
        if (!hasAnswer) {
            finish();
            return;
        }
        showSaveProgressDialog();
    }

    private void showSaveProgressDialog() {
        // 自定义布局
        android.widget.LinearLayout layout = new android.widget.LinearLayout(this);
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        layout.setPadding(dp(24), dp(24), dp(24), dp(16));

        // 消息文字
        android.widget.TextView tvMessage = new android.widget.TextView(this);
        tvMessage.setText("您的做题记录已自动保存，下次进入可继续做题");
        tvMessage.setTextColor(Color.parseColor("#333333"));
        tvMessage.setTextSize(16);
        tvMessage.setLineSpacing(dp(4), 1.0f);
        layout.addView(tvMessage);

        // 按钮行
        android.widget.LinearLayout btnRow = new android.widget.LinearLayout(this);
        btnRow.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        btnRow.setGravity(android.view.Gravity.CENTER);
        android.widget.LinearLayout.LayoutParams btnRowParams = new android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnRowParams.topMargin = dp(24);
        btnRow.setLayoutParams(btnRowParams);

        // 取消按钮
        android.widget.TextView tvCancel = new android.widget.TextView(this);
        tvCancel.setText("取消");
        tvCancel.setTextColor(Color.parseColor("#666666"));
        tvCancel.setTextSize(14);
        tvCancel.setGravity(android.view.Gravity.CENTER);
        tvCancel.setPadding(dp(24), dp(10), dp(24), dp(10));
        android.graphics.drawable.GradientDrawable cancelBg = new android.graphics.drawable.GradientDrawable();
        cancelBg.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        cancelBg.setCornerRadius(dp(18));
        cancelBg.setColor(Color.parseColor("#F5F5F5"));
        tvCancel.setBackground(cancelBg);
        // Width 0 with weight 1 on both buttons splits the row evenly, with the margins making a
        // 24dp gap between them.
        android.widget.LinearLayout.LayoutParams cancelParams = new android.widget.LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        cancelParams.rightMargin = dp(12);
        tvCancel.setLayoutParams(cancelParams);
        btnRow.addView(tvCancel);

        // 确定按钮
        android.widget.TextView tvConfirm = new android.widget.TextView(this);
        tvConfirm.setText("确定");
        tvConfirm.setTextColor(Color.WHITE);
        tvConfirm.setTextSize(14);
        tvConfirm.setGravity(android.view.Gravity.CENTER);
        tvConfirm.setPadding(dp(24), dp(10), dp(24), dp(10));
        android.graphics.drawable.GradientDrawable confirmBg = new android.graphics.drawable.GradientDrawable();
        confirmBg.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        confirmBg.setCornerRadius(dp(18));
        confirmBg.setColor(Color.parseColor("#D71B1B"));
        tvConfirm.setBackground(confirmBg);
        android.widget.LinearLayout.LayoutParams confirmParams = new android.widget.LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        confirmParams.leftMargin = dp(12);
        tvConfirm.setLayoutParams(confirmParams);
        btnRow.addView(tvConfirm);

        layout.addView(btnRow);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(layout)
                .setCancelable(false)
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_white);
        }

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // Confirm caches the answers locally before finishing. Cancel only closes the dialog and
        // stays on the paper.
        tvConfirm.setOnClickListener(v -> {
            saveProgress();
            dialog.dismiss();
            finish();
        });

        dialog.show();
    }

    private int dp(int dp) {
        // The product is truncated toward zero: 24dp at density 2.75 gives 66 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void saveProgress() {
        // The whole array is stored as JSON, unanswered slots as null, under the key for this
        // paper kind. Nothing is saved before the first load allocates userAnswers.
        if (itemId == null || userAnswers == null) return;
        String json = new Gson().toJson(userAnswers);
        MmkvUtils.getInstance().setValues(progressCacheKey(), json);
        Log.d(TAG, "进度已缓存: itemId=" + itemId);
    }

    private void restoreProgress() {
        // This must run after userAnswers is allocated. It fills only empty slots and copies up to
        // the shorter of the two arrays, so a cached array of 12 against 10 questions restores the
        // first 10. Parse errors are logged and leave answers unchanged.
        if (itemId == null) return;
        String json = MmkvUtils.getInstance().getValues(progressCacheKey());
        if (json == null || json.isEmpty()) return;
        try {
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<String[]>() {}.getType();
            String[] saved = new com.google.gson.Gson().fromJson(json, type);
            if (saved != null && userAnswers != null) {
                for (int i = 0; i < Math.min(saved.length, userAnswers.length); i++) {
                    // 只在当前答案为空时用本地缓存填充
                    if ((userAnswers[i] == null || userAnswers[i].isEmpty())
                            && saved[i] != null && !saved[i].isEmpty()) {
                        userAnswers[i] = saved[i];
                    }
                }
                Log.d(TAG, "进度已恢复: itemId=" + itemId);
            }
        } catch (Exception e) {
            Log.e(TAG, "恢复进度失败: " + e.getMessage());
        }
    }

    private String progressCacheKey() {
        // Auto papers and daily papers use separate prefixes, so the same id in both kinds keeps
        // separate progress.
        return (autoPaper ? "AUTO_PAPER_PROGRESS_" : "DAILY_PROGRESS_") + itemId;
    }

    private void configureRealPaperUi() {
        // tvProgress gets new RelativeLayout params; the centering rule applies inside a
        // RelativeLayout parent.
        tvCountdown.setVisibility(View.VISIBLE);
        btnPrev.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        RelativeLayout.LayoutParams progressParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressParams.setMargins(dp(0), dp(4), dp(0), dp(4));
        tvProgress.setLayoutParams(progressParams);
        tvProgress.setGravity(android.view.Gravity.CENTER);
        tvProgress.setTextColor(Color.parseColor("#666666"));
        android.graphics.drawable.GradientDrawable progressBg = new android.graphics.drawable.GradientDrawable();
        progressBg.setColor(Color.parseColor("#F1F1F1"));
        progressBg.setCornerRadius(dp(24));
        tvProgress.setBackground(progressBg);
    }

    private void startExamCountdown() {
        // Any earlier timer is stopped first. parseLong turns a missing or bad value into 0, which
        // stores a new deadline of now plus the duration. An already passed deadline submits at
        // once. Example: 7200 seconds reopened after 30 minutes leaves 5400000 ms, shown as
        // 01:30:00.
        stopExamCountdown();
        long now = System.currentTimeMillis();
        long deadline = parseLong(MmkvUtils.getInstance().getValues(examDeadlineCacheKey()));
        if (deadline <= 0) {
            deadline = now + examDurationSeconds * 1000L;
            MmkvUtils.getInstance().setValues(examDeadlineCacheKey(), String.valueOf(deadline));
        } else if (deadline <= now) {
            tvCountdown.setText("00:00:00");
            Toast.makeText(this, "考试时间已到，正在自动交卷", Toast.LENGTH_SHORT).show();
            saveResults();
            return;
        }
        long remaining = deadline - now;
        updateCountdownText(remaining);
        // Ticks each second with the real remaining time. onFinish submits only if the paper is
        // neither done nor already submitting.
        countDownTimer = new CountDownTimer(remaining, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                tvCountdown.setText("00:00:00");
                if (!allDone && !submitting) {
                    Toast.makeText(DailyPracticeActivity.this, "考试时间已到，正在自动交卷", Toast.LENGTH_SHORT).show();
                    saveResults();
                }
            }
        };
        countDownTimer.start();
    }

    private void updateCountdownText(long millisUntilFinished) {
        // Negative input is floored at 0. 3725000 ms is 3725 s, which splits into 1 h, 2 min and 5
        // s and shows "01:02:05".
        long totalSeconds = Math.max(0L, millisUntilFinished / 1000L);
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        tvCountdown.setText(String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds));
    }

    private long parseLong(String value) {
        try {
            // Null, blank or non-numeric input gives 0L, which startExamCountdown treats as no
            // deadline stored.
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    private String examDeadlineCacheKey() {
        // One deadline per paper id, so reopening the same real paper resumes its clock.
        return "REAL_PAPER_DEADLINE_" + itemId;
    }

    private void stopExamCountdown() {
        // Nulling the field makes repeated calls do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its callbacks do not touch views after destroy, and the
        // loading dialog does not outlive the activity.
        stopExamCountdown();
        dismissLoading();
        super.onDestroy();
    }

    private void showLoading() {
        // No dialog is shown once finishing. One instance is reused across calls.
        if (isFinishing()) return;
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
     * Null until the first successful load, which is why onSubmitAll, onBackAction and
     * saveProgress check for null. There is one slot per question in questionList, and null or
     * empty means unanswered.
     */
    String[] userAnswers;

    /**
     * 查找恢复进度应该跳到的组
     * 找到最后一个有答案的题目，然后定位到它所在的组
     */
    private int findResumeGroup() {
        // 找到最后一个有答案的题目索引
        int lastAnsweredIndex = -1;
        // Scans from the end, so gaps earlier on do not matter: answers at 0, 1 and 4 resume on
        // the group holding question 4. No answer, or an index in no group, gives page 0.
        for (int i = userAnswers.length - 1; i >= 0; i--) {
            if (userAnswers[i] != null && !userAnswers[i].isEmpty()) {
                lastAnsweredIndex = i;
                break;
            }
        }
        if (lastAnsweredIndex < 0) return 0;

        // 找到包含该题目的组
        for (int g = 0; g < groups.size(); g++) {
            if (groups.get(g).indices.contains(lastAnsweredIndex)) {
                Log.d(TAG, "恢复到组: " + g + " (题目索引: " + lastAnsweredIndex + ")");
                return g;
            }
        }
        return 0;
    }

    // ==================== 答题卡适配器 ====================
    class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.Holder> {

        /**
         * Draws one numbered circle per question. Cell size is screen width minus 40dp of side
         * padding and 12dp of margin per cell, divided by 5. At 1080 px and density 3: 1080 - 120
         * - 180 = 780, so each cell is 156 px.
         */
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(DailyPracticeActivity.this);
            tv.setGravity(android.view.Gravity.CENTER);
            float density = getResources().getDisplayMetrics().density;
            int margin = (int) (6 * density);
            int columns = 5;
            int sidePadding = (int) (20f * density * 2);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int available = screenWidth - sidePadding - margin * 2 * columns;
            int size = available / columns;
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            tv.setLayoutParams(lp);
            tv.setTextSize(14);
            tv.setTextColor(Color.parseColor("#999999"));
            return new Holder(tv);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(String.valueOf(position + 1));

            // The current-group highlight takes precedence over the answered style, so an answered
            // question on the shown page looks like the current question.
            boolean hasAnswer = userAnswers[position] != null && !userAnswers[position].isEmpty();
            // 判断该题是否在「当前显示的组」中
            boolean inCurrentGroup = (currentGroupIndex < groups.size())
                    && groups.get(currentGroupIndex).indices.contains(position);

            android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
            bg.setShape(android.graphics.drawable.GradientDrawable.OVAL);

            if (inCurrentGroup) {
                // 当前题目：深灰填充，白色数字
                bg.setColor(Color.parseColor("#666666"));
                tv.setTextColor(Color.WHITE);
            } else if (hasAnswer) {
                // 已答：淡灰底 + 红色边框，深灰数字
                bg.setColor(Color.parseColor("#F5F6FA"));
                bg.setStroke(2, Color.parseColor("#D71B1B"));
                tv.setTextColor(Color.parseColor("#333333"));
            } else {
                // 未答：淡灰底，浅灰数字
                bg.setColor(Color.parseColor("#F5F6FA"));
                tv.setTextColor(Color.parseColor("#999999"));
            }
            tv.setBackground(bg);

            // A tap closes the sheet and jumps without animation to the group holding that
            // question. A question in no group only closes the sheet.
            tv.setOnClickListener(v -> {
                hideAnswerSheet();
                // 找到该题目所在的组并跳转
                for (int g = 0; g < groups.size(); g++) {
                    if (groups.get(g).indices.contains(position)) {
                        viewPager.setCurrentItem(g, false);
                        break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The grid counts every entry in questionList, including null ones that no group
            // holds.
            return questionList.size();
        }

        /**
         * Cells are plain TextViews, so the holder needs only the item view.
         */
        class Holder extends RecyclerView.ViewHolder {
            Holder(View v) {
                super(v);
            }
        }
    }

    /**
     * 查找指定题目所在的组，并设置组内子题索引指向该题
     */
    private int findGroupForQuestion(int questionIndex) {
        // The matching group's currentSubIndex is set to the question's position inside it. When
        // no group holds the question, 0 is returned and no sub-index changes.
        for (int g = 0; g < groups.size(); g++) {
            int subIdx = groups.get(g).indices.indexOf(questionIndex);
            if (subIdx >= 0) {
                groups.get(g).currentSubIndex = subIdx;
                return g;
            }
        }
        return 0;
    }
}
