/*
 * Builds the question-bank home screen: a header with subject, exam type, countdown and either the
 * weekly review or today's skill statistics, a row of quick entries, and a category list shown by
 * subject or by year. Each onResume resets access state, shows a loading dialog and starts
 * independent HTTP requests. Their callbacks fill the header, decide year-question access, and
 * load a category tree that selects one of three layouts: two-layer with subject/year tabs, skill
 * with subjects only, or three-layer with resource packages. Rows are built in code and rebuilt
 * whenever a statistics or access response arrives, reading the shared maps subjectStats and
 * yearDoneCounts and the flags vipResolved and hasYearQuestionAccess. Page kind and request
 * parameters come from values cached under HONGXI_* keys; missing values become empty parameters,
 * and a missing category id skips the tree request.
 */
package com.calvera.medical.HongXiQuestion.Entry.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.Analysis.QuestionAnalysisActivity;
import com.calvera.medical.HongXiQuestion.DiseaseClass.DiseaseClassListActivity;
import com.calvera.medical.HongXiQuestion.Entry.Bean.CategoryListBean;
import com.calvera.medical.HongXiQuestion.Entry.Bean.DayStatisticsBean;
import com.calvera.medical.HongXiQuestion.Entry.Bean.TimeBean;
import com.calvera.medical.HongXiQuestion.Entry.Bean.WeekReviewBean;
import com.calvera.medical.HongXiQuestion.Entry.Bean.YearDoQuestionBean;
import com.calvera.medical.HongXiQuestion.Entry.DailyPractice.ContactRecordActivity;
import com.calvera.medical.HongXiQuestion.Entry.Entrance.HongxiQuestionBankActivity;
import com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity;
import com.calvera.medical.HongXiQuestion.QuestionClass.ClassQuestionAnswerActivity;
import com.calvera.medical.HongXiQuestion.RealPaper.RealPaperActivity;
import com.calvera.medical.HongXiQuestion.StarPractice.StarPracticeActivity;
import com.calvera.medical.HongXiQuestion.WrongQuestion.WrongQuestionReviewActivity;
import com.calvera.medical.NewCourse.ProgressBarView;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.LoadingDialog;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose views are mostly created at runtime; the layout supplies only containers, header
 * texts and fixed entry buttons.
 */
public class QuestionFragment extends BaseFragment {
    private static final String TAG = "QuestionFragment";

    private NestedScrollView scrollView;
    private TextView subjectText;
    private TextView examTypeText;
    private TextView countdownText;
    private TextView weekDoneText;
    private TextView weekIncreaseText;
    private TextView expectedScoreText;
    private TextView scoreLabelText;
    private ProgressBarView scoreProgress;
    private TextView bySubjectTab;
    private TextView byYearTab;
    private LinearLayout modeTabContainer;
    private LinearLayout subjectTabContainer;
    private View subjectSection;
    private View yearSection;
    private View problemsRelative;
    private View skillDayStatistics;
    private LinearLayout subjectList;
    private LinearLayout yearList;
    /**
     * Per-category answer counts and accuracy for the selected subject, keyed by the normalized
     * category name so server bucket keys and tree tagvalues match; cleared on every subject
     * switch and refilled by requestSubjectStats.
     */
    private final Map<String, QuestionStats> subjectStats = new HashMap<>();
    /**
     * Holds two kinds of keys: a bare year tagvalue for the year total, and "year|unit" from
     * yearUnitStatsKey for each exam under a year.
     */
    private final Map<String, Integer> yearDoneCounts = new HashMap<>();
    /**
     * Year tagvalues the user has expanded; kept outside the views so expansion survives the full
     * rebuilds done by renderYearRows.
     */
    private final Set<String> expandedYears = new HashSet<>();
    /**
     * The year nodes last rendered, so refreshYearAccessRows can rebuild the year list when VIP
     * status arrives without another tree request; never null.
     */
    private List<CategoryListBean.DataDTO> currentYearNodes = new ArrayList<>();
    private TextView skillTodayDoneText;
    private TextView skillTodayRankingText;
    private LoadingDialog loadingDialog;
    /**
     * Separate from loadingDialog so that tapping a category row can show feedback that onPause
     * closes without touching the data-loading dialog.
     */
    private LoadingDialog navigationLoadingDialog;

    /**
     * Index into whichever subject list is current; it survives onResume reloads and is clamped
     * against each new list before use.
     */
    private int selectedSubjectIndex;
    /**
     * Touch-down position recorded on ACTION_DOWN and compared on ACTION_UP to detect a horizontal
     * swipe.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Together with vipResolved this gives three states for year exam rows: unresolved shows "…",
     * resolved without access shows the unlock button, resolved with access shows counts and opens
     * the exam.
     */
    private boolean hasYearQuestionAccess;
    private boolean vipResolved;
    /**
     * Subject of the latest statistics request; responses for any other subject are dropped as
     * stale.
     */
    private String currentSubjectName = "";

    @Override
    protected int setLayoutResID() {
        return R.layout.frg_question;
    }

    @Override
    protected void initView(View v) {
        scrollView = v.findViewById(R.id.question_scroll);
        subjectText = v.findViewById(R.id.question_subject_text);
        examTypeText = v.findViewById(R.id.question_exam_type);
        countdownText = v.findViewById(R.id.question_countdown);
        weekDoneText = v.findViewById(R.id.question_week_done);
        weekIncreaseText = v.findViewById(R.id.question_week_increase);
        expectedScoreText = v.findViewById(R.id.question_expected_score);
        scoreLabelText = v.findViewById(R.id.question_score_label);
        skillTodayDoneText = v.findViewById(R.id.skill_today_done);
        skillTodayRankingText = v.findViewById(R.id.skill_today_ranking);
        scoreProgress = v.findViewById(R.id.question_score_progress);

        bySubjectTab = v.findViewById(R.id.tab_by_subject);
        byYearTab = v.findViewById(R.id.tab_by_year);
        modeTabContainer = v.findViewById(R.id.question_mode_tab_container);
        subjectTabContainer = v.findViewById(R.id.question_subject_tab_container);
        subjectSection = v.findViewById(R.id.subject_section);
        yearSection = v.findViewById(R.id.year_section);
        problemsRelative = v.findViewById(R.id.problems_relative);
        skillDayStatistics = v.findViewById(R.id.skill_day_statistics);
        subjectList = v.findViewById(R.id.subject_list_container);
        yearList = v.findViewById(R.id.year_list_container);
        // On the three-layer page, walk up from the exam-type text to the first RelativeLayout
        // ancestor below the root and hide it, removing the whole exam-type block; if no such
        // ancestor exists nothing is hidden.
        if (isThreeLayerPage()) {
            View examTypeContainer = examTypeText;
            while (examTypeContainer.getParent() instanceof View && examTypeContainer.getParent() != v) {
                examTypeContainer = (View) examTypeContainer.getParent();
                if (examTypeContainer instanceof RelativeLayout) {
                    examTypeContainer.setVisibility(View.GONE);
                    break;
                }
            }
            v.findViewById(R.id.question_star_entry).setVisibility(View.GONE);
            modeTabContainer.setVisibility(View.GONE);
        }
        // isSkillPage returns false on a three-layer page, so at most one of these two branches
        // runs.
        if (isSkillPage()) {
            problemsRelative.setVisibility(View.GONE);
            skillDayStatistics.setVisibility(View.VISIBLE);
            modeTabContainer.setVisibility(View.GONE);
            yearSection.setVisibility(View.GONE);
            configureSkillQuickEntries(v);
        }

        // Shows fixed rows with no category node, so they have no click handler and no progress
        // fill, until renderCategoryList replaces the list contents.
        renderFakeLists();
        scoreProgress.setProgress(4, 500);

        // These listeners belong to the tab views from the layout; rebuildModeTabs later swaps in
        // new tab views with their own listeners.
        bySubjectTab.setOnClickListener(view -> setMode(true));
        byYearTab.setOnClickListener(view -> setMode(false));

        v.findViewById(R.id.question_subject_selector).setOnClickListener(view ->
                startActivity(new Intent(requireContext(), HongxiQuestionBankActivity.class).putExtra("edit", true)));
        v.findViewById(R.id.question_daily_entry).setOnClickListener(view ->
                startActivity(new Intent(requireContext(), ContactRecordActivity.class)));
        v.findViewById(R.id.question_star_entry).setOnClickListener(view ->
                startActivity(new Intent(requireContext(), StarPracticeActivity.class)));
        v.findViewById(R.id.question_exam_entry).setOnClickListener(view ->
                startActivity(new Intent(requireContext(), RealPaperActivity.class)));
        v.findViewById(R.id.question_wrong_entry).setOnClickListener(view ->
                startActivity(new Intent(requireContext(), WrongQuestionReviewActivity.class)));
        // On the skill page configureSkillQuickEntries has already detached this entry from the
        // view tree, so the lookup can return null there.
        View groupEntry = v.findViewById(R.id.question_group_entry);
        if (groupEntry != null) {
            groupEntry.setOnClickListener(view -> {
                if (getActivity() instanceof HmePageActivity) {
                    ((HmePageActivity) getActivity()).selectExamTab();
                }
            });
        }
        v.findViewById(R.id.problems_relative).setOnClickListener(view -> startActivity(new Intent(requireContext(), QuestionAnalysisActivity.class)));

        //记录默认显示模式，后续接口返回后再决定是否允许切换
        setMode(true);
        // Must run after scrollView and the mode tabs are assigned, since the touch listener reads
        // them.
        installHorizontalSwipe();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        // Resetting to unresolved makes year exam rows show "…" until requestVipAccess answers,
        // rather than reusing a stale access decision.
        vipResolved = false;
        hasYearQuestionAccess = false;
        // Runs before the requests because requestCountdown, requestThisWeekReview and isSkillPage
        // read the exam-type text it sets.
        updateHeaderFromCache();
        requestVipAccess();
        requestCountdown();
        if (isSkillPage()) {
            requestDayStatistics();
        } else {
            requestThisWeekReview();
        }
        requestCategoryList();
    }

