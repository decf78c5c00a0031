/*
 * Exercises the home page's exam and favourites tabs, star practice and an opened share link
 * against the stub server. Two helpers prepare each test: tab enters the bank and moves to a
 * bottom tab, and show drives the pager's scroll by hand until it settles. choose waits for
 * network calls and layout to finish before it taps an option tagged "option_<question>_<letter>".
 * Each test checks both the text on screen and what server.store recorded: papers, exam records
 * and collected questions.
 */
package com.calvera.medical.HongXiQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.calvera.medical.HongXiQuestion.AutoPaper.AutoPaperReportActivity;
import com.calvera.medical.HongXiQuestion.Entry.DailyPractice.DailyPracticeActivity;
import com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity;
import com.calvera.medical.HongXiQuestion.QuestionClass.ClassQuestionAnswerActivity;
import com.calvera.medical.HongXiQuestion.QuestionClass.QuestionClassActivity;
import com.calvera.medical.HongXiQuestion.RealPaper.RealPaperActivity;
import com.calvera.medical.HongXiQuestion.Share.HongXiShareEntryActivity;
import com.calvera.medical.HongXiQuestion.Share.HongXiShareUnitActivity;
import com.calvera.medical.HongXiQuestion.StarPractice.StarPracticeActivity;
import com.calvera.medical.R;
import com.calvera.medical.utils.MmkvUtils;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

/** The exam tab (auto papers, real papers and the timed exam), favourites, star practice and shared papers. */
public class HongXiExamTabTest extends HongXiAppTest {

    /**
     * Each call enters the bank again, so every test that starts with tab() begins from a fresh
     * home page.
     */
    private HmePageActivity tab(int index) {
        HmePageActivity home = enterBank();
        show(home, index);
        return home;
    }

    /** Taps the bottom tab; the pager's smooth scroll runs as drawn frames would run it (Robolectric draws none). */
    private void show(HmePageActivity home, int index) {
        // The index selects from the five tab ids, so it must be between 0 and 4; for example, 2
        // clicks tab_2.
        nav.click(home.findViewById(new int[]{R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4}[index]));
        ViewPager pager = home.findViewById(R.id.home_pager);
        until(() -> {
            // computeScroll moves the scroller forward on each poll. The check also requires
            // scrollX to equal index × width, for example 2160 for index 2 at a width of 1080, so
            // the wait passes only when the scroll has ended, not just when the page is selected.
            pager.computeScroll();
            return pager.getCurrentItem() == index && pager.getScrollX() == index * pager.getWidth();
        });
    }

    private void choose(Activity practice, int index, String letter) {
        ViewPager2 pager = practice.findViewById(R.id.view_pager);
        // the answer sheet's record is in and laid out: its answer binds the page again, which would replace the option under the tap
        until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The tag joins the question index and the letter, so option C of the first question is
        // found as "option_0_C".
        until(() -> !pager.isLayoutRequested() && pager.findViewWithTag("option_" + index + "_" + letter) != null);
        nav.click(pager.findViewWithTag("option_" + index + "_" + letter));
    }

    @Test
    public void anAutoPaperIsComposedFromTheFiltersAnsweredAndReported() {
        HmePageActivity home = tab(2);
        TextView count = home.findViewById(R.id.exam_count_text);
        // The unfiltered count must show first, so the filter's effect can be seen as a change
        // from 8 to 1.
        until(() -> "符合条件的题目 8 道".equals(count.getText().toString()));
        tap(home.findViewById(R.id.exam_subject_chips), "外科学");
        until(() -> "符合条件的题目 1 道".equals(count.getText().toString()));
        nav.click(home.findViewById(R.id.exam_create_button));
        View papers = home.findViewById(R.id.exam_paper_list);
        until(() -> containing(papers, "自主组卷1") != null);
        // The stored paper holds only question id 6, the one question the surgery filter left.
        assertEquals("6", server.store.find("hongxiPapers", "kind", "auto").get("tids").getAsString());

        tap(papers, "自主组卷1");
        until(() -> nav.current() instanceof DailyPracticeActivity);
        Activity practice = nav.current();
        choose(practice, 0, "C");
        nav.click(practice.findViewById(R.id.btn_next));
        nav.click(practice.findViewById(R.id.btn_submit));
        // The result button appears only once the submission has finished, so its visibility is
        // polled.
        until(() -> practice.findViewById(R.id.btn_view_result).getVisibility() == View.VISIBLE);
        nav.click(practice.findViewById(R.id.btn_view_result));
        until(() -> nav.current() instanceof AutoPaperReportActivity);
        View report = nav.current().findViewById(R.id.hongxi_list_container);
        // One correct answer out of one question gives a score of 1 and an accuracy of 100.0%.
        until(() -> containing(report, "得分 1") != null);
        assertNotNull(containing(report, "正确率 100.0%"));
        back();
        // Back on the home page, the record list shows the same accuracy written without a space.
        until(() -> containing(home.findViewById(R.id.exam_record_list), "正确率100.0%") != null);
    }

