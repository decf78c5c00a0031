/*
 * Runs a one-question-per-page chapter practice. init picks the source: questions handed over by
 * token, or a server list filtered the same way as the question-number page. show renders the
 * question at index and passes its options to renderBody, which a subclass may replace. Tapping an
 * option stores it in answers, redraws, and posts it to the save endpoint; the reply's statistics
 * are kept in stats and drawn under the result. Collect and cut toggles post first and change the
 * question's local flag only after the server replies, and every request is tagged with the
 * activity and cancelled in onDestroy.
 */
package com.calvera.medical.HongXiQuestion.QuestionClass;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.HongXiPages;
import com.calvera.medical.HongXiQuestion.QuestionClass.Bean.QuestionListBean;
import com.calvera.medical.HongXiQuestion.QuestionClass.Bean.SaveQuestionCourseBean;
import com.calvera.medical.HongXiQuestion.WrongQuestion.WrongQuestionTransferStore;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 章节答题：一题一页。题目来自章节题目列表（按"已斩/未斩"和题型筛选，与题号页相同），
 * 或由错题回顾/收藏页经 WrongQuestionTransferStore 交来的题目。作答即保存（类型"按学科_章节练习"），
 * 随后显示对错、正确答案、解析和全站作答统计；可收藏、斩题。
 */
public class ClassQuestionAnswerActivity extends BaseActivity {

    /**
     * Sent as the save type for ordinary chapter practice; wrong-question review sends its own
     * title text instead.
     */
    static final String CHAPTER_TYPE = "按学科_章节练习";

