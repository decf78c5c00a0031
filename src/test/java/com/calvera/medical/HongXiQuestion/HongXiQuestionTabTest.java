/*
 * Tests the home page's question tab: the category tree, chapter and disease lists, answering, the
 * VIP gate on year units, the wrong-question book and the analysis page. questionTab enters the
 * bank, moves to tab 1 and waits until placeholder rows give way to the server's tree.
 * answerDisease goes from a chapter through its disease list and question-number grid to the
 * answer screen. choose taps an option tagged "option_<letter>". Tests seed or read server.store
 * for answers, collected questions and VIP records to link what the screen shows with what the
 * server holds.
 */
package com.calvera.medical.HongXiQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvera.medical.HongXiQuestion.Analysis.QuestionAnalysisActivity;
import com.calvera.medical.HongXiQuestion.Analysis.RankingListActivity;
import com.calvera.medical.HongXiQuestion.Analysis.WordCloudView;
import com.calvera.medical.HongXiQuestion.DiseaseClass.DiseaseClassListActivity;
import com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity;
import com.calvera.medical.HongXiQuestion.QuestionClass.ClassQuestionAnswerActivity;
import com.calvera.medical.HongXiQuestion.QuestionClass.QuestionClassActivity;
import com.calvera.medical.HongXiQuestion.StarPractice.StarPracticeActivity;
import com.calvera.medical.HongXiQuestion.WrongQuestion.WrongQuestionReviewActivity;
import com.calvera.medical.R;
import com.calvera.medical.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.stream.Collectors;

/** The question tab: category tree, chapter lists and answering, the VIP gate of year units, wrong questions, analysis. */
public class HongXiQuestionTabTest extends HongXiAppTest {

    private HmePageActivity questionTab() {
        HmePageActivity home = enterBank();
        click(home.findViewById(R.id.tab_1));
        // The click alone does not finish the page change, so the pager's current item is polled.
        until(() -> ((ViewPager) home.findViewById(R.id.home_pager)).getCurrentItem() == 1);
        // placeholder rows show until the server's tree arrives
        View subjects = home.findViewById(R.id.subject_list_container);
        // "/664道" appears only in the placeholder rows, so the wait needs that text gone and a
        // real chapter present.
        until(() -> containing(subjects, "/664道") == null && find(subjects, "呼吸系统") != null);
        return home;
    }

    /** From the question tab down to the chapter answer screen of a disease. */
    private ClassQuestionAnswerActivity answerDisease(HmePageActivity home, String chapter, String disease) {
        View subjects = home.findViewById(R.id.subject_list_container);
        tap(subjects, chapter);
        until(() -> nav.current() instanceof DiseaseClassListActivity);
        tap(disease);
        until(() -> nav.current() instanceof QuestionClassActivity);
        Activity numbers = nav.current();
        // The start button is pressed only after the number grid has cells.
        until(() -> ((android.view.ViewGroup) numbers.findViewById(R.id.question_number_grid)).getChildCount() > 0);
        click(numbers.findViewById(R.id.question_start_button));
        until(() -> nav.current() instanceof ClassQuestionAnswerActivity);
        return (ClassQuestionAnswerActivity) nav.current();
    }

    private void choose(Activity answer, String letter) {
        View box = answer.findViewById(R.id.class_answer_container);
        // Unlike the exam tab's tags, these option tags carry no question index, only the letter.
        until(() -> box.findViewWithTag("option_" + letter) != null);
        click(box.findViewWithTag("option_" + letter));
    }

    @Test
    public void aChapterLeadsThroughItsDiseasesToAnsweringWhichIsSavedAndCounted() {
        HmePageActivity home = questionTab();
        ClassQuestionAnswerActivity answer = answerDisease(home, "呼吸系统", "肺炎");
        View box = answer.findViewById(R.id.class_answer_container);
        until(() -> containing(box, "社区获得性肺炎") != null);
        choose(answer, "A");
        // The site-wide answer count appears once the server has counted this answer.
        until(() -> containing(box, "全站作答 1 次") != null);
        assertNotNull(containing(box, "回答正确"));
        JsonObject saved = server.store.list("hongxiAnswers").get(0);
        assertEquals("3", saved.get("questionId").getAsString());
        assertEquals("1112", saved.get("paperId").getAsString());
        // The saved answer records the question, the chapter paper id and the chapter-practice
        // type.
        assertEquals("按学科_章节练习", saved.get("type").getAsString());

        click(answer.findViewById(R.id.class_answer_collect));
        until(() -> "已收藏".equals(((TextView) answer.findViewById(R.id.class_answer_collect)).getText().toString()));
        assertEquals(1, server.store.list("hongxiCollects").size());

        // back on the tab, the chapter counts the answer
        back();
        back();
        back();
        // Three backs return to the tab, where the chapter now shows one answered question out of
        // five.
        until(() -> containing(home.findViewById(R.id.subject_list_container), "1/5道") != null);
    }

