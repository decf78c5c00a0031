/*
 * Supplies one RecyclerView item per question group and records the user's choices. Each bind
 * clears the item's LinearLayout and rebuilds it from the first question's label and stem, then
 * adds every question with its option views. A tap writes the new answer into the shared
 * userAnswers array at the question's overall index, rebinds that item, and then calls the
 * per-answer listener and the Runnable in that order. With analysisMode set, no click handlers are
 * attached and each question ends with the correct answer, the user's answer and the explanation.
 */
package com.calvera.medical.HongXiQuestion.Entry.DailyPractice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.HongXiQuestion.Entry.Bean.PracticreBean;
import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日一练题目页：一页一组（B型题/A3/A4 公用题干的几题同页，其余一题一页）。
 * 选项写入 userAnswers[题目索引]，随后回调监听（单题保存）和刷新回调（答题卡）。
 * 解析模式只读，显示正确答案、我的答案和解析。
 */
public class DailyPracticePagerAdapter extends RecyclerView.Adapter<DailyPracticePagerAdapter.Holder> {

    private static final String TAG = "TAG_DailyPracticePager";

    public interface OnAnswerSelectedListener {
        void onAnswerSelected(int questionIndex);
    }

    private final Context context;
    private final List<DailyPracticeActivity.QuestionGroup> groups;
    /**
     * Owned by the caller and written in place, indexed by a question's position across the whole
     * paper rather than within its group, so the caller sees every change through the same array.
     */
    private final String[] userAnswers;
    /**
     * Runs after the listener on every tap; it may be null.
     */
    private final Runnable onAnswerChanged;
    private final boolean analysisMode;
    private OnAnswerSelectedListener answerSelectedListener;

    public DailyPracticePagerAdapter(Context context, List<DailyPracticeActivity.QuestionGroup> groups,
                                     String[] userAnswers, Runnable onAnswerChanged, boolean analysisMode) {
        this.context = context;
        this.groups = groups;
        this.userAnswers = userAnswers;
        this.onAnswerChanged = onAnswerChanged;
        this.analysisMode = analysisMode;
    }

    public void setOnAnswerSelectedListener(OnAnswerSelectedListener listener) {
        this.answerSelectedListener = listener;
    }

    /**
     * Out-of-range positions are ignored instead of throwing from groups.get.
     */
    public void logCurrentQuestion(int position) {
        if (position < 0 || position >= groups.size()) return;
        DailyPracticeActivity.QuestionGroup group = groups.get(position);
        Log.d(TAG, "当前页: " + position + " 题目索引: " + group.indices);
    }

    /** 选项文本按行拆分，每行形如 "A.xxx"。 */
    static List<String> options(String answer) {
        List<String> out = new ArrayList<>();
        if (answer == null) return out;
        // Lines are trimmed and blank ones dropped, so "A.x", a blank line and " B.y " give [A.x,
        // B.y]; a null text gives an empty list.
        for (String line : answer.split("\n")) {
            if (!line.trim().isEmpty()) out.add(line.trim());
        }
        return out;
    }