    protected final List<QuestionListBean.QuestionDTO> questions = new ArrayList<>();
    /** 本次作答（题目 id → 选项），覆盖题目自带的 currentAnswer。 */
    protected final Map<String, String> answers = new HashMap<>();
    /**
     * Server statistics per question id, filled only from save replies, so statistics appear only
     * for questions answered in this session.
     */
    private final Map<String, SaveQuestionCourseBean.DataDTO> stats = new HashMap<>();
    protected LinearLayout container;
    /**
     * Position within questions; show clamps it into range before use.
     */
    protected int index;
    private String tId;
    private boolean wrongMode;
    /**
     * Taken once in init; each save sends the seconds elapsed since then, not the time spent on
     * that one question.
     */
    private long startTime;
    private TextView progress;
    private TextView collect;
    private TextView cut;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_class_question_answer;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        startTime = System.currentTimeMillis();
        tId = value(getIntent().getStringExtra("tId"));
        // Only the lower bound is enforced here; show clamps the upper bound once the list is
        // known.
        index = Math.max(0, getIntent().getIntExtra("position", 0));
        wrongMode = getIntent().getBooleanExtra("wrong_question_mode", false);
        String token = getIntent().getStringExtra("wrong_question_token");
        container = findViewById(R.id.class_answer_container);
        progress = findViewById(R.id.class_answer_progress);
        collect = findViewById(R.id.class_answer_collect);
        cut = findViewById(R.id.class_answer_cut);
        findViewById(R.id.class_answer_back).setOnClickListener(v -> finish());
        findViewById(R.id.class_answer_prev).setOnClickListener(v -> show(index - 1));
        findViewById(R.id.class_answer_next).setOnClickListener(v -> show(index + 1));
        collect.setOnClickListener(v -> toggleCollect());
        cut.setOnClickListener(v -> toggleCut());
        ((TextView) findViewById(R.id.class_answer_title)).setText(
                wrongMode ? "错题回顾" : token != null ? "我的收藏" : "章节练习");
        if (token != null) {
            // A null list from the store ends the screen with a toast instead of showing an empty
            // page.
            List<QuestionListBean.QuestionDTO> list = WrongQuestionTransferStore.take(token);
            if (list == null) {
                ToastConfigUtils.showToast(this, "题目已失效，请重新进入");
                finish();
                return;
            }
            questions.addAll(list);
            show(index);
        } else {
            loadQuestions();
        }
    }

    private void loadQuestions() {
        // A missing or blank filter extra falls back to 全部, which keeps every question.
        String cutFilter = value(getIntent().getStringExtra("cut"), "全部");
        String typeFilter = value(getIntent().getStringExtra("types"), "全部");
        // Only the first page of up to 100 questions is requested, so a position beyond what comes
        // back is clamped to the last question by show.
        OkHttpUtils.post().url(HongXiPages.threePage() ? HongXiApi.HongXi_Question_List2 : HongXiApi.HongXi_Question_List)
                .addParams("question_tag_id", tId)
                .addParams("mobile", HongXiPages.mobile())
                .addParams("page", "1")
                .addParams("page_size", "100")
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure nothing is drawn; questions stays empty and show is not
                        // called.
                        ToastConfigUtils.showToast(ClassQuestionAnswerActivity.this, "题目加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        QuestionListBean bean = new Gson().fromJson(response, QuestionListBean.class);
                        if (bean == null || bean.getData() == null || bean.getData().getQuestionList() == null) {
                            ToastConfigUtils.showToast(ClassQuestionAnswerActivity.this, "题目加载失败");
                            return;
                        }
                        // 与题号页相同的筛选，position 才能对上
                        for (QuestionListBean.QuestionDTO q : bean.getData().getQuestionList()) {
                            // 已斩 keeps only questions whose cut is TRUE, and 未斩 keeps those whose
                            // cut is false or null. The type filter needs an exact match with the
                            // question's type.
                            boolean cutMatch = "全部".equals(cutFilter)
                                    || ("已斩".equals(cutFilter) && Boolean.TRUE.equals(q.getCut()))
                                    || ("未斩".equals(cutFilter) && !Boolean.TRUE.equals(q.getCut()));
                            boolean typeMatch = "全部".equals(typeFilter) || typeFilter.equals(q.getTypes());
                            if (cutMatch && typeMatch) {
                                questions.add(q);
                            }
                        }
                        show(index);
                    }
                });
    }

    protected void show(int i) {
        if (questions.isEmpty()) {
            container.removeAllViews();
            container.addView(HongXiPages.text(this, "暂无题目", 15, "#999999"));
            return;
        }
        // Clamped into range, so previous on the first question or next on the last redraws the
        // same one; with 5 questions, show(7) gives index 4 and show(-1) gives 0.
        index = Math.max(0, Math.min(questions.size() - 1, i));
        QuestionListBean.QuestionDTO q = questions.get(index);
        progress.setText((index + 1) + "/" + questions.size());
        // Both labels are refreshed on each redraw, which is how the collect and cut replies
        // become visible.
        collect.setText(collected(q) ? "已收藏" : "收藏");
        collect.setTextColor(Color.parseColor(collected(q) ? "#D71B1A" : "#666666"));
        cut.setText(Boolean.TRUE.equals(q.getCut()) ? "已斩" : "斩题");
        // The page is rebuilt from scratch each time; renderBody appends its views below the
        // title.
        container.removeAllViews();
        container.addView(HongXiPages.text(this, "【" + value(q.getTypes()) + "】", 13, "#D71B1A"));
        if (!value(q.getQuestionCase()).isEmpty()) {
            container.addView(HongXiPages.text(this, q.getQuestionCase(), 15, "#333333"));
        }
        TextView title = HongXiPages.text(this, (index + 1) + ". " + value(q.getQuestion()), 16, "#222222");
        title.setPadding(0, HongXiPages.dp(this, 8), 0, HongXiPages.dp(this, 8));
        container.addView(title);
        renderBody(q);
    }

    /** 选项与作答结果；技能题页（子类）改为"查看答案"。 */
    protected void renderBody(QuestionListBean.QuestionDTO q) {
        String mine = answer(q);
        boolean answered = !mine.isEmpty();
        String right = value(q.getRight());
        // Each non-blank line of the answer text is one option, and its first character is taken
        // as its letter, so "B. text" gives B.
        for (String line : value(q.getAnswer()).split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String option = line.trim();
            String letter = option.substring(0, 1);
            TextView tv = HongXiPages.text(this, option, 15, "#333333");
            int pad = HongXiPages.dp(this, 10);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTag("option_" + letter);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(HongXiPages.dp(this, 8));
            // The correct-option check runs before the chosen check, so a right choice shows green
            // and a wrong choice red. Using right.contains lets a multi-letter key such as ABD
            // mark each of its letters.
            if (answered && right.contains(letter)) {
                bg.setColor(Color.parseColor("#E3F7EA"));
                tv.setTextColor(Color.parseColor("#1AAD5B"));
            } else if (answered && mine.contains(letter)) {
                bg.setColor(Color.parseColor("#FDE7E7"));
                tv.setTextColor(Color.parseColor("#D71B1A"));
            } else {
                bg.setColor(Color.parseColor("#F5F6FA"));
            }
            tv.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.topMargin = HongXiPages.dp(this, 8);
            container.addView(tv, lp);
            // Only unanswered questions take taps, so a question is answered once per session;
            // after saveAnswer redraws, the new option views have no listeners.
            if (!answered) {
                tv.setOnClickListener(v -> saveAnswer(q, letter));
            }
        }
        if (answered) {
            renderResult(q, mine);
        }
    }

    protected void renderResult(QuestionListBean.QuestionDTO q, String mine) {
        String right = value(q.getRight());
        // Exact string match on the trimmed key, so choosing A against a key of AB counts as
        // wrong.
        boolean correct = mine.equals(right);
        TextView result = HongXiPages.text(this, (correct ? "回答正确" : "回答错误") + "  正确答案：" + right
                + "  我的答案：" + mine, 15, correct ? "#1AAD5B" : "#D71B1A");
        result.setPadding(0, HongXiPages.dp(this, 14), 0, 0);
        container.addView(result);
        SaveQuestionCourseBean.DataDTO s = stats.get(q.getId());
        if (s != null) {
            // Null counts read as 0, and 0 attempts yields 0% instead of dividing by zero; 37
            // correct of 50 gives 74%.
            int all = s.getAllNum() == null ? 0 : s.getAllNum();
            int allRight = s.getAllSuccessNum() == null ? 0 : s.getAllSuccessNum();
            StringBuilder text = new StringBuilder("全站作答 " + all + " 次，正确率 "
                    + String.format(Locale.CHINA, "%.0f", all == 0 ? 0d : allRight * 100d / all) + "%");
            if (s.getOptionStatistics() != null && !s.getOptionStatistics().isEmpty()) {
                text.append("\n选项分布：");
                // Options are listed in the map's own iteration order.
                for (Map.Entry<String, Integer> e : s.getOptionStatistics().entrySet()) {
                    text.append(e.getKey()).append(" ").append(e.getValue()).append("  ");
                }
            }
            container.addView(HongXiPages.text(this, text.toString(), 13, "#999999"));
        }
        if (!value(q.getAnalysis()).isEmpty()) {
            TextView analysis = HongXiPages.text(this, "解析：" + q.getAnalysis(), 14, "#666666");
            analysis.setPadding(0, HongXiPages.dp(this, 10), 0, 0);
            container.addView(analysis);
        }
    }

    protected String answer(QuestionListBean.QuestionDTO q) {
        String mine = answers.get(q.getId());
        // The session answer wins. Otherwise review mode starts each question unanswered, while
        // other modes use the answer the server recorded, which makes those questions show as
        // answered.
        return mine != null ? mine : wrongMode ? "" : value(q.getCurrentAnswer());
    }

    private void saveAnswer(QuestionListBean.QuestionDTO q, String letter) {
        // Stored and drawn before the request, so the result shows at once and stays even if
        // saving fails.
        answers.put(q.getId(), letter);
        show(index);
        // num is the size of the loaded list, and duration counts whole seconds since the screen
        // opened.
        OkHttpUtils.post().url(HongXiPages.threePage() ? HongXiApi.HongXi_Save_Question_Course2 : HongXiApi.HongXi_Save_Question_Course)
                .addParams("mobile", HongXiPages.mobile())
                .addParams("question_id", value(q.getId()))
                .addParams("current_answer", letter)
                .addParams("question_paper_id", tId)
                .addParams("type", wrongMode ? "错题回顾" : CHAPTER_TYPE)
                .addParams("num", String.valueOf(questions.size()))
                .addParams("duration", String.valueOf((System.currentTimeMillis() - startTime) / 1000))
                .addParams("packages", HongXiPages.packages())
                .addParams("exam_type", HongXiPages.examType())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(ClassQuestionAnswerActivity.this, "答案保存失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SaveQuestionCourseBean bean = new Gson().fromJson(response, SaveQuestionCourseBean.class);
                        if (bean != null && bean.getData() != null) {
                            stats.put(q.getId(), bean.getData());
                            // Redraws only if the answered question is still the one shown, since
                            // the user may have moved on while the reply was pending.
                            if (questions.indexOf(q) == index) {
                                show(index);
                            }
                        }
                    }
                });
    }

    private boolean collected(QuestionListBean.QuestionDTO q) {
        Object c = q.getCollect();
        // Accepts Boolean true, the strings 1 and true, or a number whose intValue is 1. A number
        // such as 1.0 prints as "1.0", misses the string checks and is caught by the last test.
        return Boolean.TRUE.equals(c) || "1".equals(String.valueOf(c)) || "true".equals(String.valueOf(c))
                || (c instanceof Number && ((Number) c).intValue() == 1);
    }

    private void toggleCollect() {
        if (questions.isEmpty()) {
            return;
        }
        QuestionListBean.QuestionDTO q = questions.get(index);
        // The target state comes from the flag before the request, and the captured question is
        // updated only when the reply arrives.
        boolean to = !collected(q);
        OkHttpUtils.post().url(HongXiPages.threePage() ? HongXiApi.HongXi_Save_Collect2 : HongXiApi.HongXi_Save_Collect)
                .addParams("mobile", HongXiPages.mobile())
                .addParams("question_id", value(q.getId()))
                .addParams("collect", to ? "1" : "0")
                .addParams("packages", HongXiPages.packages())
                .addParams("exam_type", HongXiPages.examType())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(ClassQuestionAnswerActivity.this, "操作失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stores a Boolean, which collected reads directly on the next redraw.
                        q.setCollect(to);
                        ToastConfigUtils.showToast(ClassQuestionAnswerActivity.this, to ? "已收藏" : "已取消收藏");
                        show(index);
                    }
                });
    }

    private void toggleCut() {
        if (questions.isEmpty()) {
            return;
        }
        QuestionListBean.QuestionDTO q = questions.get(index);
        // Only Boolean TRUE counts as cut; null counts as uncut, so the first tap cuts.
        boolean to = !Boolean.TRUE.equals(q.getCut());
        OkHttpUtils.post().url(HongXiApi.HongXi_Save_Cut)
                .addParams("mobile", HongXiPages.mobile())
                .addParams("question_id", value(q.getId()))
                .addParams("cut", to ? "1" : "0")
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(ClassQuestionAnswerActivity.this, "操作失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The list is not refiltered, so a question cut while the 未斩 filter is on
                        // stays in the list.
                        q.setCut(to);
                        show(index);
                    }
                });
    }

    protected static String value(String s) {
        // Null becomes empty and other text is trimmed, so blank fields read as empty.
        return s == null ? "" : s.trim();
    }

    private static String value(String s, String fallback) {
        return s == null || s.trim().isEmpty() ? fallback : s.trim();
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, the tag set on each post above.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
