/*
 * Shows a bottom-anchored dialog with a paged grid of question numbers, 7 columns and at most 4
 * rows per page, each tile colored as correct, wrong or unanswered. The constructor fixes
 * totalCount and totalPages. onCreate inflates the layout, wires the close and page buttons in
 * initViews, then renders page 0. The prev and next buttons call loadPage, which rebuilds the grid
 * and refreshes the page label and button state. Numbers past the loaded list render as gray tiles
 * that do nothing when tapped. Loaded ones get their color from getQuestionState and, when tapped,
 * pass their zero-based index to the listener and close the dialog.
 */
package com.calvera.medical.pageAnswerSheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.medical.QuestionSugar.ChoiceItemBean;
import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetDialog extends Dialog {
    private static final String TAG = "AnswerSheetDialog";
    
    /**
     * loadPage pads a short last row with spacers up to this count, so tiles stay aligned with the
     * columns of full rows.
     */
    private static final int GRID_COLUMNS = 7;
    private static final int PAGE_SIZE = 28; // 每页显示4行 (7*4 = 28)

    // 三种状态的背景色
    private static final String COLOR_CORRECT = "#EEFAF6";  // 正确 - 浅绿色背景
    private static final String COLOR_WRONG = "#FAF0F1";    // 错误 - 浅红色背景
    private static final String COLOR_UNANSWERED = "#F5F5F5"; // 未答题 - 灰色背景

    // 三种状态的文字颜色
    private static final String TEXT_CORRECT = "#333333";   // 正确 - 深灰字
    private static final String TEXT_WRONG = "#333333";     // 错误 - 深灰字
    private static final String TEXT_UNANSWERED = "#999999"; // 未答题 - 浅灰字

    /**
     * Zero-based and changed only by loadPage, after its range check.
     */
    private int currentPage = 0;
    private int totalPages;

    private TextView titleView;

    // 答案状态：0=未答题(灰), 1=正确(绿), 2=错误(红)
    private List<ChoiceItemBean.DataDTO> allQuestions;
    /**
     * May exceed allQuestions.size() when only part of the paper is loaded; the numbers in between
     * render as placeholders.
     */
    private int totalCount;

    public interface OnQuestionClickListener {
        void onQuestionClick(int questionIndex);
    }

    /**
     * Optional: when null, tapping a tile only dismisses the dialog.
     */
    private OnQuestionClickListener onQuestionClickListener;

    private LinearLayout gridContainer;
    private TextView pageInfo;

    /**
     * 构造答题卡弹窗（支持懒加载）
     *
     * @param context       上下文
     * @param allQuestions  当前已加载的题目数据（可能仅是整份试卷的一部分）
     * @param totalCount    整份试卷的题目总数（用于渲染全量题号）
     */
    public AnswerSheetDialog(Context context,
                             List<ChoiceItemBean.DataDTO> allQuestions,
                             int totalCount) {
        super(context, R.style.AnswerSheetDialogStyle);
        // A null list is replaced by an empty one, so later size() and get() calls need no null
        // checks.
        this.allQuestions = allQuestions != null ? allQuestions : new ArrayList<>();
        // A non-positive totalCount falls back to the loaded size. For example, 0 with 10 loaded
        // gives 10, and 0 with a null list gives 0.
        this.totalCount = totalCount > 0 ? totalCount : (allQuestions != null ? allQuestions.size() : 0);
        // Division in double avoids integer truncation. For example, 60 questions gives ceil(60 /
        // 28.0) = ceil(2.14) = 3 pages, and 28 gives exactly 1.
        this.totalPages = (int) Math.ceil(this.totalCount / (double) PAGE_SIZE);
        // With zero questions the formula gives 0 pages. Forcing 1 keeps loadPage(0) in range, so
        // an empty grid with "1/1" still renders.
        if (this.totalPages == 0) {
            this.totalPages = 1;
        }
        Log.d(TAG, "loaded=" + this.allQuestions.size() + ", total=" + this.totalCount + ", pages=" + totalPages);
    }

    public void setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.onQuestionClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置弹窗样式 - 底部弹出
        setContentView(R.layout.answer_sheet_dialog);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }

        // Tapping the dimmed area outside the sheet dismisses it.
        setCanceledOnTouchOutside(true);

        // 初始化视图
        initViews();
        // 首次渲染：第一页
        loadPage(0);
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void initViews() {
        gridContainer = findViewById(R.id.answer_sheet_grid_container);
        pageInfo = findViewById(R.id.answer_sheet_page_info);
        titleView = findViewById(R.id.answer_sheet_title);
        // 关闭按钮
        findViewById(R.id.answer_sheet_close).setOnClickListener(v -> dismiss());

        // 上下翻页
        findViewById(R.id.answer_sheet_prev).setOnClickListener(v -> {
            if (currentPage > 0) {
                loadPage(currentPage - 1);
            }
        });
        findViewById(R.id.answer_sheet_next).setOnClickListener(v -> {
            if (currentPage < totalPages - 1) {
                loadPage(currentPage + 1);
            }
        });

        // When only part of the paper is loaded, the title shows loaded versus total, for example
        // 30 of 100.
        if (allQuestions.size() < totalCount) {
            titleView.setText("答题卡（已加载" + allQuestions.size() + "/总计" + totalCount + "题）");
        } else {
            titleView.setText("答题卡（" + totalCount + "题）");
        }
    }

    /**
     * Rebuilds the grid for one page. Out-of-range pages return without changing anything. Example
     * with totalCount 60 on page 2: start 56, end min(84, 60) = 60, count 4, rowCount 1, giving
     * one row of four tiles plus three spacers.
     */
    private void loadPage(int page) {
        if (page < 0 || page >= totalPages) return;
        currentPage = page;

        int start = page * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, totalCount);
        int count = end - start;
        int rowCount = (int) Math.ceil(count / (double) GRID_COLUMNS);

        // Clears the previous page's rows; without this, each page turn would append below the old
        // grid.
        gridContainer.removeAllViews();

        // Sizes are in dp converted to pixels: 40dp tiles with 6dp gaps. At density 2.0 that is
        // 80px and 12px.
        float density = getContext().getResources().getDisplayMetrics().density;
        int paddingPx = (int) (40 * density);
        int marginPx = (int) (6 * density);

        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The gap goes only between rows, not above the first one.
            if (row > 0) rowLp.topMargin = marginPx;
            rowLayout.setLayoutParams(rowLp);

            for (int col = 0; col < GRID_COLUMNS; col++) {
                int idx = row * GRID_COLUMNS + col;
                // Empty cells in the last row get same-size spacers, so the centered row keeps the
                // same width and column positions as full rows.
                if (idx >= count) {
                    // 仅占位
                    View spacer = new View(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(paddingPx, paddingPx);
                    if (col > 0) lp.leftMargin = marginPx;
                    spacer.setLayoutParams(lp);
                    rowLayout.addView(spacer);
                } else {
                    int qIndex = start + idx; // 在总题目列表里的索引（0基）
                    int displayNumber = qIndex + 1; // 题号从1开始
                    // True only when this index falls inside the loaded list; only those tiles get
                    // a state color and a click handler.
                    boolean dataLoaded = qIndex < allQuestions.size();

                    if (dataLoaded) {
                        TextView item = createQuestionItem(qIndex, displayNumber, paddingPx);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(paddingPx, paddingPx);
                        if (col > 0) lp.leftMargin = marginPx;
                        item.setLayoutParams(lp);
                        rowLayout.addView(item);
                    } else {
                        // 尚未加载到该题，显示未答题灰色占位
                        TextView placeholder = makePlaceholder(displayNumber, paddingPx);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(paddingPx, paddingPx);
                        if (col > 0) lp.leftMargin = marginPx;
                        placeholder.setLayoutParams(lp);
                        rowLayout.addView(placeholder);
                    }
                }
            }
            gridContainer.addView(rowLayout);
        }

        // 更新页码
        pageInfo.setText((currentPage + 1) + "/" + totalPages);
        // Runs after every render, so the buttons always reflect the page just loaded.
        updatePageButtonState();
    }

    /**
     * Returns a new drawable on each call with 5dp rounded corners.
     */
    private GradientDrawable makeRoundBg(String colorHex) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(5 * getContext().getResources().getDisplayMetrics().density);
        bg.setColor(Color.parseColor(colorHex));
        return bg;
    }

    /**
     * Always gray and has no click listener, so questions that are not yet loaded cannot be jumped
     * to.
     */
    private TextView makePlaceholder(int displayNumber, int paddingPx) {
        TextView item = new TextView(getContext());
        item.setWidth(paddingPx);
        item.setHeight(paddingPx);
        item.setGravity(Gravity.CENTER);
        item.setText(String.valueOf(displayNumber));
        item.setTextSize(13);
        item.setBackground(makeRoundBg(COLOR_UNANSWERED));
        item.setTextColor(Color.parseColor(TEXT_UNANSWERED));
        return item;
    }

    /**
     * Colors the tile by state: 1 and 2 get the correct and wrong colors, and any other value,
     * including 0, gets the unanswered colors.
     */
    private TextView createQuestionItem(int qIndex, int displayNumber, int paddingPx) {
        TextView item = new TextView(getContext());
        item.setWidth(paddingPx);
        item.setHeight(paddingPx);
        item.setGravity(Gravity.CENTER);
        item.setText(String.valueOf(displayNumber));
        item.setTextSize(13);

        int state = getQuestionState(qIndex);
        switch (state) {
            case 1:
                item.setBackground(makeRoundBg(COLOR_CORRECT));
                item.setTextColor(Color.parseColor(TEXT_CORRECT));
                break;
            case 2:
                item.setBackground(makeRoundBg(COLOR_WRONG));
                item.setTextColor(Color.parseColor(TEXT_WRONG));
                break;
            default:
                item.setBackground(makeRoundBg(COLOR_UNANSWERED));
                item.setTextColor(Color.parseColor(TEXT_UNANSWERED));
                break;
        }

        // 题号直接显示（不带状态符号）

        item.setOnClickListener(v -> {
            // qIndex is the zero-based position in the whole paper, not within the page. The
            // dialog dismisses whether or not a listener is set.
            if (onQuestionClickListener != null) {
                onQuestionClickListener.onQuestionClick(qIndex);
            }
            dismiss();
        });

        return item;
    }

    /**
     * 更新翻页按钮状态
     */
    private void updatePageButtonState() {
        // Looks the buttons up on each call. Enabled state and text color follow the same
        // condition, so with a single page both buttons are disabled and gray.
        TextView prevBtn = findViewById(R.id.answer_sheet_prev);
        TextView nextBtn = findViewById(R.id.answer_sheet_next);

        if (prevBtn != null) {
            prevBtn.setEnabled(currentPage > 0);
            prevBtn.setTextColor(currentPage > 0 ? Color.parseColor("#666666") : Color.parseColor("#CCCCCC"));
        }

        if (nextBtn != null) {
            nextBtn.setEnabled(currentPage < totalPages - 1);
            nextBtn.setTextColor(currentPage < totalPages - 1 ? Color.parseColor("#666666") : Color.parseColor("#CCCCCC"));
        }
    }

    /**
     * 获取某道题的答题状态
     * @return 0=未答(灰色), 1=正确(绿色), 2=错误(红色)
     */
    private int getQuestionState(int qIndex) {
        // Indices outside the loaded list count as unanswered.
        if (qIndex < 0 || qIndex >= allQuestions.size()) return 0;
        ChoiceItemBean.DataDTO question = allQuestions.get(qIndex);
        List<ChoiceItemBean.DataDTO.AnswerArrDTO> answerArr = question.getAnswerArr();
        String correctAnswer = question.getRightAnswer();
        String correctAnswerNormalized = null;
        if (correctAnswer != null) {
            // Commas are removed so the answer matches the concatenated selected options; for
            // example "A,C" becomes "AC".
            correctAnswerNormalized = correctAnswer.replace(",", "").trim();
        }

        StringBuilder selectedOps = new StringBuilder();
        boolean anySelected = false;
        boolean anyCorrectOp = false;
        boolean anyWrongOp = false;
        if (answerArr != null) {
            for (ChoiceItemBean.DataDTO.AnswerArrDTO ans : answerArr) {
                // Selected options are concatenated in list order, so selecting A then C gives
                // "AC".
                if (ans.isSelected()) {
                    anySelected = true;
                    selectedOps.append(ans.getOp());
                }
                if (ans.isSetCorrect()) {
                    anyCorrectOp = true;
                }
                // A selected option without the per-option correct flag counts as wrong.
                if (ans.isSelected() && !ans.isSetCorrect()) {
                    anyWrongOp = true;
                }
            }
        }
        // Null when nothing was selected, which the next check treats as unanswered.
        String actual = selectedOps.length() > 0 ? selectedOps.toString().trim() : null;

        // Logs only the first three questions.
        if (qIndex < 3) {
            Log.d(TAG, "题#" + (qIndex+1)
                    + " selectedOps=" + actual
                    + " rightAnswer=" + correctAnswer
                    + " setCorrect=" + anyCorrectOp
                    + " setWrong=" + anyWrongOp);
        }

        // No selection means unanswered, whatever the flags or the right answer.
        if (!anySelected || actual == null || actual.isEmpty()) return 0;

        // 优先使用逐项标记：命中任意正确项且无错误项 → 绿色（无正确项即无逐项标记，如多选题）
        if (anyCorrectOp && !anyWrongOp) return 1;

        // 兜底：不存在逐项标记时，依据选项字符串进行比较
        if (correctAnswerNormalized != null && !correctAnswerNormalized.isEmpty()) {
            // Reached when no option is flagged correct or some selected option is wrong. The
            // comparison ignores case; for example "ac" matches "A,C" and gives 1, while "A" gives
            // 2.
            return actual.equalsIgnoreCase(correctAnswerNormalized) ? 1 : 2;
        }

        // 最终兜底：存在任一命中→绿色；存在任一错误→红色
        if (anyCorrectOp) return 1;
        // Here no option is flagged correct but at least one is selected, so every selected option
        // counts as wrong and the result is 2.
        if (anyWrongOp) return 2;
        return 0;
    }
}