    @Test
    public void theChosenSubjectKeepsItsChaptersAfterOneIsOpened() {
        HmePageActivity home = questionTab();
        View subjects = home.findViewById(R.id.subject_list_container);
        tap(home.getWindow().getDecorView(), "外科学");
        until(() -> find(subjects, "普通外科") != null);
        tap(subjects, "普通外科");
        until(() -> nav.current() instanceof DiseaseClassListActivity);
        back();
        // Idling for two seconds gives any reload time to reset the list, so the next two checks
        // would catch the list falling back to the default subject.
        idle(2000);
        assertNotNull(find(subjects, "普通外科"));
        // The default subject's chapter must stay away.
        assertNull(find(subjects, "呼吸系统"));
    }

    @Test
    public void backingOutBeforeTheListArrivesSaysNothing() throws Exception {
        HmePageActivity home = enterBank();
        // Closing the stub server frees its port for the silent socket.
        server.close();
        // a server that takes the requests and never answers
        try (ServerSocket silent = new ServerSocket(Integer.getInteger("app.server.port"), 50, InetAddress.getLoopbackAddress())) {
            // Toasts are counted before the back-outs, so any toast they trigger shows up as a
            // change.
            int toasts = ShadowToast.shownToastCount();
            nav.click(home.findViewById(R.id.lift_linear));
            assertTrue(nav.current() instanceof StarPracticeActivity);
            back();
            // The disease list is opened directly with its extras: tId, title and score as a
            // double.
            nav.start(new Intent(home, DiseaseClassListActivity.class).putExtra("tId", "111").putExtra("title", "呼吸系统").putExtra("score", 20d));
            back();
            idle(1000);
            // Leaving screens while their requests are still pending must show no toast.
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            // Once the silent socket has closed, a fresh stub server is started and assigned to
            // server.
            server = StubServer.start();
        }
    }