    static String letter(String option) {
        // Takes the first character as the option letter; options() never returns blank lines, so
        // the letter is never empty here.
        return option.isEmpty() ? "" : option.substring(0, 1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_daily_practice_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DailyPracticeActivity.QuestionGroup group = groups.get(position);
        LinearLayout box = holder.container;
        // Holders are recycled, so views left from the previous group must be removed before
        // rebuilding.
        box.removeAllViews();
        // The label and stem come from the group's first question only, so a group must hold at
        // least one question or get(0) throws.
        PracticreBean.DataDTO first = group.questions.get(0);
        String type = first.getTypes() == null ? "" : first.getTypes();
        box.addView(text("【" + type + "】", 13, "#D71B1A"));
        if (group.isSharedStem || (first.getQuestionCase() != null && !first.getQuestionCase().isEmpty())) {
            String stem = first.getQuestionCase();
            if (stem != null && !stem.isEmpty()) {
                box.addView(text(stem, 15, "#333333"));
            }
        }
        for (int k = 0; k < group.questions.size(); k++) {
            addQuestion(box, group, k);
        }
    }

    private void addQuestion(LinearLayout box, DailyPracticeActivity.QuestionGroup group, int sub) {
        PracticreBean.DataDTO q = group.questions.get(sub);
        // indices maps a question's place in the group to its overall index, which keys
        // userAnswers and sets the visible number; overall index 4 shows as 5.
        int index = group.indices.get(sub);
        boolean multiple = "多选".equals(q.getChoiceType());
        box.addView(text((index + 1) + ". " + (q.getQuestion() == null ? "" : q.getQuestion()), 16, "#222222"));
        String mine = userAnswers[index] == null ? "" : userAnswers[index];
        String right = q.getRight() == null ? "" : q.getRight();
        for (String option : options(q.getAnswer())) {
            String letter = letter(option);
            TextView tv = text(option, 15, "#333333");
            tv.setTag("option_" + index + "_" + letter);
            // A substring test, so with mine "AC" both options A and C count as chosen.
            boolean chosen = mine.contains(letter);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(8 * density());
            // In analysis mode this check comes first, so correct letters are green whether chosen
            // or not, and only chosen wrong letters turn red.
            if (analysisMode && right.contains(letter)) {
                bg.setColor(Color.parseColor("#E3F7EA"));
                tv.setTextColor(Color.parseColor("#1AAD5B"));
            } else if (analysisMode && chosen) {
                bg.setColor(Color.parseColor("#FDE7E7"));
                tv.setTextColor(Color.parseColor("#D71B1A"));
            } else if (chosen) {
                bg.setColor(Color.parseColor("#FDE7E7"));
                bg.setStroke(2, Color.parseColor("#D71B1A"));
            } else {
                bg.setColor(Color.parseColor("#F5F6FA"));
            }
            tv.setBackground(bg);
            tv.setSelected(chosen);
            if (!analysisMode) {
                tv.setOnClickListener(v -> {
                    String current = userAnswers[index] == null ? "" : userAnswers[index];
                    String next;
                    if (multiple) {
                        StringBuilder sb = new StringBuilder();
                        for (String o : options(q.getAnswer())) {
                            String l = letter(o);
                            // Rebuilds the answer in option order, flipping only the tapped
                            // letter. With options A to D and current "AC", tapping B gives "ABC"
                            // and tapping A gives "C".
                            boolean on = l.equals(letter) ? !current.contains(l) : current.contains(l);
                            if (on) sb.append(l);
                        }
                        next = sb.toString();
                    } else {
                        next = letter;
                    }
                    // The array is written before the rebind and the callbacks, so all of them
                    // read the new answer.
                    userAnswers[index] = next;
                    group.currentSubIndex = sub;
                    // Rebinds the whole item so every option's colour reflects the new answer.
                    notifyItemChanged(groups.indexOf(group));
                    if (answerSelectedListener != null) {
                        answerSelectedListener.onAnswerSelected(index);
                    }
                    if (onAnswerChanged != null) {
                        onAnswerChanged.run();
                    }
                });
            }
            box.addView(tv);
        }
        if (analysisMode) {
            // An exact text match, so right "AC" with mine "A" is wrong, and an empty answer is
            // never correct.
            boolean correct = !mine.isEmpty() && mine.equals(right);
            box.addView(text("正确答案：" + right + "    我的答案：" + (mine.isEmpty() ? "未作答" : mine),
                    14, correct ? "#1AAD5B" : "#D71B1A"));
            if (q.getAnalysis() != null && !q.getAnalysis().isEmpty()) {
                box.addView(text("解析：" + q.getAnalysis(), 14, "#666666"));
            }
        }
    }

    private TextView text(String s, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        // Converts dp to pixels with the screen density, so 10dp at density 3 is 30px; setTextSize
        // above takes sp.
        int pad = (int) (10 * density());
        tv.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (6 * density());
        tv.setLayoutParams(lp);
        return tv;
    }

    private float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        LinearLayout container;

        Holder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.practice_page_container);
        }
    }
}
