/*
 * Exercises the older course screens against the stub server: the course tab's categories, the
 * state each row of a category shows, a paper exam taken from QuestionActivity to
 * ResultDetailActivity, and the purchase gate on CourseVideoPlayActivity. Each test first calls
 * oldLoggedIn(), which writes a user file and clears the oldScores list, so a score saved by one
 * test cannot change a row in another. openFirstCategory() starts the old MainActivity, picks its
 * second tab and opens the first category. row() and state() then read the rows on screen by
 * position. The exam test checks both the result screen and the score record the server stored.
 */
package com.calvera.medical.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.AppTest;
import com.calvera.medical.activity.CourseFeeListActivity;
import com.calvera.medical.activity.CourseVideoPlayActivity;
import com.calvera.medical.activity.MainActivity;
import com.calvera.medical.activity.QuestionActivity;
import com.calvera.medical.activity.ResultDetailActivity;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.tab.SchoolTabPager;
import com.calvera.medical.utils.FileUtil;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The older generation's courses: my course categories and rows, the paper exam and its result, the purchase gate of a video. */
public class OldCourseTest extends AppTest {

    /** The user file the old login leaves (seed user 学员甲). */
    private static void oldLoggedIn() {
        // Clears stored scores before anything else. aPassedPaperTurnsItsRowToWatching adds its
        // own record after this call, so the order of the two matters.
        server.store.list("oldScores").clear();
        User u = new User();
        u.setIdu("1001");
        u.setIdent(0);
        u.setName("学员甲");
        // The user is written to this exact path string, and the screens under test find the
        // logged-in user there.
        FileUtil.saveUser(u, ApplicationProvider.getApplicationContext().getFilesDir() + "download/user");
    }

    /**
     * Collects root and every descendant that is an instance of type, depth first in layout order.
     * It is used to find each sub-question's RadioGroup.
     */
    private static List<View> all(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Opens the old main screen, its course tab and the first category. */
    private CourseFeeListActivity openFirstCategory() {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        i.putExtra("if_look", "no");
        nav.start(i);
        // Tab index 1 is the course tab. The wait needs both the adapter count and the laid-out
        // child count to reach 2, because the rows are read as child views.
        nav.click(((SchoolTabPager) nav.view("tab_pager")).getTabs().get(1));
        ListView categories = (ListView) nav.view("list_fragment");
        until(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2
                && categories.getChildCount() == 2);
        View first = categories.getChildAt(0);
        TextView name = first.findViewById(com.calvera.medical.R.id.text_title);
        // The leading space is part of the title as the row shows it.
        assertEquals(" 临床执业闯关", name.getText().toString());
        nav.click(name);
        until(() -> nav.current() instanceof CourseFeeListActivity);
        return (CourseFeeListActivity) nav.current();
    }

    /** The row at position as it shows on screen. */
    private View row(int position) {
        ListView list = nav.current().findViewById(android.R.id.list);
        // A position becomes a child index by subtracting the first visible position; for example,
        // position 3 with first visible 0 is child 3. The wait lasts until that child has been
        // laid out.
        until(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(com.calvera.medical.R.id.question_type)).getText().toString();
    }

    @Test
    public void courseCategoriesAndTheStateEachRowShows() {
        oldLoggedIn();
        openFirstCategory();
        // Row 0 can be answered, and row 1 shows nothing and toasts "还没有开始" when tapped. Row 2
        // shows "正在制作中", and row 3 points elsewhere and toasts a download message.
        assertEquals("答题", state(row(0)));
        assertEquals("", state(row(1)));
        assertEquals("正在制作中", state(row(2)));
        assertEquals("请前往电脑端下载", state(row(3)));
        nav.click(row(1).findViewById(com.calvera.medical.R.id.video_layout));
        assertEquals("还没有开始", lastToast());
        nav.click(row(3).findViewById(com.calvera.medical.R.id.video_layout));
        assertEquals("请前往听课网站下载试卷", lastToast());
    }

    @Test
    public void paperExamAnswersTheThreeKindsCountsDownAndSubmitsToTheResult() {
        oldLoggedIn();
        openFirstCategory();
        nav.click(row(0).findViewById(com.calvera.medical.R.id.video_layout));
        until(() -> nav.current() instanceof QuestionActivity);
        QuestionActivity q = (QuestionActivity) nav.current();
        until(() -> ((ViewGroup) nav.view("container")).getChildCount() == 1);
        // The total starts at "30分钟". After a 1.5 s idle the used-time label already reads "29分钟",
        // so the shown minutes drop as soon as any time has passed.
        assertEquals("30分钟", ((TextView) nav.view("txt_total_time")).getText().toString());
        idle(1500);
        assertEquals("29分钟", ((TextView) nav.view("txt_used_time")).getText().toString());

        // single choice
        nav.click(nav.view("next_ok"));
        // Next with no choice is refused with a toast, and the screen stays on the first question.
        assertEquals("答案不能为空！", lastToast());
        // The single-choice options are found by numeric id, and id 1 is the one chosen here.
        nav.click(q.findViewById(1));
        nav.click(nav.view("next_ok"));
        // shared stem: one choice per sub-question
        for (View g : all(nav.view("container"), RadioGroup.class)) {
            nav.click(((RadioGroup) g).getChildAt(0));
        }
        nav.click(nav.view("next_ok"));
        // drop-down: the first option is preset
        assertEquals("提交", ((TextView) nav.view("next_ok")).getText().toString());
        nav.click(nav.view("next_ok"));
        until(() -> nav.current() instanceof ResultDetailActivity);

        // The saved answers are compared as a set, so the order in which the comma-joined entries
        // were written does not matter.
        JsonObject saved = server.store.list("oldScores").get(0);
        assertEquals("100", saved.get("score").getAsString());
        assertEquals("success", saved.get("state").getAsString());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("11_0_A", "12_21_A", "12_22_A", "13_31_A")),
                new java.util.HashSet<>(java.util.Arrays.asList(saved.get("answer").getAsString().split(","))));
        // Only the digits of the score label are compared, so any surrounding text is ignored.
        assertEquals("100", ((TextView) nav.view("txt_score1")).getText().toString()
                .replaceAll("[^0-9]", ""));
    }

    @Test
    public void aPassedPaperTurnsItsRowToWatching() {
        oldLoggedIn();
        JsonObject passed = new JsonObject();
        passed.addProperty("idu", "1001");
        passed.addProperty("paperid", "801");
        passed.addProperty("state", "success");
        // A success record for paper 801 and this user turns row 0 to "观看". It is added after
        // oldLoggedIn() has cleared the list.
        server.store.list("oldScores").add(passed);
        openFirstCategory();
        assertEquals("观看", state(row(0)));
    }

    @Test
    public void aVideoWithoutListeningRightShowsThePurchaseDialog() {
        oldLoggedIn();
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), CourseVideoPlayActivity.class);
        i.putExtra("title", "生理学");
        i.putExtra("cid", "602");
        nav.start(i);
        ListView list = nav.current().findViewById(android.R.id.list);
        // cid 602 lists one lesson. This user has no right to listen to it, so play opens a
        // purchase dialog and the screen stays.
        until(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("生理学 第二讲", ((TextView) row.findViewById(com.calvera.medical.R.id.title)).getText().toString());
        nav.click(row.findViewById(com.calvera.medical.R.id.play));
        Dialog d = shownDialog();
        assertNotNull("the buy dialog", d);
        assertTrue(nav.current() instanceof CourseVideoPlayActivity);
    }
}
