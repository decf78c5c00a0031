/*
 * Tests screens of the older question bank, started straight from intents: the daily test with its
 * category popup, notes, the search-to-question flow, and comments and likes under an answered
 * question. dailyTest builds the intent DailyTestActivity reads (sort, categoryId, zongNum). page
 * finds the fragment view the pager is on, and untilQuestion and answer wait on that view before
 * they read or click. Results are checked on screen and in the test server's store, and for notes
 * also in shared preferences.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.calvera.medical.second.CorrectActivity;
import com.calvera.medical.second.DailyTestActivity;
import com.calvera.medical.second.DailyTestActivity2;
import com.calvera.medical.second.NoteActivity;
import com.calvera.medical.utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The older question bank's daily test by category, search then answer, and question comments. */
public class QuestionBankOldScreensTest extends QuestionBankBase {

    /**
     * The activity gets sort 1, a total of "5" passed as a string, and the category id that picks
     * which questions load; every test here uses 781.
     */
    private DailyTestActivity dailyTest(String categoryId) {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), DailyTestActivity.class);
        i.putExtra("sort", 1);
        i.putExtra("categoryId", categoryId);
        i.putExtra("zongNum", "5");
        nav.start(i);
        return (DailyTestActivity) nav.current();
    }

    /** The question page the pager shows. */
    private View page(Activity a) {
        // Returns null until the pager has an adapter with at least one page, so callers that poll
        // it do not fail while loading.
        ViewPager vp = a.findViewById(R.id.id_viewpager);
        if (vp.getAdapter() == null || vp.getAdapter().getCount() == 0) {
            return null;
        }
        // The adapter's item at the current position is the fragment whose view is read.
        return ((androidx.fragment.app.FragmentStatePagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    private void untilQuestion(Activity a, String q) {
        // page is looked up again on each poll, since the pager may replace its fragments while
        // questions load.
        until(() -> page(a) != null && text(page(a), R.id.tv_question).contains(q));
    }

    /** Answers the shown single-choice question with the option at that row. */
    private View answer(Activity a, int option) {
        View p = page(a);
        // The options list is captured once, and the wait requires the page to still hold that
        // same list, so a rebuild during loading cannot leave the click on a detached row. The
        // count check makes sure the chosen row exists.
        ListView options = p.findViewById(R.id.lv);
        until(() -> page(a).findViewById(R.id.lv) == options && options.getAdapter().getCount() > option);
        nav.click(nav.row(options, option).findViewById(R.id.ll_mianfei));
        // The page view is returned so the caller can inspect the answer and comment sections that
        // answering reveals.
        return p;
    }

    @Test
    public void theDailyTestShowsTheQuestionsOfItsCategoryAndAnotherCategoryFromThePopup() {
        DailyTestActivity daily = dailyTest("781");
        until(() -> "临床执业医师".equals(text(daily.getWindow().getDecorView(), R.id.tv_title)));
        untilQuestion(daily, "肺炎链球菌肺炎最常见的诱因是");

        // popup() returns null both when no popup exists and when the latest one is hidden, so
        // this proves no category list is showing before the tap.
        assertEquals("the categories show only on a tap of the title", null, popup());
        nav.click(daily.findViewById(R.id.ll_leixing));
        PopupWindow sorts = popup();
        ListView lv = sorts.getContentView().findViewById(R.id.lv_sort);
        // The server supplies two categories. Picking row 1 changes the title and reloads the
        // questions of that category.
        assertEquals(2, lv.getAdapter().getCount());
        nav.click(nav.row(lv, 1).findViewById(R.id.ll_sort));
        assertEquals("临床助理医师", text(daily.getWindow().getDecorView(), R.id.tv_title));
        untilQuestion(daily, "消化性溃疡最常见的并发症");
    }

    @Test
    public void aNoteWrittenOnTheQuestionShowsUnderItAndIsKept() {
        loggedIn("13800000001");
        DailyTestActivity daily = dailyTest("781");
        untilQuestion(daily, "肺炎链球菌肺炎最常见的诱因是");
        // group3 opens the note editor for the question on screen.
        nav.click(daily.findViewById(R.id.group3));
        NoteActivity note = (NoteActivity) nav.current();
        ((EditText) note.findViewById(R.id.et_biji)).setText("受凉淋雨是首要诱因");
        nav.click(note.findViewById(R.id.rl_submit));
        // Submitting closes the editor. Once the daily test is back, the note shows in ll_note
        // under the question.
        until(() -> nav.current() == daily);
        until(() -> shown(page(daily).findViewById(R.id.ll_note)));
        assertEquals("受凉淋雨是首要诱因", text(page(daily), R.id.tv_biji));
        // The note is kept in three places: the page, the DemoPrefs preferences keyed by question
        // id 90001, and the server's questionNotes store.
        assertEquals("受凉淋雨是首要诱因", SpUtils.getInstance("DemoPrefs").getString("90001", ""));
        assertEquals("受凉淋雨是首要诱因", server.store.find("questionNotes", "questionId", "90001").get("note").getAsString());
    }

    @Test
    public void aSearchHitOpensItsQuestionWhichIsGradedOnTap() {
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), CorrectActivity.class));
        Activity search = nav.current();
        nav.click(search.findViewById(R.id.tv_search));
        // Searching with an empty field only shows a toast.
        assertEquals("请提交汉字和字母", lastToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("心力衰竭");
        nav.click(search.findViewById(R.id.tv_search));
        ListView hits = search.findViewById(R.id.lv_zixun);
        // The query yields one hit, and its row opens DailyTestActivity2 on that question.
        until(() -> hits.getAdapter().getCount() == 1);
        nav.click(nav.row(hits, 0).findViewById(R.id.ll_mianfei));
        assertTrue(nav.current() instanceof DailyTestActivity2);
        Activity question = nav.current();
        // tv_question may not be inflated yet, so the wait checks that it exists before reading
        // its text.
        until(() -> {
            View q = question.findViewById(R.id.tv_question);
            return q != null && text(question.getWindow().getDecorView(), R.id.tv_question).contains("心力衰竭最常见的诱因是");
        });
        // The question's root view is the scope for looking up the options and the answer views.
        View p = question.findViewById(R.id.tv_question).getRootView();
        ListView options = p.findViewById(R.id.lv);
        // A tap on an option grades at once: the answer section shows, with "A" as the right
        // answer.
        nav.click(nav.row(options, 1).findViewById(R.id.ll_mianfei));
        assertTrue(shown(p.findViewById(R.id.ll_answer)));
        assertEquals("A", text(p, R.id.te_right));
    }

    @Test
    public void aLoggedInUserCommentsAndLikesUnderAnAnsweredQuestion() {
        loggedIn("13800000001");
        DailyTestActivity daily = dailyTest("781");
        untilQuestion(daily, "肺炎链球菌肺炎最常见的诱因是");
        // Answering reveals the comment section kyhd_lin. Its first comment comes from the server
        // with zero likes.
        View p = answer(daily, 0);
        assertTrue(shown(p.findViewById(R.id.kyhd_lin)));
        RecyclerView comments = p.findViewById(R.id.kyhd_recy);
        View first = row(comments, 0);
        assertEquals("受凉淋雨这一条记住了", text(first, R.id.content));
        assertEquals("学员乙", text(first, R.id.name));
        assertEquals("0", text(first, R.id.zannum));

        // A like toggles. The first tap stores a like and raises the count to 1, and the second
        // tap cancels it and the count falls back to 0. Rows are fetched again on each poll
        // because the adapter rebinds them.
        nav.click(first.findViewById(R.id.zanimg));
        until(() -> "点赞成功！".equals(lastToast()));
        // The store is checked right after the success toast, so the like must already be written
        // by the time that toast shows.
        assertEquals(1, server.store.list("questionCommentLikes").size());
        until(() -> "1".equals(text(row(comments, 0), R.id.zannum)));
        nav.click(row(comments, 0).findViewById(R.id.zanimg));
        until(() -> "取消点赞！".equals(lastToast()));
        until(() -> "0".equals(text(row(comments, 0), R.id.zannum)));

        // text_pl opens a popup holding the input box fbtext and the send button fb.
        nav.click(p.findViewById(R.id.text_pl));
        PopupWindow write = popup();
        EditText box = write.getContentView().findViewById(R.id.fbtext);
        box.setText("123456");
        nav.click(write.getContentView().findViewById(R.id.fb));
        // An all-digit comment is refused with a toast and nothing is added. A text comment is
        // then appended as row 1 and stored with the user's uid and question id 90001.
        assertEquals("不能全为数字", lastToast());
        box.setText("心衰诱因首先想到感染");
        nav.click(write.getContentView().findViewById(R.id.fb));
        until(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("心衰诱因首先想到感染", text(row(comments, 1), R.id.content));
        JsonObject stored = server.store.find("questionComments", "comment", "心衰诱因首先想到感染");
        assertEquals("1001", stored.get("uid").getAsString());
        assertEquals("90001", stored.get("questionid").getAsString());
    }

    @Test
    public void aLoggedOutUserSeesTheCommentsButMayNeitherCommentNorLike() {
        // Logged out, the comments still load, but the like and comment taps only show the login
        // toast. No popup opens, and no like reaches the store.
        DailyTestActivity daily = dailyTest("781");
        untilQuestion(daily, "肺炎链球菌肺炎最常见的诱因是");
        View p = answer(daily, 1);
        RecyclerView comments = p.findViewById(R.id.kyhd_recy);
        View first = row(comments, 0);
        nav.click(first.findViewById(R.id.zanimg));
        assertEquals("请先登录！", lastToast());
        nav.click(p.findViewById(R.id.text_pl));
        assertEquals("请先登录！", lastToast());
        assertEquals(null, popup());
        assertEquals(0, server.store.list("questionCommentLikes").size());
    }
}
