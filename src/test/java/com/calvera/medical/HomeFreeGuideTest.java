/*
 * Follows the home-tab entries of a logged-in user that lead to free courses, the guide and
 * downloads, checking both the screens and what the app stores. A test that needs a purchase adds
 * a row to the server's purchases list before launching. It removes that row in finally, so later
 * tests see the same store. The guide tests check both the shared MyApplication.guidestate array
 * and the GuideState file in the app's external files directory, because one tap updates both.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.Free.FreeListsActivity;
import com.calvera.medical.Free.FreeSearchActivity;
import com.calvera.medical.download.DownloadActivity;
import com.calvera.medical.main.OpenedOrFreeActivity;
import com.calvera.medical.main.PlayActivity;
import com.calvera.medical.utils.MyApplication;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Free courses, the guide list and the download gate, from the home tab. */
public class HomeFreeGuideTest extends AppTest {

    /**
     * Logs in before nav.launch(), so every test here starts from the same signed-in user.
     */
    private MainActivity home() {
        agreed();
        loggedIn("13800000001");
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        return (MainActivity) nav.current();
    }

    /**
     * Looks the list up by id and returns its item count. It returns zero while no adapter is set,
     * so polling never throws.
     */
    private static int rows(android.app.Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    private void clickRow(RecyclerView r, int position) {
        until(() -> r.findViewHolderForAdapterPosition(position) != null);
        nav.click(r.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void freeCoursesListBySubjectSearchRefusesAnEmptyKeywordAndAHitPlays() {
        MainActivity main = home();
        nav.click(main.findViewById(R.id.tv_mianfei));
        FreeListsActivity free = (FreeListsActivity) nav.current();
        until(() -> rows(free, R.id.free_recycler_video) > 0);

        EditText search = free.findViewById(R.id.free_search);
        // An IME search action while the field is still empty must only show the toast and keep
        // FreeListsActivity current.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        nav.settle();
        assertEquals("请正确输入搜索问题！", lastToast());
        assertEquals(free, nav.current());

        // A non-empty keyword moves to FreeSearchActivity, which lists exactly one hit here.
        // Tapping that hit's ll_mianfei cell opens PlayActivity with the course name as the name
        // extra.
        search.setText("急腹症");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        nav.settle();
        FreeSearchActivity found = (FreeSearchActivity) nav.current();
        until(() -> rows(found, R.id.Search_RecyclerView) == 1);
        RecyclerView hits = found.findViewById(R.id.Search_RecyclerView);
        until(() -> hits.findViewHolderForAdapterPosition(0) != null);
        nav.click(hits.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_mianfei));
        PlayActivity play = (PlayActivity) nav.current();
        assertEquals("外科学：急腹症鉴别", play.getIntent().getStringExtra("name"));
    }

    @Test
    public void freeCoursesOpenOnTheFirstCategorysVideos() {
        nav.click(home().findViewById(R.id.tv_mianfei));
        FreeListsActivity free = (FreeListsActivity) nav.current();
        // free_title holds the categories. Waiting for its two rows and then idling lets the first
        // category's videos load before the video list is read.
        until(() -> rows(free, R.id.free_title) == 2);
        idle(1000);
        RecyclerView videos = free.findViewById(R.id.free_recycler_video);
        until(() -> videos.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, rows(free, R.id.free_recycler_video));
        assertEquals("内科学：心力衰竭精讲", ((TextView) videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aFreeUsersGuideListsTheFreeClassAndATapStoresTheGuideState() throws Exception {
        MainActivity main = home();
        nav.click(main.findViewById(R.id.iv_guide));
        OpenedOrFreeActivity guide = (OpenedOrFreeActivity) nav.current();
        // A user without purchases gets the free section free_sv rather than the opened-course
        // list.
        until(() -> guide.findViewById(R.id.free_sv).getVisibility() == View.VISIBLE);
        nav.click(guide.findViewById(R.id.rl_freeclass));
        // The guide has either been finished or had another screen placed on top; both count as
        // having left it.
        assertTrue(guide.isFinishing() || nav.current() != guide);
        // The free-class tap sets guidestate index 5 to true. The GuideState file is read back
        // separately, because the tap writes it as well.
        assertEquals("true", MyApplication.guidestate[5]);
        File state = new File(guide.getExternalFilesDir(null), "GuideState");
        assertTrue(new String(Files.readAllBytes(state.toPath()), "UTF-8").contains("免费试听：true"));
    }

    @Test
    public void aBuyersGuideListsTheOpenedCourseAndATapStoresTheOpenedState() throws Exception {
        // Adds a course purchase before launch, so the guide's first load already sees it. The
        // finally block removes this same object, so other tests keep the original list.
        JsonObject bought = new JsonObject();
        bought.addProperty("uid", "1001");
        bought.addProperty("kind", "course");
        bought.addProperty("itemId", "501");
        server.store.list("purchases").add(bought);
        try {
            MainActivity main = home();
            nav.click(main.findViewById(R.id.iv_guide));
            OpenedOrFreeActivity guide = (OpenedOrFreeActivity) nav.current();
            // With a purchase the guide shows rv with one section and hides free_sv, the opposite
            // of the free-user case.
            until(() -> rows(guide, R.id.rv) == 1);
            assertEquals(View.VISIBLE, guide.findViewById(R.id.rv).getVisibility());
            assertEquals(View.GONE, guide.findViewById(R.id.free_sv).getVisibility());
            assertEquals("您已开通", ((TextView) guide.findViewById(R.id.tv_openedorfree)).getText().toString());
            RecyclerView sections = guide.findViewById(R.id.rv);
            until(() -> sections.findViewHolderForAdapterPosition(0) != null);
            // Each section row nests its own RecyclerView of courses. That needs two waits: one
            // for the section's holder and one for its first course's holder.
            RecyclerView courses = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_item);
            until(() -> courses.findViewHolderForAdapterPosition(0) != null);
            View course = courses.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("临床执业医师全程班", ((TextView) course.findViewById(R.id.tv_name)).getText().toString());
            nav.click(course);
            assertTrue(guide.isFinishing() || nav.current() != guide);
            // The opened-course tap sets guidestate index 2 to true and index 8 to 0, and writes
            // the opened-course line into GuideState.
            assertEquals("true", MyApplication.guidestate[2]);
            assertEquals("0", MyApplication.guidestate[8]);
            File state = new File(guide.getExternalFilesDir(null), "GuideState");
            assertTrue(new String(Files.readAllBytes(state.toPath()), "UTF-8").contains("已开通课程：true"));
        } finally {
            server.store.list("purchases").remove(bought);
        }
    }

    @Test
    public void downloadsOfAUserWithoutAFormalCourseShowTheTipAndClose() {
        MainActivity main = home();
        // Without a formal course, DownloadActivity opens and then closes itself. The wait
        // therefore ends when the same MainActivity is current again.
        nav.click(main.findViewById(R.id.iv_download));
        assertEquals(DownloadActivity.class, nav.current().getClass());
        until(() -> nav.current() == main);
    }
}