    @Test
    public void aRealPaperUnitRunsAsATimedExamThatSubmitsItselfWhenTimeIsUp() {
        HmePageActivity home = tab(2);
        nav.click(home.findViewById(R.id.exam_real_entry));
        until(() -> nav.current() instanceof RealPaperActivity);
        tap("2024年临床执业医师真题");
        until(() -> nav.current() instanceof HongXiShareUnitActivity);
        tap("第一单元");
        until(() -> nav.current() instanceof DailyPracticeActivity);
        Activity exam = nav.current();
        TextView countdown = exam.findViewById(R.id.tv_countdown);
        // The countdown starts at two hours, and matching only the prefix allows for seconds that
        // have already passed.
        until(() -> countdown.getText().toString().startsWith("01:59:"));
        // The timed exam hides the next button.
        assertEquals(View.GONE, exam.findViewById(R.id.btn_next).getVisibility());
        choose(exam, 0, "B");
        // The deadline is stored in milliseconds under a key for unit 302. 7,200,000 ms is two
        // hours, and the 60,000 ms tolerance allows for the time the test takes to run.
        long deadline = Long.parseLong(MmkvUtils.getInstance().getValues("REAL_PAPER_DEADLINE_302"));
        assertEquals(System.currentTimeMillis() + 7_200_000, deadline, 60_000);
        nav.click(exam.findViewById(R.id.btn_back));
        // Leaving the exam asks for confirmation in a dialog, which is accepted here.
        tap(shownDialog().getWindow().getDecorView(), "确定");

        // two hours later the deadline has passed: reopening submits what was answered
        MmkvUtils.getInstance().setValues("REAL_PAPER_DEADLINE_302", String.valueOf(System.currentTimeMillis() - 1000));
        tap("第一单元");
        // Reopening the unit after the deadline submits it without a tap, which creates exactly
        // one record.
        until(() -> server.store.list("hongxiRecords").size() == 1);
        JsonObject record = server.store.list("hongxiRecords").get(0);
        assertEquals("全真考场", record.get("type").getAsString());
        assertEquals(1, record.get("score").getAsInt());
        // The one answer, B, scores 1 out of the unit's 3 questions.
        assertEquals(3, record.get("num").getAsInt());
    }

    @Test
    public void favouritesListTheCollectedQuestionsByCategory() {
        HmePageActivity home = tab(3);
        View empty = home.findViewById(R.id.fav_empty);
        // Favourites start empty, and this state is checked before anything is collected.
        until(() -> empty.getVisibility() == View.VISIBLE);
        // star practice: a five-star chapter, its first question collected
        show(home, 0);
        tap(home.findViewById(R.id.lift_linear), "星号刷题");
        until(() -> nav.current() instanceof StarPracticeActivity);
        // The five-star header must be drawn before a chapter can be tapped.
        until(() -> find(nav.current().getWindow().getDecorView(), "★★★★★ 五星考点") != null);
        tap("呼吸系统");
        until(() -> nav.current() instanceof QuestionClassActivity);
        nav.click(nav.current().findViewById(R.id.question_start_button));
        until(() -> nav.current() instanceof ClassQuestionAnswerActivity);
        until(() -> containing(nav.current().findViewById(R.id.class_answer_container), "慢性阻塞性肺疾病最主要的病因") != null);
        nav.click(nav.current().findViewById(R.id.class_answer_collect));
        until(() -> server.store.list("hongxiCollects").size() == 1);
        back();
        back();
        // These three backs close the answer, question-class and star-practice screens, leaving
        // home current.
        back();

        show(home, 3);
        View list = home.findViewById(R.id.fav_category_container);
        // The category row now counts the one collected question.
        until(() -> find(list, "收藏 1 题") != null);
        tap(list, "呼吸系统");
        until(() -> nav.current() instanceof ClassQuestionAnswerActivity);
        // Opened from favourites, the answer screen uses the favourites title and shows the
        // question as already collected.
        assertEquals("我的收藏", ((TextView) nav.current().findViewById(R.id.class_answer_title)).getText().toString());
        assertEquals("已收藏", ((TextView) nav.current().findViewById(R.id.class_answer_collect)).getText().toString());
    }

    @Test
    public void starPracticeListsOnlyTheChaptersOfTheBanksExamType() {
        HmePageActivity home = enterBank();
        tap(home.findViewById(R.id.lift_linear), "星号刷题");
        until(() -> nav.current() instanceof StarPracticeActivity);
        View page = nav.current().getWindow().getDecorView();
        text(page, "呼吸系统");
        // The written exam's chapter must be listed, and the skill exam's similarly named chapter
        // must not be.
        assertNull("a skill chapter in the written exam's bank", find(page, "呼吸系统病史"));
    }

    @Test
    public void aSharedPaperOpensByItsIntentAndLeadsToItsUnits() {
        // A share link skips the home page, so agreement and login are set up directly before the
        // intent starts.
        agreed();
        loggedIn(USER);
        Intent share = new Intent(ApplicationProvider.getApplicationContext(), HongXiShareEntryActivity.class)
                .putExtra("pId", "301").putExtra("sId", "11").putExtra("type", "全真考场").putExtra("s", "");
        nav.start(share);
        TextView name = nav.current().findViewById(R.id.hongxi_share_name);
        until(() -> name.getText().toString().contains("2024年临床执业医师真题"));
        nav.click(nav.current().findViewById(R.id.hongxi_share_start));
        until(() -> nav.current() instanceof HongXiShareUnitActivity);
        tap("第二单元");
        until(() -> nav.current() instanceof DailyPracticeActivity);
        // The second unit opens with item id 303, next to the first unit's 302 used for the
        // deadline key.
        assertEquals("303", nav.current().getIntent().getStringExtra("item_id"));
        assertEquals("全真考场", nav.current().getIntent().getStringExtra("paper_type"));
    }
}
