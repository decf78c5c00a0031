/*
 * Drives the app from launch into MainActivity and checks two things on the home tab: the message
 * badge and the course picker. Each test builds the home screen through home(). Tests that need a
 * login call loggedIn() before home(), because the launch happens inside it. The picker test
 * chooses a course, then checks the values written to MMKV and to the UserMessage preferences. It
 * also checks that returning to the same MainActivity reloads the free grid for the new subject.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.CourseSelection.CourseSeletionActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.SpUtils;

import org.junit.Test;

/** The home tab's circle badge and its three-level course picker (CourseSeletionActivity). */
public class HomeBadgePickerTest extends AppTest {

    /**
     * Taps the view with id text on the first screen and waits until MainActivity is current. The
     * caller must have called agreed() already.
     */
    private MainActivity home() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        return (MainActivity) nav.current();
    }

    /**
     * Returns zero while no adapter is set, so until() can poll a list before its first response
     * arrives instead of throwing.
     */
    private static int rows(RecyclerView r) {
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    /**
     * Waits until the adapter holds more than position items before asking nav for the row. For
     * example, position 1 needs a count of at least 2.
     */
    private View row(RecyclerView r, int position) {
        until(() -> rows(r) > position);
        return nav.row(r, position);
    }

    @Test
    public void theCircleBadgeCountsTheNewMessagesOfALoggedInUser() {
        loggedIn("13800000001");
        MainActivity main = home();
        TextView num = main.findViewById(R.id.tv_num);
        until(() -> num.getVisibility() == View.VISIBLE);
        // the seed's one post of user 1001 got a comment and a like: two rows, as the circle counts them
        assertEquals("2", num.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_redcircle).getVisibility());
    }

    @Test
    public void theBadgeStaysHiddenForAUserWithoutNewMessages() {
        loggedIn("13800000002");
        MainActivity main = home();
        // The grid's two rows show that the home data has arrived. The extra idle gives the
        // badge's own load time to answer, so GONE is not just the state from before that answer.
        until(() -> rows(main.findViewById(R.id.grid_mianfei)) == 2);
        idle(500);
        assertEquals(View.GONE, main.findViewById(R.id.tv_num).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_redcircle).getVisibility());
    }

    @Test
    public void theCoursePickerStoresTheChoiceAndTheHomeTabShowsIt() {
        MainActivity main = home();
        // The picker is opened only after the first load, so the later count of 1 can only come
        // from the reload.
        until(() -> rows(main.findViewById(R.id.grid_mianfei)) == 2);
        nav.click(main.findViewById(R.id.tv_subjectname));
        assertTrue(nav.current() instanceof CourseSeletionActivity);
        CourseSeletionActivity picker = (CourseSeletionActivity) nav.current();
        RecyclerView left = picker.findViewById(R.id.sel_recycler);
        // The left column has two entries; the chain below follows row 1, the second one.
        until(() -> rows(left) == 2);
        RecyclerView groups = picker.findViewById(R.id.sel_recycler_two);
        assertEquals("中医", ((TextView) row(groups, 1).findViewById(R.id.seletion_text)).getText().toString());

        // 护士 → 护理 → 护士执业资格
        nav.click(row(left, 1).findViewById(R.id.relative_Course));
        // Tapping the second left entry replaces the groups list with a single group. That group's
        // row holds a nested RecyclerView of subjects.
        until(() -> rows(groups) == 1);
        RecyclerView subjects = row(groups, 0).findViewById(R.id.recycler_view);
        nav.click(row(subjects, 0).findViewById(R.id.seletion_linear));
        // One tap on a subject writes three values: the title with a #index suffix to MMKV, and
        // keyword and category_id to UserMessage. The assertions pin all three.
        assertEquals("护理#0", MmkvUtils.getInstance().getValues("SELETION_TITLE"));
        assertEquals("8", SpUtils.getInstance("UserMessage").getString("keyword", ""));
        assertEquals(800, SpUtils.getInstance("UserMessage").getInt("category_id", 0));

        // The confirm button returns to the same MainActivity instance. That instance must show
        // the new subject name, reload the grid to one row and hide the live-course block.
        nav.click(picker.findViewById(R.id.se_textButton));
        until(() -> nav.current() == main);
        assertEquals("护士执业资格", ((TextView) main.findViewById(R.id.tv_subjectname)).getText().toString());
        until(() -> rows(main.findViewById(R.id.grid_mianfei)) == 1);
        assertEquals(View.GONE, main.findViewById(R.id.rl_mszbk).getVisibility());
    }
}
