/*
 * Tests tab 4, "my courses". tab4() agrees, launches, enters MainActivity and taps group4 without
 * logging anyone in, so tests that need a user call loggedIn first. buy() adds a "course" purchase
 * to the fake server's store and is also used by CourseDetailsTest. The @Before clears purchases
 * and watch-later entries, so every test starts with nothing bought.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.LearningCenter.SearchLearn.CourseSearchActivity;
import com.calvera.medical.NewCourse.NewCourseActivity;
import com.calvera.medical.main.ZbActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

/** Tab 4 "my courses": header, banner, my and recommended courses, watch later, search. */
public class CourseTabTest extends AppTest {

    private MainActivity tab4() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        MainActivity main = (MainActivity) nav.current();
        nav.click(main.findViewById(R.id.group4));
        return main;
    }

    @Before
    public void nothingBought() {
        server.store.list("purchases").clear();
        server.store.list("watchLater").clear();
    }

    static void buy(String uid, String courseId) {
        JsonObject b = new JsonObject();
        b.addProperty("uid", uid);
        b.addProperty("kind", "course");
        b.addProperty("itemId", courseId);
        server.store.list("purchases").add(b);
    }

    private static RecyclerView list(MainActivity main, int id) {
        return main.findViewById(id);
    }

    private static String rowTitle(RecyclerView rv, int i) {
        return ((TextView) rv.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void loggedOutTheHeaderAsksForLoginAndNothingIsRequested() {
        MainActivity main = tab4();
        // Logged out, the header shows only the plain title, and search is refused with a toast.
        assertEquals("我的课程", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_nologin).getVisibility());
        nav.click(main.findViewById(R.id.search_onclick));
        assertEquals("您当前没有可搜索的课程，请先购买课程后进行搜索！", lastToast());
    }

    @Test
    public void myCoursesAreEmptyWithoutPurchaseAndShowTheBoughtCourseWhichOpensItsPage() {
        loggedIn("13800000001");
        MainActivity main = tab4();
        // Logged in, the header is the phone number followed by "_的课程".
        assertEquals("13800000001_的课程", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        until(() -> main.findViewById(R.id.no_more).getVisibility() == View.VISIBLE);
        RecyclerView recommended = list(main, R.id.Recommendation_course);
        until(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 2);

        // The course is bought after the tab has loaded. Switching to group5 and back to group4
        // makes the tab load again, so the course shows under mine and leaves the recommended
        // list, which drops from 2 to 1.
        buy("1001", "501");
        nav.click(main.findViewById(R.id.group5));
        nav.click(main.findViewById(R.id.group4));
        RecyclerView mine = list(main, R.id.course_recycler);
        until(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        until(() -> recommended.getAdapter().getItemCount() == 1);
        assertEquals("临床执业医师全程班（视频+题库）", rowTitle(mine, 0));

        nav.click(mine.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_mycourse));
        until(() -> nav.current() instanceof NewCourseActivity);
        // its tree: the teacher groups' row, and the chapter's with its lessons and paper
        until(() -> nav.dialogOnTop() != null);
        nav.tap("同意");
        RecyclerView tree = (RecyclerView) nav.view("recyclerView");
        // Before expanding, the tree holds 2 rows: the teacher groups and the chapter. Expanding
        // them all shows the teacher, the chapter, its lesson and its test paper.
        until(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 2);
        nav.tap("全部展开");
        for (String text : new String[]{"王老师", "第一章 心血管系统", "第2讲 心律失常", "章节测验"}) {
            nav.shown(text);
        }
    }

    @Test
    public void aRecommendedCourseShowsHowManyHaveBoughtIt() {
        // A purchase by another user, uid 1002, of course 502 is counted on the second recommended
        // row, while the first stays at 0.
        buy("1002", "502");
        loggedIn("13800000001");
        MainActivity main = tab4();
        RecyclerView recommended = list(main, R.id.Recommendation_course);
        // Waits for two laid-out children, not just two items, because buyers() reads the rows
        // through findViewByPosition.
        until(() -> recommended.getAdapter() != null && recommended.getChildCount() == 2);
        assertEquals("0人已购买", buyers(recommended, 0));
        assertEquals("1人已购买", buyers(recommended, 1));
    }

    private static String buyers(RecyclerView rv, int i) {
        return ((TextView) rv.getLayoutManager().findViewByPosition(i).findViewById(R.id.find_iv_persion)).getText().toString();
    }

    @Test
    public void aCourseMovedToWatchLaterIsStoredAndLeavesTheList() {
        buy("1001", "501");
        buy("1001", "502");
        loggedIn("13800000001");
        MainActivity main = tab4();
        RecyclerView mine = list(main, R.id.course_recycler);
        until(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 2);

        // Moving the first course to watch later needs the confirm dialog. The server then stores
        // 501 in uid 1001's pids, and the list shrinks from 2 to 1.
        nav.click(mine.getLayoutManager().findViewByPosition(0).findViewById(R.id.answer_ting));
        nav.click(nav.view("dialog_confirm"));
        until(() -> server.store.find("watchLater", "uid", "1001") != null);
        assertEquals("501", server.store.find("watchLater", "uid", "1001").get("pids").getAsString());
        assertEquals(1, mine.getAdapter().getItemCount());
    }

    @Test
    public void searchNeedsCoursesAndThenOpensTheSearchScreen() {
        buy("1001", "501");
        loggedIn("13800000001");
        MainActivity main = tab4();
        RecyclerView mine = list(main, R.id.course_recycler);
        until(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        nav.click(main.findViewById(R.id.search_onclick));
        until(() -> nav.current() instanceof CourseSearchActivity);
    }

    @Test
    public void theFreeBannerShowsAndOpensItsPage() {
        loggedIn("13800000001");
        MainActivity main = tab4();
        TextView text = main.findViewById(R.id.tv_free);
        until(() -> "免费公开课".equals(text.getText().toString()));
        nav.click(main.findViewById(R.id.lin_free));
        until(() -> nav.current() instanceof ZbActivity);
        // The free banner's link carries the logged-in user's uid, 1001, and the version string.
        assertTrue(nav.current().getIntent().getStringExtra("urll").endsWith("appapi/freeclass?uid=1001&Version=9.1.1"));
    }
}
