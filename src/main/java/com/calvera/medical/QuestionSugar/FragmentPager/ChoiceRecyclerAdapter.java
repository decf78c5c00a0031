/*
 * Shows the answer options of one question as a RecyclerView list, grades the user's choice, and
 * records the result. The question comes from the list at contextIndex; a single-choice ("单选")
 * question is graded on its first tap, while a multi-choice ("多选") question toggles options until
 * the host calls validateAndShowAnswers. Each graded answer is posted to Api.POSTRECORD and may
 * save a WrongQuestion row, and recordItem "1" or "2" also saves a QuestionRecord. After grading,
 * a result row holding the chosen and correct letters is appended to the question's option list,
 * and the host's explanation views are filled. Selection and grading flags on the option beans are
 * the shared state that onBindViewHolder reads to repaint recycled rows.
 */
package com.calvera.medical.QuestionSugar.FragmentPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvera.medical.QuestionSugar.ChoiceItemBean;
import com.calvera.medical.QuestionSugar.LocalDataBase.QuestionRecord;
import com.calvera.medical.QuestionSugar.LocalDataBase.WrongQuestion;
import com.calvera.medical.QuestionSugar.NoteBean;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

/**
 * Holds per-question state in adapter fields, so one instance serves exactly one question; the
 * host creates a new adapter for each question.
 */
public class ChoiceRecyclerAdapter extends RecyclerView.Adapter<ChoiceRecyclerAdapter.MyHolder> {

    /**
     * Holds every question, not just the shown one; saveChapterProgress stores its size as the
     * chapter size.
     */
    private List<ChoiceItemBean.DataDTO> choiceAnswerBean; // 传入的数据集合
    private Context context;
    /**
     * Index of the one question whose options this adapter lists; every lookup goes through
     * choiceAnswerBean.get(contextIndex).
     */
    private int contextIndex;
    /**
     * Compared with "1", "2", "3" and "5" to choose how is_hong is read, whether progress is
     * saved, and which type is posted.
     */
    private String recordItem;
    /**
     * Adapter-wide lock for single choice: once set, further taps on any option do nothing.
     * onBindViewHolder also sets it when it restores a selected option.
     */
    private boolean isOptionSelected = false;
    private RecyclerView recyclerView;
    private String topicType;
    private String topicText;
    private boolean isAnswered = false;
    /**
     * Set only by validateAndShowAnswers; once true, taps show a toast and bound rows paint their
     * graded colours.
     */
    private boolean isSubmitted = false;
    /**
     * Passed through getSpFromIndex on each bind; setFontSizeIndex changes it and rebinds all
     * rows.
     */
    private int currentFontSizeIndex = 0;
    private String getCourseName;
    /**
     * The host owns these explanation views; answerKey shows or hides them from the question's
     * getExpound text.
     */
    private LinearLayout answerKey_linear;
    private TextView answerText;
    /**
     * Fixed when the adapter is built and sent as is_hongxi with every posted answer.
     */
    private String is_hong;