    @Test
    public void yearUnitsAreLockedWithoutVipAndOpenWithIt() {
        HmePageActivity home = questionTab();
        tap(home.findViewById(R.id.question_mode_tab_container), "按年份");
        View years = home.findViewById(R.id.year_list_container);
        // Only 2024 is listed, with no 2023 row.
        until(() -> find(years, "2023年") == null && find(years, "2024年") != null);
        tap(years, "2024年");
        tap(years, "解锁");
        // Without VIP, tapping unlock switches the pager to the exam tab at index 2.
        assertEquals("unlock leads to the exam tab", 2, ((ViewPager) home.findViewById(R.id.home_pager)).getCurrentItem());

        JsonObject vip = new JsonObject();
        vip.addProperty("mobile", USER);
        vip.addProperty("qtId", "11");
        // The VIP ends 30 days from now, in the "yyyy-MM-dd HH:mm:ss" format, for sub id 11, the
        // same value the entry test finds stored for the sub id.
        vip.addProperty("vipendtime", LocalDateTime.now().plusDays(30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        server.store.list("hongxiVip").add(vip);
        click(home.findViewById(R.id.tab_1));
        // the tab reloads its tree on return (showing subjects first) under its spinner; then the years
        View modes = home.findViewById(R.id.question_mode_tab_container);
        until(() -> {
            // If the reload has put the tab back in subject mode, each poll chooses by-year again.
            if (!years.isShown() && find(modes, "按年份") != null) {
                click(find(modes, "按年份"));
            }
            // The wait passes only when no loading dialog is on top and the unit count "0 / 3" is
            // shown.
            return !(nav.dialogOnTop() instanceof com.calvera.medical.utils.LoadingDialog) && find(years, "0 / 3") != null;
        });
        // With VIP in place, no unlock button remains.
        assertNull(find(years, "解锁"));
        // each year's count reply rebuilds the rows: a tap that lands while its row is replaced
        // does nothing, and the user taps again
        until(() -> {
            if (nav.current() == home) {
                tap(years, "2024年第一单元");
            }
            return nav.current() instanceof ClassQuestionAnswerActivity;
        });
        // The first unit of 2024 opens with tId 131.
        assertEquals("131", nav.current().getIntent().getStringExtra("tId"));
        until(() -> containing(nav.current().findViewById(R.id.class_answer_container), "慢性阻塞性肺疾病最主要的病因") != null);
    }

    @Test
    public void aWrongAnswerShowsInTheWrongBookAndOpensForReview() {
        HmePageActivity home = questionTab();
        ClassQuestionAnswerActivity answer = answerDisease(home, "循环系统", "原发性高血压");
        choose(answer, "A");
        until(() -> containing(answer.findViewById(R.id.class_answer_container), "全站作答") != null);
        // Option A is wrong for this question, which puts it into the wrong book.
        assertNotNull(containing(answer.findViewById(R.id.class_answer_container), "回答错误"));
        back();
        back();
        back();
        tap(home.getWindow().getDecorView(), "错题本");
        until(() -> nav.current() instanceof WrongQuestionReviewActivity);
        View list = nav.current().findViewById(R.id.wrong_category_container);
        until(() -> find(list, "循环系统") != null);
        tap(list, "原发性高血压");
        until(() -> nav.current() instanceof ClassQuestionAnswerActivity);
        Activity review = nav.current();
        assertEquals("错题回顾", ((TextView) review.findViewById(R.id.class_answer_title)).getText().toString());
        // The review holds exactly the one wrongly answered question.
        assertEquals("1/1", ((TextView) review.findViewById(R.id.class_answer_progress)).getText().toString());
        // answered right now, it leaves the wrong book
        choose(review, "C");
        // The review answer is saved with the review type, and after that the book shows its empty
        // view.
        until(() -> server.store.list("hongxiAnswers").stream().anyMatch(a -> a.get("type").getAsString().equals("错题回顾")));
        back();
        back();
        tap(home.getWindow().getDecorView(), "错题本");
        until(() -> nav.current() instanceof WrongQuestionReviewActivity
                && nav.current().findViewById(R.id.wrong_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theAnalysisShowsWhatTheUserAnsweredAndTheRanking() {
        HmePageActivity home = questionTab();
        ClassQuestionAnswerActivity answer = answerDisease(home, "呼吸系统", "慢性阻塞性肺疾病");
        choose(answer, "B");
        until(() -> containing(answer.findViewById(R.id.class_answer_container), "回答正确") != null);
        click(answer.findViewById(R.id.class_answer_next));
        choose(answer, "A");
        // Both answers must reach the server before the analysis page reads them.
        until(() -> server.store.list("hongxiAnswers").size() == 2);
        back();
        back();
        back();
        click(home.findViewById(R.id.problems_relative));
        until(() -> nav.current() instanceof QuestionAnalysisActivity);
        Activity analysis = nav.current();
        TextView today = analysis.findViewById(R.id.analysis_today_count);
        until(() -> "2".equals(today.getText().toString()));
        // With one right answer and one wrong, accuracy is 50.00%, shown with two decimals.
        assertEquals("正确率 50.00%", ((TextView) analysis.findViewById(R.id.analysis_today_accuracy)).getText().toString());
        WordCloudView undone = analysis.findViewById(R.id.undone_cloud);
        until(() -> !undone.getWords().isEmpty());
        // The words are sorted and joined with spaces, so the expected string being only "第二单元"
        // means it is the single unanswered unit.
        assertEquals("units of the package not yet answered", "第二单元", undone.getWords().stream().map(WordCloudView.Word::getText).sorted().collect(Collectors.joining(" ")));

        click(analysis.findViewById(R.id.analysis_ranking));
        until(() -> nav.current() instanceof RankingListActivity);
        TextView header = nav.current().findViewById(R.id.hongxi_list_header);
        // The user is the only one who answered, so the ranking places them first.
        until(() -> "我的排名：第1名".equals(header.getText().toString()));
    }
}
