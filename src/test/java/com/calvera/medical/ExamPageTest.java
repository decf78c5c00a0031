/*
 * Runs chapter practice in ExamPageActivity, opened from the first row of tab 2, for one logged-in
 * user. Single choices are graded and sent on tap. Multiple choices are graded only on submit,
 * after which their result row and answer-sheet colour show. Other tests cover the saved position
 * reopening with its answers, the favourite toggle, notes, corrections, answer-sheet jumps and the
 * remembered font size. Server effects are read from the fake store's lists, and local wrong
 * answers from the WrongQuestion table.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvera.medical.QuestionSugar.ExamPageActivity;
import com.calvera.medical.QuestionSugar.LocalDataBase.WrongQuestion;
import com.calvera.medical.pageAnswerSheet.AnswerSheetDialog;
import com.calvera.medical.second.CorrectionActivity;
import com.calvera.medical.second.NoteActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.google.android.material.slider.Slider;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** QuestionSugar.ExamPageActivity in chapter practice (mode "1"), reached from tab 2. */
public class ExamPageTest extends QuestionBankBase {

    /**
     * Logs in and opens practice from the first row of tab 2, so each test starts on question 1 of
     * the same chapter.
     */
    private ExamPageActivity open() {
        loggedIn("13800000001");
        return practice(openTab(), 0);
    }