    /**
     * 从缓存读取页面抬头信息（科目与考试类型）。
     */
    private void updateHeaderFromCache() {
        // Only a non-empty cached subject replaces the header; otherwise the text already in the
        // view is kept.
        String subjectName = MmkvUtils.getInstance().getValues("HONGXI_SUBJECT");
        if (subjectName != null && !subjectName.isEmpty()) {
            subjectText.setText(subjectName);
        }
        String subjectTitle = subjectText.getText().toString();
        // Three-layer pages read the cached exam type; other pages derive it from the subject
        // title, e.g. a title containing 技能 gives 实践技能 and any other title gives 综合笔试.
        String examTypeName = isThreeLayerPage()
                ? MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE")
                : subjectTitle.contains("技能") ? "实践技能" : "综合笔试";
        // Guards the three-layer branch, whose cached value may be missing.
        if (examTypeName == null || examTypeName.isEmpty()) {
            examTypeName = "综合笔试";
        }
        examTypeText.setText(examTypeName);
    }

    /**
     * 请求距离考试的天数并展示。
     */
    private void requestCountdown() {
        // Captured once so the callback uses the page kind at request time.
        boolean threeLayerPage = isThreeLayerPage();
        String packageId = MmkvUtils.getInstance().getValues("HONGXI_EXAM_ID");
        String examType = threeLayerPage ? MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE") : examTypeText.getText().toString();
        // Missing cache values are sent as empty parameters.
        if (packageId == null) {
            packageId = "";
        }
        if (examType == null) {
            examType = "";
        }
        OkHttpUtils.post()
                .url(HongXiApi.HongXi_Time_exam)
                .addParams("exam", packageId)
                .addParams("type", examType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            TimeBean timeBean = new Gson().fromJson(response, TimeBean.class);
                            // Only a code-200 response with data updates the view; errors and
                            // parse failures leave the previous text in place.
                            if (timeBean != null && timeBean.getCode() == 200 && timeBean.getData() != null) {
                                if (threeLayerPage) {
                                    //三层页在成绩预测区以红色展示距考天数，进度环填满
                                    expectedScoreText.setText(String.valueOf(timeBean.getData()));
                                    scoreLabelText.setText("距离考试天数");
                                    expectedScoreText.setTextColor(Color.parseColor("#D71B1B"));
                                    scoreProgress.setRingStyle(0, Color.parseColor("#FF0000"), 7, 7);
                                    scoreProgress.setProgress(100, 500);
                                } else {
                                    // Two-layer pages show the day count in the separate countdown
                                    // text instead of the score ring.
                                    countdownText.setText(String.valueOf(timeBean.getData()));
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * 请求顶部本周复习数据；二层/三层使用不同接口和 packages 参数。
     */
    private void requestThisWeekReview() {
        // Same phone lookup as getMobile: cached phone first, otherwise the eleventh login field
        // when that array is long enough, else empty.
        String mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if (mobile == null || mobile.isEmpty()) {
            mobile = MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10 ? MyApplication.userLoginFields[10] : "";
        }
        // Same test as isThreeLayerPage.
        boolean threeLayerPage = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        // Two-layer pages send the header exam type set by updateHeaderFromCache; three-layer
        // pages replace it with the cached one.
        String examType = examTypeText.getText().toString();
        if (threeLayerPage) {
            examType = MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE");
            if (examType == null) {
                examType = "";
            }
        }
        // The three-layer page uses a different endpoint and sends the cached package instead of
        // the subject name as packages.
        String path = threeLayerPage ? HongXiApi.HongXi_This_Week_Review2 : HongXiApi.HongXi_This_Week_Review;
        String packages = threeLayerPage ? MmkvUtils.getInstance().getValues("HONGXI_PACKAGE") : MmkvUtils.getInstance().getValues("HONGXI_SUBJECT");
        if (packages == null) {
            packages = "";
        }
        Log.d("QuestionFragment_TAG", "本周复习: type=" + (threeLayerPage ? "三层" : "两层")
                + ", url=" + path
                + ", packages=" + packages
                + ", exam_type=" + examType
                + ", mobile=" + mobile);
        OkHttpUtils.post()
                .url(path)
                .addParams("packages", packages)
                .addParams("exam_type", examType)
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            WeekReviewBean weekReviewBean = new Gson().fromJson(response, WeekReviewBean.class);
                            // The boxed code is null-checked first so a response without a code is
                            // skipped instead of throwing on unboxing.
                            if (weekReviewBean != null && weekReviewBean.getCode() != null
                                    && weekReviewBean.getCode() == 200
                                    && weekReviewBean.getData() != null) {
                                updateWeekReview(weekReviewBean.getData());
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * 技能页顶部展示“今日答题/今日排名”，数据来自今日统计接口。
     */
    private void requestDayStatistics() {
        // Skill pages are never three-layer, so this resolves to the cached subject name.
        String packages = packageName();
        Log.d(TAG, "技能今日统计: url=" + HongXiApi.HongXi_Get_Day_Statist
                + ", packages=" + packages + ", exam_type=实践技能"
                + ", mobile=" + getMobile());
        OkHttpUtils.post()
                .url(HongXiApi.HongXi_Get_Day_Statist)
                .addParams("mobile", getMobile())
                .addParams("packages", packages)
                .addParams("exam_type", "实践技能")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //技能统计失败不影响题目加载，保留顶部默认值即可。
                        Log.e(TAG, "技能今日统计请求失败", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            DayStatisticsBean dayStatisticsBean = new Gson().fromJson(response, DayStatisticsBean.class);
                            if (dayStatisticsBean != null && dayStatisticsBean.getCode() != null
                                    && dayStatisticsBean.getCode() == 200
                                    && dayStatisticsBean.getData() != null) {
                                DayStatisticsBean.DataDTO data = dayStatisticsBean.getData();
                                // Missing fields fall back to zero so the header still renders.
                                int allNum = data.getAllNum() == null ? 0 : data.getAllNum();
                                double accuracy = data.getAccuracy() == null ? 0d : data.getAccuracy();
                                int rankingNum = data.getRankingNum() == null ? 0 : data.getRankingNum();
                                // Accuracy arrives as a fraction; e.g. allNum 12 and accuracy
                                // 0.756 give "12 正确率：76%".
                                skillTodayDoneText.setText(String.format(Locale.CHINA, "%d 正确率：%.0f%%", allNum, accuracy * 100));
                                // A ranking of zero or less shows 未上榜 instead of a number.
                                skillTodayRankingText.setText(rankingNum > 0 ? String.valueOf(rankingNum) : "未上榜");
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "技能今日统计解析失败: " + response, ex);
                        }
                    }
                });
    }

    /**
     * 请求当前考试 ID 的分类树，后续模式、科目、年份都从这里解析。
     */
    private void requestCategoryList() {
        // Three-layer pages load the tree under the cached sub id; others under the exam id.
        // Without an id the loading dialog is closed and the lists keep their current rows.
        String cateId = isThreeLayerPage() ? MmkvUtils.getInstance().getValues("HONGXI_EXAM_SUB_ID") : MmkvUtils.getInstance().getValues("HONGXI_EXAM_ID");
        if (cateId == null || cateId.isEmpty()) {
            dismissLoading();
            return;
        }
        // Timestamp in whole seconds, matching the ts parameter.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // MD5 hex of timestamp, a fixed string, the category id and the level; the trailing 4 is
        // appended as the character "4" by string concatenation, matching the level parameter.
        String sign = MyUtils.md5Hex(ts + "YOUR_SIGN_SALT" + cateId + 4);
        OkHttpUtils.post().url(HongXiApi.HongXi_Get_Category_List_Id)
                .addParams("cateId", cateId)
                .addParams("level", "4")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("QuestionFragment_TAG", response);
                        try {
                            // Every failure branch closes the loading dialog; on success the
                            // render path closes it.
                            CategoryListBean categoryListBean = new Gson().fromJson(response, CategoryListBean.class);
                            if (categoryListBean != null && categoryListBean.getCode() != null
                                    && categoryListBean.getCode() == 200 && categoryListBean.getData() != null) {
                                renderCategoryList(categoryListBean.getData());
                            } else {
                                dismissLoading();
                            }
                        } catch (Exception ignored) {
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * 把分类树渲染成页面的“按学科/按年份”两个列表。
     */
    private void renderCategoryList(CategoryListBean.DataDTO rootCategory) {
        // Dispatch on page kind: three-layer and skill pages use their own layouts; the rest
        // continue with the subject/year layout.
        if (isThreeLayerPage()) {
            renderThreeLayerCategoryList(rootCategory);
            return;
        }
        if (isSkillPage()) {
            renderSkillCategoryList(rootCategory);
            return;
        }
        //优先定位到与当前考试类型同名的节点，找不到时使用根节点。
        CategoryListBean.DataDTO currentCategory = findNode(rootCategory, examTypeText.getText().toString());
        if (currentCategory == null) {
            currentCategory = rootCategory;
        }
        // Only direct children with these exact names are used as the two mode groups.
        CategoryListBean.DataDTO subjectGroup = findDirectChild(currentCategory, "按学科");
        CategoryListBean.DataDTO yearGroup = findDirectChild(currentCategory, "按年份");
        // With neither group there is nothing to render, so the existing rows stay and loading
        // ends.
        if (subjectGroup == null && yearGroup == null) {
            dismissLoading();
            return;
        }
        // Tabs are rebuilt first so the mode matches which groups exist before rows are drawn.
        rebuildModeTabs(subjectGroup, yearGroup);
        if (subjectGroup != null) {
            // Clearing first makes the initial rows show zero answered and the node's own accuracy
            // until statistics arrive.
            subjectStats.clear();
            rebuildSubjectTabs(subjectGroup.getChild());
            List<CategoryListBean.DataDTO> subjectCategories = subjectGroup.getChild();
            if (subjectCategories == null || subjectCategories.isEmpty()) {
                subjectList.removeAllViews();
                dismissLoading();
            } else {
                // Clamp the remembered index to the new list, e.g. index 5 with 3 subjects becomes
                // 2.
                selectedSubjectIndex = Math.max(0, Math.min(selectedSubjectIndex, subjectCategories.size() - 1));
                // Rows are drawn immediately and redrawn by requestSubjectStats once counts
                // arrive; that response also closes the loading dialog.
                renderCategoryRows(subjectList, subjectCategories.get(selectedSubjectIndex).getChild());
                requestSubjectStats(subjectCategories.get(selectedSubjectIndex));
            }
        } else {
            // No subject statistics request will run, so loading ends here.
            dismissLoading();
        }
        if (yearGroup != null) {
            yearDoneCounts.clear();
            // A null child list becomes an empty list so later refreshes never see null.
            currentYearNodes = yearGroup.getChild() == null ? new ArrayList<>() : yearGroup.getChild();
            renderYearRows(currentYearNodes);
            requestYearStats(currentYearNodes);
        }
    }

    /**
     * 技能库只展示按学科列表，不展示按年份，科目取自“实践技能”节点。
     */
    private void renderSkillCategoryList(CategoryListBean.DataDTO rootCategory) {
        modeTabContainer.setVisibility(View.GONE);
        subjectSection.setVisibility(View.VISIBLE);
        yearSection.setVisibility(View.GONE);
        // Depth-first search for the first node named 实践技能; the root is used when none exists.
        CategoryListBean.DataDTO skillCategory = findNode(rootCategory, "实践技能");
        if (skillCategory == null) {
            skillCategory = rootCategory;
        }
        List<CategoryListBean.DataDTO> subjects = skillCategory == null ? null : skillCategory.getChild();
        if (subjects == null || subjects.isEmpty()) {
            subjectTabContainer.removeAllViews();
            subjectList.removeAllViews();
            dismissLoading();
            return;
        }
        selectedSubjectIndex = Math.max(0, Math.min(selectedSubjectIndex, subjects.size() - 1));
        rebuildSubjectTabs(subjects);
        CategoryListBean.DataDTO currentSubject = subjects.get(selectedSubjectIndex);
        subjectStats.clear();
        List<CategoryListBean.DataDTO> chapters = currentSubject.getChild();
        // A subject with no chapters shows the subject list itself as rows.
        renderCategoryRows(subjectList, chapters == null || chapters.isEmpty() ? subjects : chapters);
        // The loading dialog closes when this statistics response arrives.
        requestSubjectStats(currentSubject);
    }

    /**
     * 三层模式没有顶部“按学科/按年份”切换，只展示当前选中科目下的资源包。
     */
    private void renderThreeLayerCategoryList(CategoryListBean.DataDTO rootCategory) {
        modeTabContainer.setVisibility(View.GONE);
        subjectSection.setVisibility(View.VISIBLE);
        yearSection.setVisibility(View.GONE);
        // Subjects come from the 按学科 child when present, otherwise directly from the root's
        // children.
        CategoryListBean.DataDTO subjectGroup = rootCategory == null ? null : findDirectChild(rootCategory, "按学科");
        List<CategoryListBean.DataDTO> subjects = null;
        if (subjectGroup != null) {
            subjects = subjectGroup.getChild();
        } else if (rootCategory != null) {
            subjects = rootCategory.getChild();
        }
        if (subjects == null || subjects.isEmpty()) {
            subjectTabContainer.removeAllViews();
            subjectList.removeAllViews();
            dismissLoading();
            return;
        }
        selectedSubjectIndex = Math.max(0, Math.min(selectedSubjectIndex, subjects.size() - 1));
        rebuildSubjectTabs(subjects);
        CategoryListBean.DataDTO currentSubject = subjects.get(selectedSubjectIndex);
        List<CategoryListBean.DataDTO> resourcePackages = currentSubject.getChild();
        // A subject with no packages shows the subject list itself as rows.
        renderCategoryRows(subjectList, resourcePackages == null || resourcePackages.isEmpty() ? subjects : resourcePackages);
        // Three-layer pages request no subject statistics, so loading ends as soon as rows are
        // drawn, with zero answered and node accuracy.
        dismissLoading();
    }

    /**
     * 按当前分类树重建“按学科/按年份”模式页签，并根据节点是否存在决定是否可点击。
     */
    private void rebuildModeTabs(CategoryListBean.DataDTO subjectGroup, CategoryListBean.DataDTO yearGroup) {
        // The layout's tab views are replaced; the fields now point at the new views, which
        // updateModeTab and the swipe handler read.
        modeTabContainer.removeAllViews();
        bySubjectTab = createModeTab("按学科", subjectGroup != null);
        byYearTab = createModeTab("按年份", yearGroup != null);
        modeTabContainer.addView(bySubjectTab);
        modeTabContainer.addView(byYearTab);
        bySubjectTab.setOnClickListener(view -> setMode(true));
        byYearTab.setOnClickListener(view -> setMode(false));
        // Starts in subject mode when that group exists, otherwise in year mode.
        setMode(subjectGroup != null);
    }

    /**
     * 创建“按学科/按年份”文本切换项。
     */
    private TextView createModeTab(String title, boolean enabled) {
        // A tab created disabled does not fire its click listener, and the swipe handler checks
        // isEnabled, so a missing group cannot be switched to.
        TextView tab = text(title, 15, Color.parseColor("#333333"));
        tab.setGravity(Gravity.CENTER);
        tab.setTypeface(null, Typeface.BOLD);
        tab.setEnabled(enabled);
        // The subject tab is 84dp wide, the year tab 76dp.
        tab.setLayoutParams(new LinearLayout.LayoutParams(dp(title.equals("按学科") ? 84 : 76), dp(32)));
        return tab;
    }

    /**
     * 按科目列表生成上方横向 tab，点击后切换下方分类数据。
     */
    private void rebuildSubjectTabs(List<CategoryListBean.DataDTO> subjects) {
        subjectTabContainer.removeAllViews();
        if (subjects == null) {
            return;
        }
        // Clamped locally for highlighting only; the field itself is not written back here.
        int safeSelectedIndex = Math.max(0, Math.min(selectedSubjectIndex, subjects.size() - 1));
        for (int i = 0; i < subjects.size(); i++) {
            CategoryListBean.DataDTO subject = subjects.get(i);
            boolean selected = i == safeSelectedIndex;
            LinearLayout tab = new LinearLayout(requireContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            TextView tabText = text(subject.getTagvalue(), selected ? 18 : 16, Color.parseColor(selected ? "#333333" : "#666666"));
            tabText.setGravity(Gravity.CENTER);
            tabText.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // Zero height with weight 1 lets the text fill the space above the indicator, keeping
            // the indicator at the bottom.
            tab.addView(tabText, new LinearLayout.LayoutParams(-2, 0, 1));
            View indicator = new View(requireContext());
            indicator.setBackgroundResource(R.drawable.bg_question_subject_indicator);
            indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(dp(13), dp(3));
            indicatorParams.bottomMargin = dp(3);
            tab.addView(indicator, indicatorParams);
            subjectTabContainer.addView(tab, new LinearLayout.LayoutParams(-2, -1));
            // Copy of the loop index for the click lambda.
            int index = i;
            // Restyles the existing tabs in place instead of rebuilding them; this relies on each
            // tab holding its text at child 0 and its indicator at child 1, as built above.
            tab.setOnClickListener(view -> {
                selectedSubjectIndex = index;
                for (int childIndex = 0; childIndex < subjectTabContainer.getChildCount(); childIndex++) {
                    LinearLayout childTab = (LinearLayout) subjectTabContainer.getChildAt(childIndex);
                    TextView childText = (TextView) childTab.getChildAt(0);
                    View childIndicator = childTab.getChildAt(1);
                    boolean childSelected = childIndex == index;
                    childText.setTextSize(TypedValue.COMPLEX_UNIT_SP, childSelected ? 18 : 16);
                    childText.setTypeface(null, childSelected ? Typeface.BOLD : Typeface.NORMAL);
                    childText.setTextColor(Color.parseColor(childSelected ? "#333333" : "#666666"));
                    childIndicator.setVisibility(childSelected ? View.VISIBLE : View.INVISIBLE);
                }
                // Cleared so the new subject's rows do not show the previous subject's counts
                // while its statistics load.
                subjectStats.clear();
                // A subject with null children leaves the list empty, since renderCategoryRows
                // returns after clearing the container.
                renderCategoryRows(subjectList, subject.getChild());
                if (!isThreeLayerPage()) {
                    //三层页不请求科目统计。
                    requestSubjectStats(subject);
                }
            });
        }
    }

    /**
     * 将子知识点按后台顺序逐行渲染到指定容器。
     */
    private void renderCategoryRows(LinearLayout container, List<CategoryListBean.DataDTO> categories) {
        // Rows follow the order of the list given; the container is always cleared first, even
        // when the list is null.
        container.removeAllViews();
        if (categories == null) {
            return;
        }
        for (CategoryListBean.DataDTO category : categories) {
            int totalCount = category.getQuestionCount() == null ? 0 : category.getQuestionCount();
            // Looked up by normalized name, the same form requestSubjectStats stores.
            QuestionStats stats = subjectStats.get(normalizeCategoryKey(category.getTagvalue()));
            int doneCount = stats == null ? 0 : stats.answered;
            String info = doneCount + "/" + totalCount + "道  正确率"
                    + formatAccuracy(stats == null ? category.getAccuracy() : Double.valueOf(stats.accuracy));
            Log.d(TAG, "学科统计匹配: tagvalue=" + category.getTagvalue()
                    + ", answered=" + doneCount + ", total=" + totalCount
                    + ", matched=" + (stats != null));
            addSubjectRow(container, category.getTagvalue(), info, category);
        }
    }

    /**
     * Rebuilds the whole year list; called on the initial render, on each per-year statistics
     * response and when VIP status resolves.
     */
    private void renderYearRows(List<CategoryListBean.DataDTO> yearCategories) {
        yearList.removeAllViews();
        if (yearCategories == null) {
            return;
        }
        for (CategoryListBean.DataDTO yearCategory : yearCategories) {
            addYearRow(yearList, yearCategory);
        }
    }

    /**
     * Builds one year: a title row with a chevron, a progress line, and a collapsible block
     * holding that year's exams.
     */
    private void addYearRow(LinearLayout parent, CategoryListBean.DataDTO yearCategory) {
        LinearLayout yearBlock = new LinearLayout(requireContext());
        yearBlock.setOrientation(LinearLayout.VERTICAL);
        yearBlock.setPadding(dp(20), dp(10), dp(18), dp(6));
        parent.addView(yearBlock, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout yearRow = new LinearLayout(requireContext());
        yearRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = text(yearCategory.getTagvalue(), 16, Color.parseColor("#333333"));
        title.setTypeface(null, Typeface.BOLD);
        yearRow.addView(title, new LinearLayout.LayoutParams(0, dp(28), 1));
        ImageView arrow = new ImageView(requireContext());
        arrow.setImageResource(R.drawable.chevron_down);
        arrow.setColorFilter(Color.parseColor("#999999"));
        arrow.setPadding(dp(5), dp(5), dp(5), dp(5));
        yearRow.addView(arrow, new LinearLayout.LayoutParams(dp(28), dp(28)));
        yearBlock.addView(yearRow);

        LinearLayout progressRow = new LinearLayout(requireContext());
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        View progressBar = new View(requireContext());
        progressBar.setBackgroundResource(R.drawable.bg_question_row_progress);
        progressRow.addView(progressBar, new LinearLayout.LayoutParams(dp(112), dp(4)));
        int yearTotal = yearCategory.getQuestionCount() == null ? 0 : yearCategory.getQuestionCount();
        // Looked up by the raw tagvalue, the same form requestSingleYearStats uses when storing
        // the year total.
        int yearAnswered = yearDoneCounts.containsKey(yearCategory.getTagvalue()) ? yearDoneCounts.get(yearCategory.getTagvalue()) : 0;
        // Year accuracy always comes from the tree node; only the answered count comes from the
        // statistics.
        TextView progressText = text(yearAnswered + "/" + yearTotal + "道 正确率" + formatAccuracy(yearCategory.getAccuracy()), 12, Color.parseColor("#999999"));
        LinearLayout.LayoutParams progressTextParams = new LinearLayout.LayoutParams(-2, dp(20));
        progressTextParams.leftMargin = dp(10);
        progressRow.addView(progressText, progressTextParams);
        yearBlock.addView(progressRow);

        LinearLayout unitBlock = new LinearLayout(requireContext());
        unitBlock.setOrientation(LinearLayout.VERTICAL);
        // Expansion is read from expandedYears so a rebuild keeps the same years open.
        boolean expanded = expandedYears.contains(yearCategory.getTagvalue());
        unitBlock.setVisibility(expanded ? View.VISIBLE : View.GONE);
        unitBlock.setPadding(dp(10), dp(4), dp(10), dp(10));
        unitBlock.setBackgroundResource(R.drawable.bg_question_year_children);
        unitBlock.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        // Children are clipped to the background's outline.
        unitBlock.setClipToOutline(true);
        // An empty listener makes the block clickable so taps inside it, outside the exam rows,
        // are consumed here and do not reach yearBlock's toggle.
        unitBlock.setOnClickListener(view -> {
        });
        LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(-1, -2);
        unitParams.leftMargin = 0;
        unitParams.rightMargin = 0;
        unitParams.bottomMargin = dp(8);
        yearBlock.addView(unitBlock, unitParams);

        if (yearCategory.getChild() != null) {
            for (CategoryListBean.DataDTO unit : yearCategory.getChild()) {
                addYearUnit(unitBlock, yearCategory, unit);
            }
        }
        // Chevron turned 180 degrees while expanded.
        arrow.setRotation(expanded ? 180f : 0f);
        // Visible at click time means this click collapses; the set is updated so the next rebuild
        // keeps the new state.
        View.OnClickListener switchListener = view -> {
            boolean collapsed = unitBlock.getVisibility() == View.VISIBLE;
            unitBlock.setVisibility(collapsed ? View.GONE : View.VISIBLE);
            arrow.setRotation(collapsed ? 0f : 180f);
            if (collapsed) {
                expandedYears.remove(yearCategory.getTagvalue());
            } else {
                expandedYears.add(yearCategory.getTagvalue());
            }
        };
        // The same toggle on the block, title row, progress row and arrow, so a tap anywhere in
        // the year header switches it.
        yearBlock.setOnClickListener(switchListener);
        yearRow.setOnClickListener(switchListener);
        progressRow.setOnClickListener(switchListener);
        arrow.setOnClickListener(switchListener);
    }

    /**
     * 年份下的具体考试：权限未确定显示“…”，未解锁显示“解锁”，已解锁显示“完成数 / 总数”和箭头。
     */
    private void addYearUnit(LinearLayout parent, CategoryListBean.DataDTO yearCategory, CategoryListBean.DataDTO unitCategory) {
        // Exam row under a year; its right side depends on vipResolved and hasYearQuestionAccess
        // as described in the method comment.
        LinearLayout row = new LinearLayout(requireContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(10), dp(2), dp(10), dp(2));
        TextView name = text(unitCategory.getTagvalue(), 14, Color.parseColor("#666666"));
        name.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(name, new LinearLayout.LayoutParams(0, dp(36), 1));
        if (!vipResolved) {
            TextView loading = text("…", 14, Color.parseColor("#AAAAAA"));
            loading.setGravity(Gravity.CENTER);
            row.addView(loading, new LinearLayout.LayoutParams(dp(46), dp(28)));
        } else if (hasYearQuestionAccess) {
            // Counts are stored per year and exam name, so the same exam name under two years
            // keeps separate counts.
            int done = yearDoneCounts.containsKey(yearUnitStatsKey(yearCategory, unitCategory)) ? yearDoneCounts.get(yearUnitStatsKey(yearCategory, unitCategory)) : 0;
            int total = unitCategory.getQuestionCount() == null ? 0 : unitCategory.getQuestionCount();
            TextView doneText = text(done + " / " + total, 12, Color.parseColor("#888888"));
            doneText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            row.addView(doneText, new LinearLayout.LayoutParams(dp(60), dp(28)));
            ImageView chevronRight = new ImageView(requireContext());
            chevronRight.setImageResource(R.drawable.ic_arrow_right2);
            chevronRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            row.addView(chevronRight, new LinearLayout.LayoutParams(dp(16), dp(28)));
            // Only rows with access are clickable into the exam.
            row.setOnClickListener(view -> openYearQuestionPage(unitCategory));
        } else {
            TextView unlock = text("解锁", 12, Color.parseColor("#999999"));
            unlock.setGravity(Gravity.CENTER);
            unlock.setBackgroundResource(R.drawable.bg_question_switch);
            row.addView(unlock, new LinearLayout.LayoutParams(dp(46), dp(28)));
            // Locked rows send the user to the exam tab via openVipEntry.
            row.setOnClickListener(view -> openVipEntry());
        }
        parent.addView(row, new LinearLayout.LayoutParams(-1, dp(42)));
    }

    /**
     * 年份模式需要付费权限，只有 VIP/试用卡命中当前科目时才允许进入年份具体考试。
     */
    private void requestVipAccess() {
        // Both callbacks mark access as resolved and rebuild the year rows, so the "…"
        // placeholders are always replaced once the request ends.
        OkHttpUtils.post()
                .url(HongXiApi.HongXi_VIP)
                .addParams("mobile", getMobile())
                .tag(QuestionFragment.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        vipResolved = true;
                        hasYearQuestionAccess = false;
                        refreshYearAccessRows();
                        Log.e(TAG, "年份题库VIP状态请求失败", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        vipResolved = true;
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing code reads as -1 and therefore as failure.
                            boolean success = object.optInt("code", -1) == 200;
                            // Access requires a code-200 response and a matching VIP record or
                            // trial card.
                            hasYearQuestionAccess = success && hasValidQuestionVip(object.optJSONObject("data"));
                        } catch (Exception e) {
                            hasYearQuestionAccess = false;
                            Log.e(TAG, "年份题库VIP状态解析失败，response=" + response, e);
                        }
                        refreshYearAccessRows();
                    }
                });
    }

    /**
     * 命中两组权限：vipinfo 付费 VIP 未过期；usedList 体验卡按创建时间 + days 推算未过期。
     */
    private boolean hasValidQuestionVip(JSONObject data) {
        // Without data or a selected subject id there is no access.
        if (data == null) {
            return false;
        }
        String selectedQuestionSubjectId = selectedQuestionSubjectId();
        if (selectedQuestionSubjectId.isEmpty()) {
            return false;
        }
        JSONArray vipInfo = data.optJSONArray("vipinfo");
        if (vipInfo != null) {
            // A paid VIP grants access when its trimmed qtId equals the selected subject id and
            // its end time is in the future.
            for (int i = 0; i < vipInfo.length(); i++) {
                JSONObject item = vipInfo.optJSONObject(i);
                if (item != null
                        && selectedQuestionSubjectId.equals(item.optString("qtId", "").trim())
                        && !isVipExpired(item.optString("vipendtime", ""))) {
                    return true;
                }
            }
        }
        JSONArray usedList = data.optJSONArray("usedList");
        if (usedList != null) {
            // Otherwise a trial card with the same qtId grants access while creation time plus
            // days is still ahead.
            for (int i = 0; i < usedList.length(); i++) {
                JSONObject item = usedList.optJSONObject(i);
                if (item != null
                        && selectedQuestionSubjectId.equals(item.optString("qtId", "").trim())
                        && isTrialCardValid(item.optString("createTime", ""), parseInteger(item.opt("days")))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A missing or unparseable end time counts as expired, and so does an end time equal to now,
     * since after is strict.
     */
    private boolean isVipExpired(String vipEndTimeText) {
        Date endTime = parseVipDate(vipEndTimeText);
        return endTime == null || !endTime.after(new Date());
    }

    /**
     * 体验卡按创建时间 + 天数推算，创建时间缺失或天数非法则按无权限处理。
     */
    private boolean isTrialCardValid(String createTimeText, int days) {
        // E.g. a card created at 10:00 with days 7 stays valid until 10:00 seven days later; days
        // of zero or less never grant access.
        if (days <= 0) {
            return false;
        }
        Date createTime = parseVipDate(createTimeText);
        if (createTime == null) {
            return false;
        }
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(createTime);
        // Calendar.add carries over month and year boundaries.
        endCalendar.add(Calendar.DAY_OF_YEAR, days);
        return endCalendar.getTime().after(new Date());
    }

    /**
     * 兼容后台 ISO 时间和常规日期时间；解析失败不猜测，调用方按无权限处理。
     */
    private Date parseVipDate(String dateText) {
        // Patterns are tried in order, ISO with T first; non-lenient parsing rejects out-of-range
        // fields. DateFormat.parse may stop before the end of the text, so trailing fractions or
        // zone suffixes are ignored and the device's default time zone applies.
        if (dateText == null || dateText.trim().isEmpty()) {
            return null;
        }
        String[] patterns = new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(dateText.trim());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Parsed via double so 7, "7" and "7.0" all give 7 and "7.9" truncates to 7; null or
     * non-numeric values give 0.
     */
    private int parseInteger(Object value) {
        try {
            return (int) Double.parseDouble(value == null ? "" : String.valueOf(value));
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * 获取当前题库科目的 qtId：优先 HONGXI_EXAM_SUB_ID，其次 HONGXI_EXAM_ID。
     */
    private String selectedQuestionSubjectId() {
        // A blank sub id falls back to the exam id; the result is trimmed and never null.
        String subjectId = MmkvUtils.getInstance().getValues("HONGXI_EXAM_SUB_ID");
        if (subjectId == null || subjectId.trim().isEmpty()) {
            subjectId = MmkvUtils.getInstance().getValues("HONGXI_EXAM_ID");
        }
        return subjectId == null ? "" : subjectId.trim();
    }

    private void refreshYearAccessRows() {
        // The response can arrive after the fragment is detached or before views exist; rebuilding
        // then would need a context that is gone.
        if (!isAdded() || yearList == null) {
            return;
        }
        renderYearRows(currentYearNodes);
    }

    private void openVipEntry() {
        // Same target as the group entry: switch the host activity to its exam tab when it is
        // HmePageActivity.
        if (getActivity() instanceof HmePageActivity) {
            ((HmePageActivity) getActivity()).selectExamTab();
        }
    }

    private void openYearQuestionPage(CategoryListBean.DataDTO unitCategory) {
        // A node without a non-blank id cannot be opened and the tap is ignored.
        if (unitCategory == null || unitCategory.getId() == null || unitCategory.getId().trim().isEmpty()) {
            return;
        }
        startActivity(new Intent(requireContext(), ClassQuestionAnswerActivity.class)
                .putExtra("tId", unitCategory.getId())
                .putExtra("cut", "全部")
                .putExtra("types", "全部"));
    }

    /**
     * 加载当前选中学科的做题统计，作为分类行的答题数与正确率来源。
     */
    private void requestSubjectStats(CategoryListBean.DataDTO subjectCategory) {
        // Each call replaces currentSubjectName, so only the most recent subject's response is
        // applied.
        if (subjectCategory == null) {
            return;
        }
        currentSubjectName = subjectCategory.getTagvalue() == null ? "" : subjectCategory.getTagvalue();
        String packages = packageName();
        String mobile = getMobile();
        // The type parameter is 实践技能 on skill pages and 按学科 otherwise.
        String examType = isSkillPage() ? "实践技能" : "按学科";
        Log.d("QuestionFragment_TAG", "分类统计请求: url=" + HongXiApi.HongXi_Get_My_DoQuestion
                + ", packages=" + packages
                + ", type=" + examType
                + ", mobile=" + mobile
                + ", twosubject=" + currentSubjectName);
        //记录本次请求的学科，返回时若已切换到其他学科则丢弃结果
        String requestedSubject = currentSubjectName;
        OkHttpUtils.post()
                .url(HongXiApi.HongXi_Get_My_DoQuestion)
                .addParams("packages", packages)
                .addParams("type", examType)
                .addParams("mobile", mobile)
                .addParams("twosubject", subjectCategory.getTagvalue() == null ? "" : subjectCategory.getTagvalue())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("QuestionFragment_TAG", "按学科统计请求失败: id=" + id
                                + ", url=" + HongXiApi.HongXi_Get_My_DoQuestion
                                + ", error=" + (e == null ? "null" : e.getMessage()), e);
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("QuestionFragment_TAG", "按学科统计进入onResponse: id=" + id
                                + ", responseLength=" + (response == null ? -1 : response.length()));
                        logLongResponse("QuestionFragment_TAG", response);
                        try {
                            // A stale response returns before touching the map or the dialog; the
                            // newer request's response handles both.
                            if (!requestedSubject.equals(currentSubjectName)) {
                                return;
                            }
                            // Cleared before parsing so categories missing from this response show
                            // zero instead of older values.
                            subjectStats.clear();
                            JSONObject object = new JSONObject(response);
                            JSONObject aggregations = object.optJSONObject("aggregations");
                            // Expected path: aggregations, then sterms#disease_category, then
                            // buckets.
                            JSONObject diseaseAgg = aggregations == null ? null : aggregations.optJSONObject("sterms#disease_category");
                            JSONArray buckets = diseaseAgg == null ? null : diseaseAgg.optJSONArray("buckets");
                            //固定层级找不到 buckets 时，递归查找 aggregations 下的统计 buckets
                            if (buckets == null && aggregations != null) {
                                buckets = findStatisticsBuckets(aggregations);
                            }
                            if (buckets != null) {
                                for (int i = 0; i < buckets.length(); i++) {
                                    JSONObject bucket = buckets.optJSONObject(i);
                                    if (bucket == null) {
                                        continue;
                                    }
                                    // Normalized so the key matches the lookup in
                                    // renderCategoryRows and addSubjectRow.
                                    String category = normalizeCategoryKey(bucket.optString("key", ""));
                                    //my_exam_records 表示已做题量，correct_answers 表示已做题里的答对数
                                    JSONObject allExamRecords = bucket.optJSONObject("children#all_exam_records");
                                    JSONObject myRecords = allExamRecords == null ? null : allExamRecords.optJSONObject("filter#my_all_exam_records");
                                    JSONObject myCardinality = myRecords == null ? null : myRecords.optJSONObject("cardinality#my_exam_records");
                                    JSONObject correctAnswers = myRecords == null ? null : myRecords.optJSONObject("filter#correct_answers");
                                    // answered is the distinct-record cardinality and the correct
                                    // count is the doc_count of the correct_answers filter;
                                    // missing levels give zero.
                                    int answered = myCardinality == null ? 0 : myCardinality.optInt("value", 0);
                                    int correctAnswersCount = correctAnswers == null ? 0 : correctAnswers.optInt("doc_count", 0);
                                    // Percentage of answered, e.g. 18 correct of 24 answered gives
                                    // 75.0; zero answered gives 0 instead of dividing by zero.
                                    double accuracy = answered == 0 ? 0d : correctAnswersCount * 100d / answered;
                                    subjectStats.put(category, new QuestionStats(answered, accuracy));
                                    Log.d(TAG, "统计bucket解析: key=" + category + ", value=" + answered);
                                }
                            }
                            Log.d(TAG, "按学科统计返回: subject=" + requestedSubject
                                    + ", bucketCount=" + (buckets == null ? 0 : buckets.length())
                                    + ", mapSize=" + subjectStats.size());
                            // Redraws the rows of the subject this request was made for, now with
                            // the new counts.
                            renderCategoryRows(subjectList, subjectCategory.getChild());
                            dismissLoading();
                        } catch (Exception e) {
                            Log.e(TAG, "按学科统计解析失败: " + e.getMessage() + ", response=" + response, e);
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * 递归兜底定位统计 buckets，只在硬编码 aggregations 层级找不到时使用
     */
    private JSONArray findStatisticsBuckets(JSONObject aggregations) {
        // Depth-first search that accepts the first buckets array whose first element has either
        // record key; objects and arrays nested anywhere under aggregations are searched in key
        // order.
        if (aggregations == null) {
            return null;
        }
        JSONArray directBuckets = aggregations.optJSONArray("buckets");
        if (directBuckets != null && directBuckets.length() > 0) {
            JSONObject firstBucket = directBuckets.optJSONObject(0);
            if (firstBucket != null && (firstBucket.has("children#all_exam_records")
                    || firstBucket.has("filter#my_all_exam_records"))) {
                return directBuckets;
            }
        }
        Iterator<String> keys = aggregations.keys();
        while (keys.hasNext()) {
            Object value = aggregations.opt(keys.next());
            if (value instanceof JSONObject) {
                JSONArray found = findStatisticsBuckets((JSONObject) value);
                if (found != null) {
                    return found;
                }
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject child = array.optJSONObject(i);
                    // optJSONObject returns null for non-object elements, and the recursion
                    // returns null for those.
                    JSONArray found = findStatisticsBuckets(child);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 逐个查询各年份的做题数量。
     */
    private void requestYearStats(List<CategoryListBean.DataDTO> yearCategories) {
        // One request per year, running independently; each response rebuilds the whole year list.
        if (yearCategories == null) {
            return;
        }
        for (CategoryListBean.DataDTO yearCategory : yearCategories) {
            requestSingleYearStats(yearCategory, yearCategories);
        }
    }

    private void requestSingleYearStats(CategoryListBean.DataDTO yearCategory, List<CategoryListBean.DataDTO> yearCategories) {
        // packages here is the subject text shown in the header, not a cached value, and
        // twosubject is always empty.
        OkHttpUtils.post()
                .url(HongXiApi.HongXi_Get_year_DoQuestion)
                .addParams("packages", subjectText.getText().toString())
                .addParams("mobile", getMobile())
                .addParams("tagkey", yearCategory.getTagkey() == null ? "" : yearCategory.getTagkey())
                .addParams("tagvalue", yearCategory.getTagvalue() == null ? "" : yearCategory.getTagvalue())
                .addParams("twosubject", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            YearDoQuestionBean bean = new Gson().fromJson(response, YearDoQuestionBean.class);
                            // Buckets come from aggregations.disease; any missing level yields no
                            // counts.
                            List<YearDoQuestionBean.BucketDTO> rootBuckets = bean != null && bean.getAggregations() != null && bean.getAggregations().getDisease() != null
                                    ? bean.getAggregations().getDisease().getBuckets() : null;
                            Map<String, Integer> counts = new HashMap<>();
                            if (rootBuckets != null) {
                                for (YearDoQuestionBean.BucketDTO rootBucket : rootBuckets) {
                                    YearDoQuestionBean.MyAllExamRecordsDTO myRecords = rootBucket.getAllExamRecords() == null
                                            ? null : rootBucket.getAllExamRecords().getMyAllExamRecords();
                                    if (myRecords != null && myRecords.getDeduplication() != null && myRecords.getDeduplication().getValue() != null) {
                                        // Each bucket's deduplicated count is stored under its
                                        // normalized key.
                                        counts.put(normalizeCategoryKey(rootBucket.getKey()), myRecords.getDeduplication().getValue());
                                    }
                                }
                            }
                            // The year total starts from a bucket named after the year itself and
                            // adds each exam's count, e.g. no year bucket plus exams A=5 and B=3
                            // gives 8.
                            int yearDone = valueForKey(counts, yearCategory.getTagvalue());
                            if (yearCategory.getChild() != null) {
                                for (CategoryListBean.DataDTO unitCategory : yearCategory.getChild()) {
                                    int unitDone = valueForKey(counts, unitCategory.getTagvalue());
                                    yearDoneCounts.put(yearUnitStatsKey(yearCategory, unitCategory), unitDone);
                                    yearDone += unitDone;
                                }
                            }
                            // Stored under the raw year tagvalue, matching the lookup in
                            // addYearRow.
                            yearDoneCounts.put(yearCategory.getTagvalue(), yearDone);
                            // Rebuilds with the list captured at request time.
                            renderYearRows(yearCategories);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Both names are trimmed and null becomes empty, giving e.g. "2023年|A" for year "2023年" and
     * exam "A".
     */
    private String yearUnitStatsKey(CategoryListBean.DataDTO yearCategory, CategoryListBean.DataDTO unitCategory) {
        String yearName = yearCategory == null || yearCategory.getTagvalue() == null ? "" : yearCategory.getTagvalue().trim();
        String unitName = unitCategory == null || unitCategory.getTagvalue() == null ? "" : unitCategory.getTagvalue().trim();
        return yearName + "|" + unitName;
    }

    /**
     * Cached phone first; otherwise the eleventh login field when that array has more than ten
     * entries, else empty.
     */
    private String getMobile() {
        String mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if (mobile == null || mobile.isEmpty()) {
            mobile = MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10 ? MyApplication.userLoginFields[10] : "";
        }
        return mobile;
    }

    /**
     * Does nothing when the fragment is detached or its activity is finishing; one dialog is
     * created lazily and reused, and is not shown twice.
     */
    private void showLoading() {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext(), "加载中...");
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

    @Override
    public void onDestroyView() {
        //视图销毁时关闭并释放加载框。
        dismissLoading();
        // Dropped so the next showLoading builds a new dialog for the new view.
        loadingDialog = null;
        super.onDestroyView();
    }

    /**
     * Looks up with the same normalization used when counts are stored; a missing key gives 0.
     */
    private int valueForKey(Map<String, Integer> counts, String key) {
        Integer value = counts.get(normalizeCategoryKey(key));
        return value == null ? 0 : value;
    }

    private String normalizeCategoryKey(String key) {
        if (key == null) {
            return "";
        }
        return key.replace('\u3000', ' ').trim();
    }

    /**
     * Splits long responses into 3000-character log lines; e.g. 7000 characters give 3 parts:
     * 0–3000, 3000–6000 and 6000–7000. An empty response still logs one empty part.
     */
    private void logLongResponse(String tag, String response) {
        if (response == null) {
            Log.e(tag, "接口响应为null");
            return;
        }
        int maxLength = 3000;
        int total = Math.max(1, (response.length() + maxLength - 1) / maxLength);
        for (int i = 0; i < total; i++) {
            int start = i * maxLength;
            int end = Math.min(response.length(), start + maxLength);
            Log.d(tag, "响应[" + (i + 1) + "/" + total + "]: " + response.substring(start, end));
        }
    }

    private String formatAccuracy(Double accuracy) {
        double value = accuracy == null ? 0d : accuracy;
        // Two decimals with US locale so the separator is always a dot; the value is printed as
        // given, e.g. 75.0 gives "75.00%", null gives "0.00%".
        return String.format(Locale.US, "%.2f%%", value);
    }

    /**
     * Exact-name match among direct children only; the first match wins.
     */
    private CategoryListBean.DataDTO findDirectChild(CategoryListBean.DataDTO parent, String name) {
        if (parent == null || parent.getChild() == null) {
            return null;
        }
        for (CategoryListBean.DataDTO child : parent.getChild()) {
            if (name.equals(child.getTagvalue())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Pre-order depth-first search returning the first node whose tagvalue equals name, the given
     * node included.
     */
    private CategoryListBean.DataDTO findNode(CategoryListBean.DataDTO node, String name) {
        if (node == null) {
            return null;
        }
        if (name.equals(node.getTagvalue())) {
            return node;
        }
        if (node.getChild() != null) {
            for (CategoryListBean.DataDTO child : node.getChild()) {
                CategoryListBean.DataDTO found = findNode(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void updateWeekReview(WeekReviewBean.DataDTO weekReviewData) {
        // Numeric fields are truncated by intValue; missing fields become 0.
        int groupTotal = weekReviewData.getTotal_group() == null ? 0 : Math.round(weekReviewData.getTotal_group().intValue());
        int scoreIncrease = weekReviewData.getScore_increase() == null ? 0 : Math.round(weekReviewData.getScore_increase().intValue());
        int passScore = weekReviewData.getPass_score() == null ? 0 : Math.round(weekReviewData.getPass_score().intValue());
        String expectedScore = weekReviewData.getExpected_score() == null || weekReviewData.getExpected_score().isEmpty()
                ? "0" : weekReviewData.getExpected_score();
        String accuracyText = "0%";
        if (weekReviewData.getAccuracy_group() != null) {
            //本周复习返回的是 0.48 这种占比，页面展示的是 48.00%，这里统一把 0-1 的后台口径转成百分比口径。
            double accuracy = Double.parseDouble(weekReviewData.getAccuracy_group()) * 100D;
            accuracyText = String.format("%.2f%%", accuracy);
        }
        weekDoneText.setText(groupTotal + " 正确率" + accuracyText);
        if (isThreeLayerPage()) {
            //三层页顶部文案改为“距离考试”口径，成绩预测区由倒计时接口填充。
            weekIncreaseText.setText(scoreIncrease + "/距离通过考试更近一步");
            scoreLabelText.setText("距离考试天数");
        } else {
            // Gap to the pass score, never negative, e.g. pass 360 and expected "312.6" rounds to
            // 313 and gives 47.
            int gap = calculateScoreGap(passScore, expectedScore);
            weekIncreaseText.setText(scoreIncrease + " 通过考试还差 " + gap + " 分");
            scoreLabelText.setText("成绩预测");
            expectedScoreText.setText(expectedScore);
            int progress = parseScore(expectedScore);
            // The ring is clamped to 0–100, so any expected score of 100 or more fills it.
            scoreProgress.setProgress(Math.max(0, Math.min(progress, 100)), 500);
        }
    }

    /**
     * Rounds to the nearest integer, e.g. "72.5" gives 73; unparseable text gives 0.
     */
    private int parseScore(String score) {
        try {
            return Math.round(Float.parseFloat(score));
        } catch (Exception ignored) {
            return 0;
        }
    }

    private int calculateScoreGap(int passScore, String expectedScore) {
        return Math.max(0, passScore - parseScore(expectedScore));
    }

    /**
     * Fixed rows drawn at view creation so the lists are not empty while the category tree loads.
     */
    private void renderFakeLists() {
        subjectList.removeAllViews();
        yearList.removeAllViews();
        addSubjectRow(subjectList, "呼吸系统", "0/664道  正确率0%");
        addSubjectRow(subjectList, "心血管系统疾病", "0/738道  正确率0%");
        addSubjectRow(subjectList, "内分泌系统疾病", "0/411道  正确率0%");
        addSubjectRow(subjectList, "消化系统疾病", "0/1458道  正确率0%");
        addSubjectRow(subjectList, "泌尿系统疾病", "0/520道  正确率0%");
        addSubjectRow(yearList, "2025年", "0/1200道  正确率0%");
        addSubjectRow(yearList, "2024年", "0/980道  正确率0%");
        addSubjectRow(yearList, "2023年", "0/860道  正确率0%");
    }

    /**
     * Rows without a category node have no click handler and no progress fill.
     */
    private void addSubjectRow(LinearLayout parent, String title, String info) {
        addSubjectRow(parent, title, info, null);
    }

    private void addSubjectRow(LinearLayout parent, String title, String info, CategoryListBean.DataDTO categoryNode) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(20), dp(9), dp(18), dp(7));
        row.setMinimumHeight(dp(72));
        parent.addView(row, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout topLine = new LinearLayout(requireContext());
        topLine.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = text(title, 16, Color.parseColor("#333333"));
        name.setTypeface(null, Typeface.BOLD);
        name.setMaxLines(2);
        name.setEllipsize(null);
        name.setMinHeight(dp(25));
        topLine.addView(name, new LinearLayout.LayoutParams(0, -2, 1));
        TextView arrow = text("›", 25, Color.parseColor("#999999"));
        topLine.addView(arrow, new LinearLayout.LayoutParams(dp(20), dp(25)));
        row.addView(topLine);

        LinearLayout progressLine = new LinearLayout(requireContext());
        progressLine.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout progress = new FrameLayout(requireContext());
        progress.setBackgroundResource(R.drawable.bg_question_row_progress);
        // Fill width is the answered share of a 112dp track, e.g. at density 2 the track is 224px
        // and 40 of 160 answered gives 56px; it is capped at the track width, and a total of 0
        // draws no fill.
        int total = categoryNode != null && categoryNode.getQuestionCount() != null ? categoryNode.getQuestionCount() : 0;
        QuestionStats stats = categoryNode == null ? null : subjectStats.get(normalizeCategoryKey(categoryNode.getTagvalue()));
        int answered = stats == null ? 0 : stats.answered;
        int progressWidth = total <= 0 ? 0 : Math.min(dp(112), Math.round(dp(112) * answered / (float) total));
        if (progressWidth > 0) {
            View progressFill = new View(requireContext());
            progressFill.setBackgroundResource(R.drawable.bg_question_subject_indicator);
            progress.addView(progressFill, new FrameLayout.LayoutParams(progressWidth, dp(4)));
        }
        progressLine.addView(progress, new LinearLayout.LayoutParams(dp(112), dp(4)));
        TextView progressInfo = text(info, 12, Color.parseColor("#999999"));
        LinearLayout.LayoutParams progressInfoParams = new LinearLayout.LayoutParams(-2, dp(20));
        progressInfoParams.leftMargin = dp(10);
        progressLine.addView(progressInfo, progressInfoParams);
        row.addView(progressLine);

        View divider = new View(requireContext());
        divider.setBackgroundColor(Color.parseColor("#F0F1F3"));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 1);
        dividerParams.topMargin = dp(4);
        row.addView(divider, dividerParams);

        // Only rows backed by a tree node open the category page.
        if (categoryNode != null) {
            row.setOnClickListener(view -> openDiseaseClassList(categoryNode));
        }
    }

    /**
     * 点击疾病知识点后进入知识点列表页面。
     */
    private void openDiseaseClassList(CategoryListBean.DataDTO categoryNode) {
        // A node without a non-blank id is not opened and no dialog is shown.
        if (categoryNode == null || categoryNode.getId() == null || categoryNode.getId().trim().isEmpty()) {
            return;
        }
        //进入下一页前显示加载框，避免点击后在页面切换前无反馈；onPause 时关闭。
        if (navigationLoadingDialog == null) {
            navigationLoadingDialog = new LoadingDialog(requireContext(), "");
        }
        if (!navigationLoadingDialog.isShowing()) {
            navigationLoadingDialog.show();
        }
        // score defaults to 0 when the node has none.
        startActivity(new Intent(requireContext(), DiseaseClassListActivity.class)
                .putExtra("tId", categoryNode.getId())
                .putExtra("title", categoryNode.getTagvalue() == null ? "" : categoryNode.getTagvalue())
                .putExtra("score", categoryNode.getScore() == null ? 0d : categoryNode.getScore()));
    }

    @Override
    public void onPause() {
        // Closes the dialog shown by openDiseaseClassList once the next activity covers this one.
        if (navigationLoadingDialog != null && navigationLoadingDialog.isShowing()) {
            navigationLoadingDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * HONGXI_THREE_PAGE=1 表示当前为三层宝典页面。
     */
    private boolean isThreeLayerPage() {
        // True only when HONGXI_THREE_PAGE is cached as "1".
        return "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
    }

    /**
     * 科目名包含“技能”或考试类型为“实践技能”时视为技能页。
     */
    private boolean isSkillPage() {
        if (isThreeLayerPage()) {
            //三层页不判定为技能页。
            return false;
        }
        String subjectName = value(MmkvUtils.getInstance().getValues("HONGXI_SUBJECT"));
        String examType = value(MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE"));
        // examTypeText is null-checked because this can be called before initView assigns it.
        return subjectName.contains("技能") || "实践技能".equals(examType) || "实践技能".equals(examTypeText == null ? "" : examTypeText.getText().toString());
    }

    /**
     * 技能页移除 group 入口，入口顺序调整为收藏、daily、exam、错题，并替换收藏与 exam 入口文案。
     */
    private void configureSkillQuickEntries(View root) {
        // Assumes all five entries share daily's parent. They are detached and re-added at the end
        // of the container in the new order, leaving out the group entry, which is no longer found
        // by later findViewById calls on the root.
        View daily = root.findViewById(R.id.question_daily_entry);
        View group = root.findViewById(R.id.question_group_entry);
        View star = root.findViewById(R.id.question_star_entry);
        View exam = root.findViewById(R.id.question_exam_entry);
        View wrong = root.findViewById(R.id.question_wrong_entry);
        if (!(daily.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) daily.getParent();
        container.removeView(group);
        container.removeView(daily);
        container.removeView(star);
        container.removeView(exam);
        container.removeView(wrong);
        setQuickEntryText(star, "我的收藏");
        setQuickEntryText(exam, "必备小抄");
        container.addView(star);
        container.addView(daily);
        container.addView(exam);
        container.addView(wrong);
    }

    /**
     * 替换入口按钮第二个子视图（文本）的文案，保持图标、间距、点击目标不变。
     */
    private void setQuickEntryText(View entry, String title) {
        // Assumes the entry is a group whose second child is its label; any other shape is left
        // unchanged.
        if (!(entry instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) entry;
        if (group.getChildCount() > 1 && group.getChildAt(1) instanceof TextView) {
            ((TextView) group.getChildAt(1)).setText(title);
        }
    }

    /**
     * 获取统计接口使用的资源包；三层页使用 HONGXI_PACKAGE，二层页使用 HONGXI_SUBJECT。
     */
    private String packageName() {
        // Missing values become an empty string.
        String packageName = MmkvUtils.getInstance().getValues(isThreeLayerPage() ? "HONGXI_PACKAGE" : "HONGXI_SUBJECT");
        return value(packageName);
    }

    /**
     * 创建指定字号（sp）和颜色的文本视图。
     */
    private TextView text(String textValue, int sizeSp, int color) {
        TextView view = new TextView(requireContext());
        view.setText(textValue);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    /**
     * 切换“按学科/按年份”显示区域，并滚回顶部。
     */
    private void setMode(boolean subjectMode) {
        // Does not check whether the target tab is enabled; callers do that, through disabled
        // click listeners or the swipe checks. Scrolls to the top so the newly shown section
        // starts at its beginning.
        subjectSection.setVisibility(subjectMode ? View.VISIBLE : View.GONE);
        yearSection.setVisibility(subjectMode ? View.GONE : View.VISIBLE);
        updateModeTab(subjectMode ? 0 : 1);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * 支持左右滑动切换“按学科/按年份”。只处理横滑且不消费事件，垂直滚动仍由 ScrollView 处理。
     */
    private void installHorizontalSwipe() {
        // Returns false for every event, so the scroll view still scrolls and children still get
        // their clicks.
        scrollView.setOnTouchListener((view, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    return false;
                case MotionEvent.ACTION_UP:
                    float deltaX = event.getX() - touchDownX;
                    float deltaY = event.getY() - touchDownY;
                    // A swipe needs at least 60dp of horizontal travel and more than 1.2 times the
                    // vertical travel, e.g. at density 2 a move of -200px by 100px passes (200 ≥
                    // 120 and 200 > 120).
                    if (Math.abs(deltaX) >= dp(60) && Math.abs(deltaX) > Math.abs(deltaY) * 1.2f) {
                        // Left swipe goes from subject to year mode only when the mode tabs are
                        // visible and the year tab is enabled; right swipe goes back only when the
                        // subject tab is enabled.
                        if (deltaX < 0 && modeTabContainer.getVisibility() == View.VISIBLE && subjectSection.getVisibility() == View.VISIBLE && yearSection.getVisibility() != View.VISIBLE && byYearTab.isEnabled()) {
                            setMode(false);
                        } else if (deltaX > 0 && yearSection.getVisibility() == View.VISIBLE && subjectSection.getVisibility() != View.VISIBLE && bySubjectTab.isEnabled()) {
                            setMode(true);
                        }
                    }
                    return false;
                default:
                    return false;
            }
        });
    }

    /**
     * Index 0 highlights the subject tab, 1 the year tab; a background of 0 removes the highlight.
     */
    private void updateModeTab(int selectedIndex) {
        bySubjectTab.setBackgroundResource(selectedIndex == 0 ? R.drawable.bg_question_switch_selected : 0);
        byYearTab.setBackgroundResource(selectedIndex == 1 ? R.drawable.bg_question_switch_selected : 0);
        bySubjectTab.setTypeface(null, selectedIndex == 0 ? Typeface.BOLD : Typeface.NORMAL);
        byYearTab.setTypeface(null, selectedIndex == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * dp 转 px，消除屏幕 DPI 差异，使布局在不同手机上尺寸一致
     */
    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 60dp at density 2.75 gives 165px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * null 安全取字符串值，避免空指针
     */
    private String value(String input) {
        return input == null ? "" : input;
    }

    /**
     * Statistics for one category: distinct questions answered and accuracy as a percentage from 0
     * to 100.
     */
    private static class QuestionStats {
        final int answered;
        final double accuracy;

        QuestionStats(int answered, double accuracy) {
            this.answered = answered;
            this.accuracy = accuracy;
        }
    }
}
