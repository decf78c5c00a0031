/*
 * Walks through the HongXi bank's daily practice as a user. The bank is entered through
 * HongXiAppTest's helpers. Each test then answers, submits, reviews or resets a paper, checking
 * the stub server's store and MMKV keys after each step. Papers are picked by date on the home
 * list and named by id in the store and in MMKV keys. In these tests 2026-12-15 is paper 102 and
 * 2026-12-14 is paper 101. Every answer goes through choose(), which waits for network calls and
 * layout to finish before tapping an option found by its tag.
 */
package com.calvera.medical.HongXiQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvera.medical.HongXiQuestion.Entry.DailyPractice.ContactRecordActivity;
import com.calvera.medical.HongXiQuestion.Entry.DailyPractice.DailyPracticeActivity;
import com.calvera.medical.HongXiQuestion.Entry.DailyPractice.ViewAnalysisActivity;
import com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity;
import com.calvera.medical.R;
import com.calvera.medical.utils.MmkvUtils;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

/** The home tab and daily practice: the list, answering, the sheet, submitting, analysis, redo, records. */
public class HongXiDailyTest extends HongXiAppTest {

    /**
     * Taps the row showing the date, then waits for the pager's adapter, because choose() and the
     * buttons need bound pages.
     */
    private DailyPracticeActivity openDaily(HmePageActivity home, String date) {
        RecyclerView daily = home.findViewById(R.id.home_daily_rv);
        until(() -> find(daily, date) != null);
        tap(daily, date);
        until(() -> nav.current() instanceof DailyPracticeActivity);
        DailyPracticeActivity practice = (DailyPracticeActivity) nav.current();
        until(() -> ((ViewPager2) practice.findViewById(R.id.view_pager)).getAdapter() != null);
        return practice;
    }

    /** Taps an option of question index (0-based) on the practice screen. */
    private void choose(Activity practice, int index, String letter) {
        // Options carry the tag option_index_letter. For example, option_2_A is the A option of
        // the third question.
        ViewPager2 pager = practice.findViewById(R.id.view_pager);
        // the answer sheet's record is in and laid out: its answer binds the page again, which would replace the option under the tap
        until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Also waits for any pending layout to finish, so the tagged view found is the one
        // actually on screen.
        until(() -> !pager.isLayoutRequested() && pager.findViewWithTag("option_" + index + "_" + letter) != null);
        nav.click(pager.findViewWithTag("option_" + index + "_" + letter));
    }

    /**
     * Filters the server's saved answers by paperId; each chosen option adds or updates one entry
     * there.
     */
    private List<JsonObject> answersOf(String paper) {
        return server.store.list("hongxiAnswers").stream()
                .filter(a -> a.get("paperId").getAsString().equals(paper)).toList();
    }

    @Test
    public void homeShowsTheSubjectCountdownAndDailyListWithItsDoneCounts() {
        HmePageActivity home = enterBank();
        TextView subject = home.findViewById(R.id.home_subject_text);
        assertEquals("临床执业医师", subject.getText().toString());
        TextView countdown = home.findViewById(R.id.home_countdown);
        // The expected countdown is the number of days from today to 2027-08-22, computed the same
        // way, so the test holds on any day.
        String days = String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2027-08-22")));
        until(() -> days.equals(countdown.getText().toString()));
        RecyclerView daily = home.findViewById(R.id.home_daily_rv);
        until(() -> daily.getChildCount() == 2);
        // Two papers are listed, newest first. The newest is untouched, so it shows no takers and
        // the go-practise label.
        assertEquals("newest first", "2026-12-15", ((TextView) daily.getChildAt(0).findViewById(R.id.item_daily_date)).getText().toString());
        assertEquals("0人已做", ((TextView) daily.getChildAt(0).findViewById(R.id.item_daily_status)).getText().toString());
        assertEquals("去练习", ((TextView) daily.getChildAt(0).findViewById(R.id.item_daily_done)).getText().toString());
    }