    /**
     * Filters the whole answerRecords list by questionId; tests compare counts taken before and
     * after an action, because records from earlier steps can remain.
     */
    private List<JsonObject> records(String questionId) {
        return server.store.list("answerRecords").stream()
                .filter(r -> r.get("questionId").getAsString().equals(questionId)).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Moves one page forward and waits until the shown question begins with the given number and a
     * dot.
     */
    private void next(ExamPageActivity page, int number) {
        nav.click(page.findViewById(R.id.page_next));
        // On timeout it rethrows with the pager's current item, page count, question text and
        // fragment count, so a failed jump can be diagnosed.
        try { until(() -> question(page).startsWith(number + ".")); } catch (AssertionError e) {
            ViewPager vp = page.findViewById(R.id.page_viewpager);
            throw new AssertionError("at " + vp.getCurrentItem() + " of " + vp.getAdapter().getCount() + ": " + question(page) + " frags " + page.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void aSingleChoiceIsGradedOnTapSentAndAWrongOneSavedLocally() {
        ExamPageActivity page = open();
        assertEquals("1.肺炎链球菌肺炎最常见的诱因是", question(page));
        // The submit control stays hidden on a single-choice question.
        assertEquals(View.GONE, page.findViewById(R.id.page_subject).getVisibility());
        // The count before the tap locates the new record at index before.
        int before = records("90001").size();
        nav.click(option(page, "B"));
        until(() -> records("90001").size() == before + 1);
        JsonObject sent = records("90001").get(before);
        assertEquals("B", sent.get("answer").getAsString());
        // The record carries the chapter's mqueId and the practice type.
        assertEquals("3001", sent.get("mqueId").getAsString());
        assertEquals("章节练习", sent.get("type").getAsString());
        View q = currentPage(page);
        assertTrue("the explanation shows", shown(q.findViewById(R.id.ll_answer)));
        assertEquals("受凉、淋雨、疲劳等是常见诱因。", text(q, R.id.tv_jiexi));
        // A wrong answer is also saved once in the local WrongQuestion table.
        assertEquals(1, WrongQuestion.find(WrongQuestion.class, "question_id = ?", "90001").size());

        nav.click(option(page, "A"));
        // The short idle gives any request from the second tap time to reach the store before
        // counting.
        idle(300);
        assertEquals("a second tap changes nothing", before + 1, records("90001").size());
    }

    @Test
    public void aMultipleChoiceIsGradedOnSubmitAndARightOneIsNotSavedAsWrong() {
        ExamPageActivity page = open();
        next(page, 2);
        next(page, 3);
        // Question 3 is a multiple choice, so submit shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_subject).getVisibility());
        nav.click(option(page, "A"));
        // Chosen options use the roundbg_green background and unchosen ones roundbg_gray, and no
        // tick image shows before submitting.
        assertEquals("the tapped option shows chosen", "roundbg_green", art(option(page, "A")));
        assertEquals(View.GONE, ((View) option(page, "A").getParent()).findViewById(R.id.tv_option_Img).getVisibility());
        assertFalse("no explanation before 提交", shown(currentPage(page).findViewById(R.id.ll_answer)));
        nav.click(option(page, "C"));
        // Tapping C twice chooses and then unchooses it, so only A, B and D are sent.
        nav.click(option(page, "C"));
        assertEquals("a second tap unchooses it", "roundbg_gray", art(option(page, "C")));
        nav.click(option(page, "B"));
        nav.click(option(page, "D"));
        assertEquals("nothing sent before submitting", 0, records("90003").size());
        nav.click(page.findViewById(R.id.page_subject));
        until(() -> records("90003").size() == 1);
        assertEquals("A,B,D", records("90003").get(0).get("answer").getAsString());
        View q = currentPage(page);
        assertTrue(shown(q.findViewById(R.id.ll_answer)));
        // Index 4 is the row after the four options, which holds the result text.
        View result = row(q.findViewById(R.id.item_recyclerview), 4);
        assertTrue(text(result, R.id.tv_option_text).contains("您选择 ABD 答案 A,B,D"));
        assertEquals("the result row shows only its text", "", text(result, R.id.tv_option_textTwo));
        assertEquals(View.GONE, result.findViewById(R.id.tv_option_Img).getVisibility());
        // A right answer adds nothing to WrongQuestion.
        assertEquals(0, WrongQuestion.find(WrongQuestion.class, "question_id = ?", "90003").size());

        nav.click(option(page, "C"));
        // After submitting, any further tap only shows a toast.
        assertEquals("已提交，不可修改答案", lastToast());
        nav.click(page.findViewById(R.id.page_answer_relat));
        // The answer sheet's grid holds rows of cells; the first row's third cell is question 3,
        // and its fill colour marks it right.
        View cell3 = ((ViewGroup) ((ViewGroup) shownDialog().findViewById(R.id.answer_sheet_grid_container)).getChildAt(0)).getChildAt(2);
        assertEquals("right on the answer card", Color.parseColor("#EEFAF6"),
                ((GradientDrawable) cell3.getBackground()).getColor().getDefaultColor());
    }

    /**
     * Robolectric's shadow remembers the resource id a drawable was loaded from, which is turned
     * into its entry name such as roundbg_green.
     */
    private static String art(View v) {
        return v.getResources().getResourceEntryName(org.robolectric.Shadows.shadowOf(v.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theChapterReopensAtTheSavedPageWithItsAnswers() {
        ExamPageActivity page = open();
        nav.click(option(page, "B"));
        next(page, 2);
        nav.back();
        // Reopening the first chapter row resumes at question 2, the page left before going back.
        nav.click(row(nav.current().findViewById(R.id.choice_recyclerview), 0).findViewById(R.id.item_linear));
        ExamPageActivity again = loadedExamPage();
        until(() -> question(again).startsWith("2."));
        int sent = records("90001").size();
        nav.click(again.findViewById(R.id.page_answer_relat));
        ViewGroup grid = shownDialog().findViewById(R.id.answer_sheet_grid_container);
        // The sheet's first cell jumps back to question 1.
        nav.click(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        until(() -> question(again).startsWith("1."));
        View b = option(again, "B");
        // The tick image by B shows the answer restored from before.
        assertEquals("the answer is restored", View.VISIBLE, ((View) b.getParent()).findViewById(R.id.tv_option_Img).getVisibility());
        nav.click(option(again, "C"));
        idle(300);
        assertEquals("an answered question takes no new answer", sent, records("90001").size());
    }

    @Test
    public void theStarTogglesTheFavouriteOnTheServer() {
        ExamPageActivity page = open();
        assertEquals("未收藏", text(page.getWindow().getDecorView(), R.id.page_collectText));
        nav.click(page.findViewById(R.id.page_collect));
        until(() -> "收藏成功".equals(lastToast()));
        assertEquals("已收藏", text(page.getWindow().getDecorView(), R.id.page_collectText));
        // The store holds one favourite for 90001 after starring and none after unstarring.
        assertEquals(1, server.store.filter("questionCollects", "questionId", "90001").size());
        nav.click(page.findViewById(R.id.page_collect));
        until(() -> "取消收藏".equals(lastToast()));
        assertEquals("未收藏", text(page.getWindow().getDecorView(), R.id.page_collectText));
        assertEquals(0, server.store.filter("questionCollects", "questionId", "90001").size());
    }

    @Test
    public void aNoteIsSavedAndShownUnderTheQuestion() {
        ExamPageActivity page = open();
        nav.click(page.findViewById(R.id.page_note));
        assertTrue(nav.current() instanceof NoteActivity);
        ((EditText) nav.view("et_biji")).setText("记住：受凉淋雨");
        // Submitting the note returns to the exam page, whose current question then shows the
        // note.
        nav.click(nav.view("rl_submit"));
        until(() -> nav.current() == page);
        View q = currentPage(page);
        until(() -> shown(q.findViewById(R.id.ll_note)));
        assertEquals("记住：受凉淋雨", text(q, R.id.tv_biji));
        JsonObject note = server.store.find("questionNotes", "questionId", "90001");
        assertEquals("记住：受凉淋雨", note.get("note").getAsString());
        assertEquals("13800000001", note.get("mobile").getAsString());
    }

    @Test
    public void aCorrectionNeedsTextAndIsSentWithTheQuestion() {
        ExamPageActivity page = open();
        nav.click(page.findViewById(R.id.page_share));
        assertTrue(nav.current() instanceof CorrectionActivity);
        // Submitting with empty text is refused with a toast and the correction page stays open.
        nav.click(nav.view("tv_tj"));
        assertEquals("内容为空，不可以提交纠错信息", lastToast());
        assertTrue(nav.current() instanceof CorrectionActivity);
        ((EditText) nav.view("et_correction")).setText("选项B描述有误");
        nav.click(nav.view("tv_tj"));
        until(() -> nav.current() == page);
        JsonObject c = server.store.list("corrections").get(0);
        // The correction carries the question id, the chapter id as project and the user's uid.
        assertEquals("90001", c.get("topicid").getAsString());
        assertEquals("3001", c.get("project").getAsString());
        assertEquals("1001", c.get("uid").getAsString());
    }

    @Test
    public void theAnswerSheetJumpsToAQuestion() {
        ExamPageActivity page = open();
        nav.click(page.findViewById(R.id.page_answer_relat));
        assertTrue(shownDialog() instanceof AnswerSheetDialog);
        ViewGroup grid = shownDialog().findViewById(R.id.answer_sheet_grid_container);
        // The fourth cell of the first grid row is labelled 4 and jumps to question 4, closing the
        // sheet.
        View cell4 = ((ViewGroup) grid.getChildAt(0)).getChildAt(3);
        assertEquals("4", ((TextView) cell4).getText().toString());
        nav.click(cell4);
        until(() -> question(page).startsWith("4."));
        assertFalse(shownDialog() instanceof AnswerSheetDialog);
    }

    @Test
    public void theFontSizeSliderResizesTheTextAndIsRemembered() {
        ExamPageActivity page = open();
        nav.click(page.findViewById(R.id.page_setting));
        PopupWindow pop = popup();
        assertNotNull(pop);
        Slider slider = pop.getContentView().findViewById(R.id.font_size_slider);
        // The slider must be laid out before touches can hit it.
        until(() -> slider.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Touching one pixel left of the right padding lands on the track's end, which is the top
        // value.
        float x = slider.getWidth() - slider.getPaddingRight() - 1, y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        nav.settle();
        // The top value is stored under key small as 2, and the question text becomes 25sp, within
        // half a pixel.
        assertEquals(2, MmkvUtils.getInstance().getInt("small", 0));
        float sp25 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, page.getResources().getDisplayMetrics());
        assertEquals(sp25, ((TextView) currentPage(page).findViewById(R.id.tv_question)).getTextSize(), 0.5f);
        pop.dismiss();

        nav.back();
        // Reopening the chapter checks that a new page reads the stored size.
        nav.click(row(nav.current().findViewById(R.id.choice_recyclerview), 0).findViewById(R.id.item_linear));
        ExamPageActivity again = loadedExamPage();
        assertEquals("the next page keeps the size", sp25,
                ((TextView) currentPage(again).findViewById(R.id.tv_question)).getTextSize(), 0.5f);
    }
}