    public ChoiceRecyclerAdapter(List<ChoiceItemBean.DataDTO> choiceAnswerBean, Context context, int contextIndex, RecyclerView recyclerView, String topicType, LinearLayout answerKey_linear, TextView answerText, String topicText, String recordItem, String getCourseName) {
        this.choiceAnswerBean = choiceAnswerBean;
        this.context = context;
        this.contextIndex = contextIndex;
        this.recyclerView = recyclerView;
        this.topicType = topicType;
        this.answerKey_linear = answerKey_linear;
        this.answerText = answerText;
        this.topicText = topicText;
        this.recordItem = recordItem;
        this.getCourseName = getCourseName;

        // With recordItem "3" the value comes from the question itself, as its getIsHongxi number
        // turned into text. Otherwise it is the string stored under "HX" in MMKV, which initRecord
        // replaces with "1" when it is null.
        if (Objects.equals(recordItem, "3")) {
            is_hong = choiceAnswerBean.get(contextIndex).getIsHongxi() + "";

        } else {
            is_hong = MmkvUtils.getInstance().getValues("HX");

        }

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row, including the appended result row, uses the same item_choice_recycler layout,
        // so binding must reset whatever a recycled row last showed.
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_recycler, parent, false));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        // Positions past the original options hit result rows appended by addNewItem or
        // addResultDisplayItem, which are marked isNewlyAddedAfterAnswer.
        ChoiceItemBean.DataDTO.AnswerArrDTO answerArrDTO = choiceAnswerBean.get(contextIndex).getAnswerArr().get(position);
        float newSize = getSpFromIndex(currentFontSizeIndex);
        holder.tv_option_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize);
        holder.tv_option_textTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize);

        // Option letters are compared with all commas removed, so "A," and "A" match, and a right
        // answer of "A,C" becomes "AC".
        String optionText = answerArrDTO.getOp().replace(",", "");
        String answerText = answerArrDTO.getEn();
        // 1. 判断新增项
        if (answerArrDTO.isNewlyAddedAfterAnswer()) {
            // 2. 构建文本
            SpannableString spannable = new SpannableString(" 您选择 " + optionText + " 答案 " + answerText);

            // 3. 设置变色
            int start = 5;
            // The prefix " 您选择 " is five characters, so the chosen letters start at index 5. For
            // chosen "B" and answer "C", the text is " 您选择 B 答案 C"; "B" spans [5,6), and the
            // four-character " 答案 " puts "C" at [10,11).
            int end = optionText.length() + start;
            // The chosen part is green only when it equals the whole right answer, and red
            // otherwise.
            if (optionText.equals(choiceAnswerBean.get(contextIndex).getRightAnswer().replace(",", ""))) {

                spannable.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(holder.itemView.getContext(), R.color.center_right_text_color_green)
                ), start, end,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(holder.itemView.getContext(), R.color.red)
                ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            int start1 = start + optionText.length() + 4;
            int end1 = start1 + answerText.length();
            spannable.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.center_right_text_color_green)
            ), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_option_text.setText(spannable);
            // The result row may be bound into a recycled option row: it shows only its own text.
            holder.tv_option_textTwo.setText("");
            // Clears the option card background and icon, so the result row reads as plain text
            // rather than as an option.
            holder.tv_option.setBackgroundResource(0);
            holder.tv_option_Img.setVisibility(View.GONE);


        } else {
            // En is shown in the main text view and the letter in the second one. This branch also
            // resets the colour a recycled row may carry from grading.
            holder.tv_option_text.setText(answerText);
            holder.tv_option_textTwo.setText(optionText);
            holder.tv_option_text.setTextColor(Color.parseColor("#333333"));
            holder.tv_option_textTwo.setTextColor(Color.parseColor("#333333"));

        }


        // 恢复已经存在的状态
        if (answerArrDTO.isSelected()) {
            // Restoring a selected single-choice option relocks the question and repaints it from
            // isSetCorrect. The correct option that the click handler marked selected after a
            // wrong answer comes back green here.
            if (topicType.equals("单选")) {
                isOptionSelected = true;
                if (answerArrDTO.isSetCorrect()) {
                    holder.tv_option.setBackgroundResource(R.drawable.roundbg_green);
                    holder.tv_option_text.setTextColor(Color.parseColor("#00A26C"));
                    holder.tv_option_Img.setVisibility(View.VISIBLE);
                    holder.tv_option_Img.setBackgroundResource(R.drawable.question_check);

                } else {
                    holder.tv_option.setBackgroundResource(R.drawable.roundbg_red);
                    holder.tv_option_text.setTextColor(Color.parseColor("#D10015"));
                    answerKey(choiceAnswerBean, contextIndex);
                    holder.tv_option_Img.setVisibility(View.VISIBLE);
                    holder.tv_option_Img.setBackgroundResource(R.drawable.question_x);


                }

            } else if (topicType.equals("多选") && !isSubmitted) {
                // Before 提交 a chosen option only shows as chosen; grading waits for the submit.
                updateOptionAppearance(holder, true);
            } else if (topicType.equals("多选")) {
                // split("") turns "ABC" into ["A","B","C"], so each selected option is checked
                // against single letters.
                List<String> correctAnswensVal = Arrays.asList(choiceAnswerBean.get(contextIndex).getRightAnswer().replace(",", "").split(""));
                if (correctAnswensVal.contains(answerArrDTO.getOp().replace(",", ""))) {
                    holder.tv_option.setBackgroundResource(R.drawable.roundbg_green);
                    holder.tv_option_text.setTextColor(Color.parseColor("#00A26C"));
                    holder.tv_option_Img.setVisibility(View.VISIBLE);
                    holder.tv_option_Img.setBackgroundResource(R.drawable.question_check);

                } else {
                    holder.tv_option.setBackgroundResource(R.drawable.roundbg_red);
                    holder.tv_option_text.setTextColor(Color.parseColor("#D10015"));
                    answerKey(choiceAnswerBean, contextIndex);
                    holder.tv_option_Img.setVisibility(View.VISIBLE);
                    holder.tv_option_Img.setBackgroundResource(R.drawable.question_x);


                }

                // Shows the explanation for any graded multi-choice selection, not only a wrong
                // one.
                answerKey(choiceAnswerBean, contextIndex);
                if (isSubmitted) {
                    // 显示未选中的正确答案
                    for (int i = 0; i < choiceAnswerBean.get(contextIndex).getAnswerArr().size(); i++) {
                        // Rows that are not laid out are skipped here; they take the green state
                        // from the branch below when they are bound.
                        ChoiceItemBean.DataDTO.AnswerArrDTO unselectedItem = choiceAnswerBean.get(contextIndex).getAnswerArr().get(i);
                        if (correctAnswensVal.contains(unselectedItem.getOp().replace(",", "")) && !unselectedItem.isSelected()) {
                            View childView = getViewForPosition(i);
                            if (childView != null) {
                                TextView tvText = childView.findViewById(R.id.tv_option_text);
                                ImageView tvImg = childView.findViewById(R.id.tv_option_Img);
                                RelativeLayout tvCard = childView.findViewById(R.id.tv_option);
                                tvCard.setBackgroundResource(R.drawable.roundbg_green);
                                tvText.setTextColor(Color.parseColor("#00A26C"));
                                tvImg.setVisibility(View.VISIBLE);
                                tvImg.setBackgroundResource(R.drawable.question_check);

                            }
                        }
                    }
                }

            }
        } else if (!answerArrDTO.isNewlyAddedAfterAnswer()) {
            // An option tapped off again, or a recycled row, shows as not chosen, except a
            // correct option of a submitted multi-choice question, which shows green.
            boolean showAsCorrect = topicType.equals("多选") && isSubmitted
                    && getCorrectAnswerValues().contains(answerArrDTO.getOp().replace(",", ""));
            // Result rows skip this branch, so their cleared background is kept. For right answer
            // "AC" after submit, an unselected "C" row is green with a check, while an unselected
            // "B" row is gray with no icon.
            holder.tv_option.setBackgroundResource(showAsCorrect ? R.drawable.roundbg_green : R.drawable.roundbg_gray);
            holder.tv_option_Img.setVisibility(showAsCorrect ? View.VISIBLE : View.GONE);
            if (showAsCorrect) {
                holder.tv_option_text.setTextColor(Color.parseColor("#00A26C"));
                holder.tv_option_Img.setBackgroundResource(R.drawable.question_check);
            }
        }

        // The listener is set again on every bind, so answerArrDTO is always the bean at the row's
        // current position.
        holder.tv_option.setOnClickListener(v -> {

            if (isSubmitted) {
                ToastConfigUtils.showToast(context, "已提交，不可修改答案");

                return;
            }
            if (topicType.equals("单选")) {
                // Both checks must pass: no option of this question taken yet, and this option not
                // already selected.
                if (!isOptionSelected && !answerArrDTO.isSelected()) {
                    isOptionSelected = true;

                    // 设置当前项为已选中
                    answerArrDTO.setSelected(true);
                    // 1. 获取当前题目数据
                    ChoiceItemBean.DataDTO currentItem = choiceAnswerBean.get(contextIndex);
                    // 2. 获取题目ID
                    int chapterId = currentItem.getId();
                    // 3. 检查用户选择是否正确
                    String op_text = answerArrDTO.getOp().replace(",", "");
                    // Grading compares the whole comma-stripped right answer with a single letter,
                    // so a single-choice key is expected to be one letter.
                    boolean isCorrect = op_text.equals(currentItem.getRightAnswer().replace(",", ""));
                    if ("1".equals(recordItem) || "2".equals(recordItem)) {
                        saveChapterProgress();

                    }

                    // A wrong answer is stored once per question: the lookup binds question_id to
                    // getId and chapter_id to getQuestionsId, matching the WrongQuestion
                    // constructor's first two arguments.
                    if (!isCorrect) {
                        // 7. 检查是否已存在相同记录
                        List<WrongQuestion> existingRecords = WrongQuestion.find(
                                WrongQuestion.class,
                                "question_id = ? AND chapter_id = ?",
                                String.valueOf(currentItem.getId()),
                                String.valueOf(currentItem.getQuestionsId())
                        );

                        if (existingRecords.isEmpty()) {
                            // 8. 创建并保存新记录
                            WrongQuestion newRecord = new WrongQuestion(
                                    currentItem.getId(),
                                    currentItem.getQuestionsId(),
                                    choiceAnswerBean.get(contextIndex)
                            );

                            newRecord.save();  // 关键保存步骤
                            Log.d("Wrong", "新增错题: " + currentItem.getId() + "----" + currentItem.getQuestionsId());
                        } else {
                            Log.d("Wrong", "错题已存在: " + currentItem.getId());
                        }
                    }
                    if ("1".equals(recordItem) || "2".equals(recordItem)) {
                        saveChapterProgress();
                    }


                    // 9. 提交用户答案
                    String content = answerArrDTO.getOp().replace(",", "");
                    // Sent as the mobile parameter; the value at index 10 of
                    // MyApplication.userLoginFields is used as it stands.
                    String mobile = MyApplication.userLoginFields[10];
                    String question_id = choiceAnswerBean.get(contextIndex).getId() + "";
                    String mque_id = choiceAnswerBean.get(contextIndex).getMultisubId() + "";
                    String type;
                    // Only recordItem "5" posts as "每日一练"; every other value posts as "章节练习".
                    if (Objects.equals(recordItem, "5")) {
                        type = "每日一练";
                    } else {
                        type = "章节练习";
                    }
                    initRecord(mobile, question_id, mque_id,is_hong, type, content);
                    String correct = choiceAnswerBean.get(contextIndex).getRightAnswer().replace(",", "");

                    // 回答错误
                    if (!content.equals(correct)) {
                        answerArrDTO.setSetCorrect(false);
                        answerKey(choiceAnswerBean, contextIndex);
                        holder.tv_option.setBackgroundResource(R.drawable.roundbg_red);
                        holder.tv_option_text.setTextColor(Color.parseColor("#D10015"));
                        answerKey(choiceAnswerBean, contextIndex);
                        holder.tv_option_Img.setVisibility(View.VISIBLE);
                        holder.tv_option_Img.setBackgroundResource(R.drawable.question_x);
                        // Appends the result row at the end of the option list. For chosen "B"
                        // with answer "C", it shows "B" in red and "C" in green.
                        addNewItem(op_text, correct);

                        // Marks the correct option selected and correct in the data, so a later
                        // rebind shows it green. The view is also painted now if that row is on
                        // screen, and the loop stops at the first match.
                        for (int i = 0; i < choiceAnswerBean.get(contextIndex).getAnswerArr().size(); i++) {
                            ChoiceItemBean.DataDTO.AnswerArrDTO mItem = choiceAnswerBean.get(contextIndex).getAnswerArr().get(i);
                            if (mItem.getOp().replace(",", "").equals(correct)) {
                                mItem.setSelected(true);
                                mItem.setSetCorrect(true);

                                View childView = getViewForPosition(i);
                                if (childView != null) {
                                    TextView tvText = childView.findViewById(R.id.tv_option_text);
                                    ImageView tvImg = childView.findViewById(R.id.tv_option_Img);
                                    RelativeLayout tvCard = childView.findViewById(R.id.tv_option);
                                    tvCard.setBackgroundResource(R.drawable.roundbg_green);
                                    tvText.setTextColor(Color.parseColor("#00A26C"));
                                    tvImg.setVisibility(View.VISIBLE);
                                    tvImg.setBackgroundResource(R.drawable.question_check);

                                }
                                break;
                            }
                        }

                    } else {
                        answerArrDTO.setSetCorrect(true);
                        answerKey(choiceAnswerBean, contextIndex);
                        holder.tv_option.setBackgroundResource(R.drawable.roundbg_green);
                        holder.tv_option_text.setTextColor(Color.parseColor("#00A26C"));
                        holder.tv_option_Img.setVisibility(View.VISIBLE);
                        holder.tv_option_Img.setBackgroundResource(R.drawable.question_check);
                        // A correct answer also gets a result row, with both parts green.
                        addNewItem(op_text, correct);
                        return;
                    }
                }
            } else if (topicType.equals("多选")) {
                handleMultipleChoice(holder, answerArrDTO, position);
            }

        });

    }

    /**
     * Saves or updates one QuestionRecord per chapter, keyed by chapter_id equal to the question's
     * getMultisubId. It does nothing unless recordItem is "1" or "2".
     */
    private void saveChapterProgress() {
        if (!"1".equals(recordItem) && !"2".equals(recordItem)) {
            return;
        }
        int mqueId = choiceAnswerBean.get(contextIndex).getMultisubId();
        String question = choiceAnswerBean.get(contextIndex).getQuestion();
        int currentIndex = contextIndex;
        int isHongxi = choiceAnswerBean.get(contextIndex).getIsHongxi();


        List<QuestionRecord> existingRecords = QuestionRecord.find(
                QuestionRecord.class,
                "chapter_id = ?",
                String.valueOf(mqueId)
        );

        if (!existingRecords.isEmpty()) {
            // Only the first matching record is updated; it takes the current question text, its
            // index in the list, the course name and the question count.
            QuestionRecord record = existingRecords.get(0);
            record.setLatestQuestion(question);
            record.setLatestQuestionIndex(currentIndex);
            record.setTimestamp(System.currentTimeMillis());
            record.setChapterName(getCourseName);
            record.setChapterSize(choiceAnswerBean.size());

            record.save();
        } else {
            // isHongxi is written only when the record is created; the update path leaves the
            // stored value as it was.
            QuestionRecord newRecord = new QuestionRecord(
                    mqueId, question, currentIndex, getCourseName,isHongxi,choiceAnswerBean.size()
            );
            newRecord.save();
            Log.e("TAG_QUET", choiceAnswerBean.size() + "");
        }
        Log.d("Progress", "章节进度已保存: " + isHongxi);
    }

    /**
     * Posts the multi-choice answer as comma-joined letters, for example "A,C", then records the
     * question as wrong and saves progress. Progress is saved only when recordItem is "1" or "2".
     */
    private void saveMultipleChoiceRecord() {
        ChoiceItemBean.DataDTO currentItem = choiceAnswerBean.get(contextIndex);
        List<String> selectedValues = getSelectedOpValues();
        // Selected letters follow option order, so A and C taken in either order post as "A,C".
        String join = TextUtils.join(",", selectedValues);
        String correct = currentItem.getRightAnswer().replace(",", "");
        String mobile = MyApplication.userLoginFields[10];
        String question_id = choiceAnswerBean.get(contextIndex).getId() + "";
        String mque_id = choiceAnswerBean.get(contextIndex).getMultisubId() + "";
        String type;

        if (Objects.equals(recordItem, "5")) {
            type = "每日一练";
        } else {
            type = "章节练习";
        }
        initRecord(mobile, question_id, mque_id,is_hong,  type, join);

        // inKey is true when every right letter was chosen, and contain is true when every chosen
        // letter is right. Both true means the two sets are equal: with key "AC", [A,C] passes,
        // while [A] and [A,B,C] each fail one test.
        boolean inKey = selectedValues.containsAll(Arrays.asList(correct.split("")));
        boolean contain = Arrays.asList(correct.split("")).containsAll(selectedValues);

        // 查询是否已存在该错题记录
        List<WrongQuestion> existingRecords = WrongQuestion.find(
                WrongQuestion.class,
                "question_id = ? AND chapter_id = ?",
                String.valueOf(currentItem.getId()),
                String.valueOf(currentItem.getQuestionsId())
        );

        // A new wrong record is saved only if none exists for this question and the chosen set
        // differs from the key; an existing record is never removed here.
        if (existingRecords.isEmpty() && !(inKey && contain)) {
            // 4. 创建并保存新记录
            WrongQuestion newRecord = new WrongQuestion(
                    currentItem.getId(),
                    currentItem.getQuestionsId(),
                    choiceAnswerBean.get(contextIndex)
            );
            newRecord.save();  // 关键保存步骤
            Log.d("Wrong", "新增错题: " + currentItem.getId() + currentItem);
        } else {
            Log.d("Wrong", "错题已存在: " + currentItem.getId());
        }
        // Runs last and returns early unless recordItem is "1" or "2".
        saveChapterProgress();

    }

    /**
     * Multi-choice taps only toggle the selected flag before submit; nothing is graded or posted
     * until validateAndShowAnswers.
     */
    private void handleMultipleChoice(MyHolder holder, ChoiceItemBean.DataDTO.AnswerArrDTO answerArrDTO, int position) {
        // 切换选中状态
        boolean newSelected = !answerArrDTO.isSelected();
        // The new state is written into the bean first, so the rebind below reads it and keeps it
        // on recycled rows.
        answerArrDTO.setSelected(newSelected);
        // 更新UI
        updateOptionAppearance(holder, newSelected);
        // 通知RecyclerView刷新
        notifyItemChanged(position);
    }

    private void updateOptionAppearance(MyHolder holder, boolean isSelected) {
        // A true value paints the green selected look, while false paints the gray card.
        if (isSelected) {
            holder.tv_option.setBackgroundResource(R.drawable.roundbg_green);
            holder.tv_option_text.setTextColor(Color.parseColor("#00A26C"));
        } else {
            holder.tv_option.setBackgroundResource(R.drawable.roundbg_gray);
            holder.tv_option_text.setTextColor(Color.parseColor("#D10015"));
        }
    }

    /**
     * Collects comma-stripped letters of options marked selected, in list order; result rows added
     * later have selected set false by addNewItem.
     */
    public List<String> getSelectedOpValues() {
        List<String> selectedValues = new ArrayList<>();
        for (ChoiceItemBean.DataDTO.AnswerArrDTO item : choiceAnswerBean.get(contextIndex).getAnswerArr()) {
            if (item.isSelected()) {
                selectedValues.add(item.getOp().replace(",", ""));
            }
        }
        return selectedValues;
    }

    /**
     * Returns an empty list for any topicType except "多选", so callers only get letters for
     * multi-choice questions.
     */
    public List<String> getCorrectAnswerValues() {
        List<String> correctValues = new ArrayList<>();
        String correctAnswer = choiceAnswerBean.get(contextIndex).getRightAnswer().replace(",", "");
        if (topicType.equals("多选")) {
            // The \G lookbehind splits after every character, so "ABD" becomes ["A","B","D"];
            // entries that are blank after trimming are dropped.
            String[] correctArray = correctAnswer.split("(?<=\\G.{1})");
            for (String s : correctArray) {
                if (!s.trim().isEmpty()) {
                    correctValues.add(s);
                }
            }
        }
        return correctValues;
    }

    /**
     * Called by the host on 提交. It does nothing unless the question is "多选", and it must follow
     * the user's toggles because it grades the current selected flags.
     */
    public void validateAndShowAnswers() {

        if (!"多选".equals(topicType)) {
            return;
        }
        // Set before anything is saved or painted, so any tap that arrives after this only shows
        // the "已提交" toast.
        isSubmitted = true;
        saveMultipleChoiceRecord();

        List<String> correctValues = getCorrectAnswerValues();
        List<String> selectedValues = getSelectedOpValues();
        // 遍历所有选项，更新颜色
        for (int i = 0; i < choiceAnswerBean.get(contextIndex).getAnswerArr().size(); i++) {
            // Only laid-out rows are painted here; rows bound later take the same colours from
            // onBindViewHolder, because isSubmitted is now true.
            ChoiceItemBean.DataDTO.AnswerArrDTO item = choiceAnswerBean.get(contextIndex).getAnswerArr().get(i);
            String opValue = item.getOp().replace(",", "");
            // Correct options turn green whether or not they were chosen, chosen wrong options
            // turn red, and other rows are left as they are.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof MyHolder) {
                MyHolder holder = (MyHolder) viewHolder;
                if (correctValues.contains(opValue)) {
                    // 正确答案显示为绿色
                    holder.tv_option.setBackgroundResource(R.drawable.roundbg_green);
                    holder.tv_option_text.setTextColor(Color.parseColor("#00A26C"));
                    holder.tv_option_Img.setVisibility(View.VISIBLE);
                    holder.tv_option_Img.setBackgroundResource(R.drawable.question_check);

                } else if (selectedValues.contains(opValue)) {
                    // 错误的选中答案显示为红色
                    holder.tv_option.setBackgroundResource(R.drawable.roundbg_red);
                    holder.tv_option_text.setTextColor(Color.parseColor("#D10015"));
                    answerKey(choiceAnswerBean, contextIndex);
                    holder.tv_option_Img.setVisibility(View.VISIBLE);
                    holder.tv_option_Img.setBackgroundResource(R.drawable.question_x);
                }
            }
        }
        // Shows the explanation once more after the loop, so it appears even when no row was
        // painted.
        answerKey(choiceAnswerBean, contextIndex);
        // 添加新的结果显示项
        addResultDisplayItem(selectedValues, correctValues);
    }

    /**
     * Builds the multi-choice result row. Both lists are joined with commas, and an empty list
     * gives "".
     */
    private void addResultDisplayItem(List<String> selectedValues, List<String> correctValues) {

        // 构建用户选择的拼接字符串
        StringBuilder selectedBuilder = new StringBuilder();
        // With chosen [A,C] the loop builds "A,C," and the trailing comma is cut below, giving
        // "A,C".
        for (String s : selectedValues) {
            selectedBuilder.append(s).append(",");
        }
        // 去掉末尾多余的逗号（如果存在）
        String selectedAnswer = selectedBuilder.length() > 0 ?
                selectedBuilder.substring(0, selectedBuilder.length() - 1) :
                "";
        // 构建正确答案的拼接字符串
        StringBuilder correctBuilder = new StringBuilder();
        for (String s : correctValues) {
            correctBuilder.append(s).append(",");
        }
        // 去掉末尾多余的逗号（如果存在）
        String correctAnswer = correctBuilder.length() > 0 ?
                correctBuilder.substring(0, correctBuilder.length() - 1) :
                "";
        // 构建文本
        String fullText = " 您选择 " + selectedAnswer + " 答案 " + correctAnswer;
        // The text uses the same five-character prefix and four-character middle as the
        // single-choice row in onBindViewHolder.
        SpannableString spannable = new SpannableString(fullText);

        // 计算位置索引
        int selectedStart = 5;
        // For chosen "A,C" and key "A,B,C", the chosen part spans [5,8), and the key starts at
        // 8+4=12 and ends at 17.
        int selectedEnd = selectedAnswer.length() + selectedStart;

        // 设置颜色样式
        boolean b = selectedValues.equals(correctValues);
        // List equality also checks order, so the chosen part is green only when the chosen
        // letters match the key letter for letter in sequence.
        if (b) {
            spannable.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.center_right_text_color_green)
            ), selectedStart, selectedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.red)
            ), selectedStart, selectedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Skips the four characters of " 答案 " to reach the start of the key letters.
        int correctStart = selectedEnd + 4;
        int correctEnd = correctStart + correctAnswer.length();
        spannable.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.center_right_text_color_green)
        ), correctStart, correctEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span built above is not stored in the bean; only the plain letters are kept, and
        // onBindViewHolder rebuilds its own spans from op and en.
        ChoiceItemBean.DataDTO.AnswerArrDTO newItem = new ChoiceItemBean.DataDTO.AnswerArrDTO();
        newItem.setNewlyAddedAfterAnswer(true);
        newItem.setOp(selectedAnswer);
        newItem.setEn(correctAnswer);
        // Adds the row to the shared question data, so it is still there when the question is
        // shown again from the same list.
        choiceAnswerBean.get(contextIndex).getAnswerArr().add(newItem);
        // The new row sits at the last index, which is the new size minus one.
        notifyItemInserted(choiceAnswerBean.get(contextIndex).getAnswerArr().size() - 1);
    }

    /**
     * Works on the passed list and index rather than the fields. A blank or missing getExpound
     * text hides the explanation block, and any other text fills and shows it.
     */
    public void answerKey(List<ChoiceItemBean.DataDTO> answerItem, int contextChoice) {
        String explanation = answerItem.get(contextChoice).getExpound();
        if (explanation != null && !explanation.isEmpty()) {
            answerKey_linear.setVisibility(View.VISIBLE);
            answerText.setText(explanation);
        } else {
            answerKey_linear.setVisibility(View.GONE);
        }
    }


    /**
     * Appends the single-choice result row holding the chosen letter and the correct answer.
     */
    public void addNewItem(String op_text, String correct_answer) {
        // 添加回答后的结果显示项
        ChoiceItemBean.DataDTO.AnswerArrDTO newItem = new ChoiceItemBean.DataDTO.AnswerArrDTO();
        newItem.setOp(op_text);
        newItem.setEn(correct_answer);
        newItem.setSelected(false);             // 初始未被用户选中
        newItem.setSetCorrect(false);
        newItem.setNewlyAddedAfterAnswer(true); // 标记为回答后新增项

        // 将新数据添加到列表
        choiceAnswerBean.get(contextIndex).getAnswerArr().add(newItem);


        // The row is added at the end of the list, so only that one insert is reported and the
        // other rows are not rebound.
        notifyItemInserted(choiceAnswerBean.get(contextIndex).getAnswerArr().size() - 1);

    }

    /**
     * Returns null when the row for that position is not currently laid out, so every caller must
     * check before painting.
     */
    private View getViewForPosition(int position) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            return viewHolder.itemView; // 返回对应 Position 的视图
        }
        return null; // 如果 ViewHolder 不存在，返回 null
    }

    /**
     * Posts one answer record. A null is_hong is sent as "1", and content is the letter or the
     * comma-joined letters.
     */
    private void initRecord(String mobile, String question_id, String mque_id, String is_hong,  String type, String content) {
        String hx;
        if (is_hong == null) {
            hx = "1";
        } else {
            hx = is_hong;
        }

        OkHttpUtils
                .post()
                .url(Api.POSTRECORD)
                .addParams("mobile", mobile)
                .addParams("question_id", question_id)
                .addParams("mque_id", mque_id)
                .addParams("is_hongxi", hx)

                .addParams("type", type)
                .addParams("answer", content)
                .addHeader("osType", "Android")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Only a response whose parsed code is not 200 is shown to the user, as a
                        // toast with its msg text.
                        if (response != null) {
                            Gson gson = new Gson();
                            NoteBean noteBean = gson.fromJson(response, NoteBean.class);
                            if (noteBean.getCode() != 200) {
                                ToastConfigUtils.showToast(context, noteBean.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }


    /**
     * Index 0, 1 or 2 selects 12, 18 or 25 sp. notifyDataSetChanged rebinds every row so the new
     * size applies at once.
     */
    public void setFontSizeIndex(int index) {
        this.currentFontSizeIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the original options plus any result rows appended after answering.
        return choiceAnswerBean.get(contextIndex).getAnswerArr().size();
    }

    /**
     * Any index other than 1 or 2, including negative ones, falls back to 12 sp.
     */
    private float getSpFromIndex(int index) {
        switch (index) {
            case 0:
                return 12; // 默认 SP
            case 1:
                return 18; // 中号字体 SP
            case 2:
                return 25; // 大号字体 SP
            default:
                return 12;
        }
    }

    /**
     * Caches the four views of item_choice_recycler that binding and grading repaint; the adapter
     * reads these private fields directly as an inner class.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout tv_option;
        private TextView tv_option_text, tv_option_textTwo;
        private ImageView tv_option_Img;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_option = itemView.findViewById(R.id.tv_option);
            tv_option_text = itemView.findViewById(R.id.tv_option_text);
            tv_option_Img = itemView.findViewById(R.id.tv_option_Img);
            tv_option_textTwo = itemView.findViewById(R.id.tv_option_textTwo);

        }
    }
}