    @Test
    public void answeringSavesEachAnswerAndSubmittingStoresTheRecordShownInTheAnalysis() {
        HmePageActivity home = enterBank();
        DailyPracticeActivity practice = openDaily(home, "2026-12-15");
        TextView next = practice.findViewById(R.id.btn_next);
        choose(practice, 0, "B");
        // One tap already stores an answer for paper 102 on the server, before any submit.
        until(() -> answersOf("102").size() == 1);
        assertEquals("B", answersOf("102").get(0).get("currentAnswer").getAsString());
        nav.click(next);
        choose(practice, 1, "A");
        nav.click(next);
        // the two B-type questions share one page
        choose(practice, 2, "A");
        // On the last page the next button turns into the finish label. Tapping it with question 4
        // unanswered shows the one-missing toast instead of submitting.
        assertEquals("完成", next.getText().toString());
        nav.click(next);
        assertEquals("还有1题未作答", lastToast());
        choose(practice, 3, "B");
        nav.click(next);
        View submit = practice.findViewById(R.id.btn_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        nav.click(submit);
        // Submitting stores one record with num 4 questions and score 3 correct. The analysis
        // shows this as 75 percent (3 / 4).
        until(() -> server.store.list("hongxiRecords").size() == 1);
        JsonObject record = server.store.list("hongxiRecords").get(0);
        assertEquals(3, record.get("score").getAsInt());
        assertEquals(4, record.get("num").getAsInt());
        until(() -> practice.findViewById(R.id.btn_view_result).getVisibility() == View.VISIBLE);
        // The record id is kept in MMKV under DAILY_RECORD_ID_ followed by the paper id, which
        // links the paper to its result.
        assertEquals(record.get("id").getAsString(), MmkvUtils.getInstance().getValues("DAILY_RECORD_ID_102"));

        nav.click(practice.findViewById(R.id.btn_view_result));
        until(() -> nav.current() instanceof ViewAnalysisActivity);
        TextView percent = nav.current().findViewById(R.id.text_Percentage);
        until(() -> percent.getText().toString().startsWith("75"));
        // the home list now marks it done and counts the user
        back();
        RecyclerView daily = home.findViewById(R.id.home_daily_rv);
        // Back on home, the same row reports one taker and the done label.
        until(() -> find(daily, "1人已做") != null);
        assertNotNull(find(daily, "已完成"));
    }

    @Test
    public void backWithAnswersKeepsTheProgressAndTheNextVisitStartsThere() {
        HmePageActivity home = enterBank();
        DailyPracticeActivity practice = openDaily(home, "2026-12-14");
        choose(practice, 0, "B");
        nav.click(practice.findViewById(R.id.btn_next));
        choose(practice, 1, "A");
        // Leaving with answers asks first. Confirming saves progress under DAILY_PROGRESS_101, so
        // the next visit starts at question 2 of 3 with A still selected.
        nav.click(practice.findViewById(R.id.btn_back));
        assertNotNull("asks before leaving", shownDialog());
        tap(shownDialog().getWindow().getDecorView(), "确定");
        until(() -> nav.current() == home);
        assertNotNull(MmkvUtils.getInstance().getValues("DAILY_PROGRESS_101"));

        DailyPracticeActivity again = openDaily(home, "2026-12-14");
        TextView progress = again.findViewById(R.id.tv_progress);
        until(() -> "2/3".equals(progress.getText().toString()));
        assertTrue(again.findViewById(R.id.view_pager).findViewWithTag("option_1_A").isSelected());
    }

    @Test
    public void theAnalysisOpensEachAnswerAndRedoClearsThePaperForANewRound() {
        HmePageActivity home = enterBank();
        DailyPracticeActivity practice = openDaily(home, "2026-12-14");
        choose(practice, 0, "A");
        nav.click(practice.findViewById(R.id.btn_next));
        choose(practice, 1, "A");
        nav.click(practice.findViewById(R.id.btn_next));
        choose(practice, 2, "C");
        nav.click(practice.findViewById(R.id.btn_next));
        nav.click(practice.findViewById(R.id.btn_submit));
        until(() -> practice.findViewById(R.id.btn_view_result).getVisibility() == View.VISIBLE);
        nav.click(practice.findViewById(R.id.btn_view_result));
        until(() -> nav.current() instanceof ViewAnalysisActivity);
        Activity analysis = nav.current();
        ViewPager2 sheet = analysis.findViewById(R.id.vp_answer_sheet);
        until(() -> find(sheet, "1") != null);
        // Tapping number 1 in the analysis sheet opens the practice screen in review. It shows the
        // correct answer B beside the chosen A.
        nav.click(find(sheet, "1"));
        until(() -> nav.current() instanceof DailyPracticeActivity);
        View page = nav.current().findViewById(R.id.view_pager);
        until(() -> containing(page, "正确答案：B") != null);
        assertNotNull(containing(page, "我的答案：A"));
        back();

        // Redo sets DAILY_REDO_101 to 1, deletes the paper's saved answers on the server and
        // clears DAILY_COMPLETED_101, so the paper is no longer done.
        nav.click(analysis.findViewById(R.id.tv_retry));
        until(() -> "1".equals(MmkvUtils.getInstance().getValues("DAILY_REDO_101")));
        assertTrue(answersOf("101").isEmpty());
        String completed = MmkvUtils.getInstance().getValues("DAILY_COMPLETED_101");
        assertTrue("no longer done: " + completed, completed == null || completed.isEmpty());
    }

    @Test
    public void theRecordsListTheSubmissionsAndOpenTodaysPractice() {
        HmePageActivity home = enterBank();
        DailyPracticeActivity practice = openDaily(home, "2026-12-14");
        choose(practice, 0, "B");
        nav.click(practice.findViewById(R.id.btn_next));
        choose(practice, 1, "A");
        nav.click(practice.findViewById(R.id.btn_next));
        choose(practice, 2, "C");
        nav.click(practice.findViewById(R.id.btn_next));
        nav.click(practice.findViewById(R.id.btn_submit));
        until(() -> practice.findViewById(R.id.btn_view_result).getVisibility() == View.VISIBLE);
        back();

        // The records entry sits on the question tab, so that tab is selected before the text is
        // tapped.
        home.selectQuestionTab();
        tap(home.getWindow().getDecorView(), "做题记录");
        until(() -> nav.current() instanceof ContactRecordActivity);
        Activity records = nav.current();
        TextView streak = records.findViewById(R.id.tv_history_streak_days);
        // After one submission the streak is 1 day and the total is 3 answered questions, all
        // correct, hence 100%.
        until(() -> "1".equals(streak.getText().toString()));
        assertEquals("3", ((TextView) records.findViewById(R.id.tv_stat_total_value)).getText().toString());
        until(() -> find(records.findViewById(R.id.tv_stat_accuracy_recycler), "正确率100.0%") != null);
        assertEquals("100%", ((TextView) records.findViewById(R.id.tv_stat_accuracy_value)).getText().toString());
        TextView today = records.findViewById(R.id.tv_back_to_record_list);
        assertEquals("开始今日练习", today.getText().toString());
        // The start-today button opens the newest paper, 102, not paper 101 that was just
        // submitted.
        nav.click(today);
        until(() -> nav.current() instanceof DailyPracticeActivity);
        assertEquals("102", nav.current().getIntent().getStringExtra("item_id"));
    }
}
