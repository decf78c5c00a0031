/*
 * Tests tab 2 of the main screen: the category dropdown the server fills, the chapter list, the
 * practice record that lets a chapter resume, and the login toasts its entries show when logged
 * out. Each test enters through openTab, which waits for the tab title to leave its default text.
 * A category choice is checked on screen and in the two local stores it writes, MmkvUtils and the
 * UserMessage preferences.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.QuestionSugar.ChoiceExercisesActivity;
import com.calvera.medical.QuestionSugar.ExamPageActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.SpUtils;

import org.junit.Test;

/** Tab 2 (QuestionSugar.QuestionBankFragment): categories, chapters, records, its entries. */
public class QuestionBankTabTest extends QuestionBankBase {

    @Test
    public void categoriesComeFromTheServerAndChoosingOneListsItsChapters() {
        loggedIn("13800000001");
        View tab = openTab();
        // Once loaded, the server's first category becomes the tab title.
        assertEquals("临床执业医师", text(tab, R.id.tv_title));

        nav.click(tab.findViewById(R.id.ll_leixing));
        PopupWindow sorts = popup();
        assertNotNull("the category list drops down", sorts);
        RecyclerView list = sorts.getContentView().findViewById(R.id.rv_sort);
        // Two categories drop down. Choosing row 1 changes the title and writes the choice
        // locally: HX becomes "1" and category_id becomes 782.
        assertEquals(2, list.getAdapter().getItemCount());
        nav.click(row(list, 1).findViewById(R.id.ll_sort));
        assertEquals("临床助理医师", text(tab, R.id.tv_title));
        assertEquals("1", MmkvUtils.getInstance().getValues("HX"));
        assertEquals(782, SpUtils.getInstance("UserMessage").getInt("category_id", 0));

        // Chapter practice then lists only the chosen category's chapters: one chapter, with 2
        // questions.
        nav.click(tab.findViewById(R.id.ll_zuoti));
        assertTrue(nav.current() instanceof ChoiceExercisesActivity);
        View chapter = row(nav.current().findViewById(R.id.choice_recyclerview), 0);
        assertEquals("第一章 消化系统", text(chapter, R.id.item_title));
        assertEquals("总题数:2", text(chapter, R.id.item_totalNum));
        assertEquals(1, ((RecyclerView) nav.current().findViewById(R.id.choice_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void chapterProgressComesFromTheLocalRecordsAndARowResumesThere() {
        loggedIn("13800000001");
        View tab = openTab();
        // With no practice done yet, the empty-record note is visible.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_norecord).getVisibility());

        ExamPageActivity page = practice(tab, 0);
        // Answering B on questions 1 and 2 and then backing out twice leaves a record at question
        // 2 of the chapter.
        nav.click(option(page, "B"));
        nav.click(page.findViewById(R.id.page_next));
        // page_next moves the pager, and the wait is on the "2." prefix because the next
        // question's text fills in after the move.
        until(() -> question(page).startsWith("2."));
        nav.click(option(page, "B"));
        nav.back();
        nav.back();

        RecyclerView records = tab.findViewById(R.id.recy_record);
        View r = row(records, 0);
        assertEquals(View.GONE, tab.findViewById(R.id.tv_norecord).getVisibility());
        assertEquals("第一章 呼吸系统", text(r, R.id.tv_food_text));
        // Progress shows in two views, "2/" and "5": question 2 reached out of the chapter's 5.
        assertEquals("2/", text(r, R.id.tv_food_in));
        assertEquals("5", text(r, R.id.tv_food_to));

        // A record row opens the page with it_Come_From "2" and resumes at question 2, not
        // question 1.
        nav.click(r.findViewById(R.id.ll_liebiao3));
        ExamPageActivity resumed = loadedExamPage();
        assertEquals("2", resumed.getIntent().getStringExtra("it_Come_From"));
        until(() -> question(resumed).startsWith("2.慢性阻塞性肺疾病"));
    }

    @Test
    public void loggedOutTheEntriesShowTheirLoginToasts() {
        View tab = openTab();
        // The answerRecords count is read first, so the end of the test can check that the
        // logged-out taps sent nothing.
        int records = server.store.list("answerRecords").size();
        nav.click(tab.findViewById(R.id.ll_zuoti));
        nav.click(row(nav.current().findViewById(R.id.choice_recyclerview), 0).findViewById(R.id.item_linear));
        // Opening a chapter while logged out shows a toast and stays on the chapter list.
        assertEquals("请先登录！", lastToast());
        assertTrue(nav.current() instanceof ChoiceExercisesActivity);
        nav.back();

        // The notes and saved entries show a toast without the trailing exclamation mark, and the
        // screen is back on the main screen afterwards.
        nav.click(tab.findViewById(R.id.ll_biji));
        assertEquals("请先登录", lastToast());
        assertTrue("the notes page closes", nav.current() instanceof MainActivity);
        nav.click(tab.findViewById(R.id.ll_save));
        assertEquals("请先登录", lastToast());
        assertTrue(nav.current() instanceof MainActivity);
        nav.click(tab.findViewById(R.id.ll_cuoti));
        assertEquals("请先登录！", lastToast());
        assertEquals("nothing sent to the server", records, server.store.list("answerRecords").size());
    }
}
