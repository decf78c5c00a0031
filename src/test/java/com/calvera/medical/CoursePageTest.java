/*
 * Covers the course pages reached from tab 4's recommended list. openRecommended logs in, goes
 * from launch to MainActivity, switches to tab 4 and taps the row with the given title; which
 * activity opens depends on the course, NewCourseActivity for the sprint course and SingleActivity
 * for the full course. Static helpers search a view tree, or the shown dialogs, for an exact text;
 * CourseDetailsTest reuses withText. The @Before empties agreements, watch records and teacher
 * choices, so the agreement dialog always shows and record counts start at zero.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.DIalog.FirstDialog;
import com.calvera.medical.NewCourse.NewCourseActivity;
import com.calvera.medical.Recommendation.SingleActivity;
import com.calvera.medical.newplayer.NewPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The course pages reached from tab 4: the course tree, its locks, agreement and play. */
public class CoursePageTest extends AppTest {

    /** Tab 4, logged in, then the recommended course row with that title. */
    private Activity openRecommended(String title) {
        loggedIn("13800000001");
        agreed();
        nav.launch();
        // The following wait shows that tapping the launch screen's "text" view is what leads to
        // MainActivity.
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        MainActivity main = (MainActivity) nav.current();
        nav.click(main.findViewById(R.id.group4));
        RecyclerView rv = main.findViewById(R.id.Recommendation_course);
        // Waits for exactly two recommended rows; the loop below assumes both are laid out,
        // because findViewByPosition returns null for a row that is not.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = rv.getLayoutManager().findViewByPosition(i);
            if (title.equals(((TextView) row.findViewById(R.id.find_iv_title)).getText().toString())) {
                // There is no break, so the loop relies on only one of the two titles matching.
                nav.click(row);
            }
        }
        // Returns whichever activity is current after the tap, and callers check its type.
        return nav.current();
    }

    /** The course agreement dialog (FirstDialog) once shown. */
    private FirstDialog agreement() {
        // Polls until the dialog shows, whereas agreementOrNull only looks once.
        until(() -> agreementOrNull() != null);
        return agreementOrNull();
    }

    private static FirstDialog agreementOrNull() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof FirstDialog && d.isShowing()) {
                return (FirstDialog) d;
            }
        }
        return null;
    }

    static View withText(View root, String text) {
        // Matches the whole text exactly and searches depth first, so the first match in child
        // order is returned, or null if there is none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The lesson row (tree_video_item) whose title is text, after expanding the whole tree. */
    private View lesson(String text) {
        Activity page = nav.current();
        View expand = page.findViewById(R.id.course_expand_text);
        RecyclerView tree = page.findViewById(R.id.recyclerView);
        until(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        // Each poll either finds the title or calls clickOnce, which always returns false, so
        // polling continues until the title appears. Meanwhile the expand control is tapped at
        // most once.
        until(() -> withText(page.getWindow().getDecorView(), text) != null || clickOnce(expand));
        View title = withText(page.getWindow().getDecorView(), text);
        // When the title's grandparent is a ViewGroup, this returns the course_video view of the
        // enclosing row; otherwise it returns the title itself.
        return (View) title.getParent().getParent() instanceof ViewGroup ? rowOf(title) : title;
    }

    /**
     * JUnit 4 creates a new instance for each test, so this flag starts false in every test.
     */
    private boolean expanded;

    private boolean clickOnce(View expand) {
        // The flag keeps the repeated polls of lesson() from tapping the expand control more than
        // once; a hidden or absent control is never tapped.
        if (!expanded && expand != null && expand.getVisibility() == View.VISIBLE) {
            expanded = true;
            nav.click(expand);
        }
        return false;
    }

    private static View rowOf(View title) {
        View v = title;
        // Climbs until an ancestor contains course_video or the top of the tree is reached, in
        // which case the result is null.
        while (v.getParent() instanceof View && v.findViewById(R.id.course_video) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.course_video);
    }

    @Before
    public void notYetAgreedNorWatched() {
        server.store.list("agreements").clear();
        server.store.list("records").clear();
        server.store.list("teacherChoices").clear();
    }

    /** Taps the button with that text in the shown dialog. */
    private void tapInDialog(String text) {
        until(() -> buttonIn(text) != null);
        nav.click(buttonIn(text));
    }

    private static View buttonIn(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Searches every showing dialog, not only FirstDialog, because the lock prompt is a
            // different dialog.
            if (d.isShowing()) {
                View v = withText(d.getWindow().getDecorView(), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void theAgreementShowsUntilAgreedAndIsStored() {
        Activity page = openRecommended("临床助理医师冲刺班");
        assertTrue(page instanceof NewCourseActivity);
        nav.click(agreement().findViewById(R.id.first_agree));
        until(() -> server.store.list("agreements").size() == 1);
        assertEquals("502", server.store.list("agreements").get(0).get("packageId").getAsString());
        TextView name = page.findViewById(R.id.newTreeText);
        until(() -> "临床助理医师冲刺班".equals(name.getText().toString()));
    }

    @Test
    public void aLockedLessonIsRefusedAndATrialOnePlaysAndIsRecorded() {
        openRecommended("临床助理医师冲刺班");
        nav.click(agreement().findViewById(R.id.first_agree));
        // A locked lesson brings up a prompt; cancelling it gives the lock toast and leaves the
        // course page open.
        nav.click(lesson("冲刺第2讲"));
        tapInDialog("取消");
        until(() -> "该课程已锁定，请解锁后观看".equals(lastToast()));
        assertTrue(nav.current() instanceof NewCourseActivity);

        nav.click(lesson("冲刺第1讲"));
        until(() -> nav.current() instanceof NewPlayerActivity);
        // The trial lesson opens the player with its vid, and one watch record with urlid 8101
        // reaches the server.
        assertEquals("vid8101", nav.current().getIntent().getStringExtra("vid"));
        until(() -> server.store.list("records").size() == 1);
        assertEquals("8101", server.store.list("records").get(0).get("urlid").getAsString());
    }

    @Test
    public void aCourseWithoutTrialOpensTheSingleCoursePageWithItsTree() {
        Activity page = openRecommended("临床执业医师全程班");
        assertTrue(page instanceof SingleActivity);
        until(() -> withText(page.getWindow().getDecorView(), "2025年临床执业全程班") != null);
        assertNotNull(page);
    }
}
