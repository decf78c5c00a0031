/*
 * Drives the VIP course page against the fake server's store. Each test starts with no purchases
 * or agreements, logs in, and opens the page for package 501. One test checks that an unbought
 * package leaves the chapter list without an adapter. The other checks that accepting the
 * agreement dialog stores an agreement, and that opening a year and then a chapter shows that
 * chapter's lessons.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.DIalog.FirstDialog;
import com.calvera.medical.LearningCenter.CourseVipDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older VIP course page (nothing in the app starts it): agreement, chapters by year, a chapter's lessons. */
public class CourseVipDetailsTest extends AppTest {

    /**
     * Clearing both lists lets each test decide for itself whether the user owns the package, so a
     * purchase left by another test cannot make the refusal test see chapters.
     */
    @Before
    public void fresh() {
        server.store.list("purchases").clear();
        server.store.list("agreements").clear();
    }

    /**
     * The page is started with package id 501, which the second test buys and later expects as
     * packageId in the stored agreement.
     */
    private Activity page() {
        loggedIn("13800000001");
        agreed();
        nav.start(new Intent(RuntimeEnvironment.getApplication(), CourseVipDetailsActivity.class)
                .putExtra("id", "501").putExtra("title", "临床执业医师全程班").putExtra("img", ""));
        return nav.current();
    }

    /**
     * Scans every dialog Robolectric recorded as shown and returns the first FirstDialog still
     * showing, or null, so callers can wait on it with until.
     */
    private static FirstDialog agreement() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof FirstDialog && d.isShowing()) {
                return (FirstDialog) d;
            }
        }
        return null;
    }

    /**
     * Searches the whole window, so a match may sit anywhere, including inside recycler rows.
     */
    private static View text(Activity a, String t) {
        return CoursePageTest.withText(a.getWindow().getDecorView(), t);
    }

    @Test
    public void withoutPurchaseTheServerRefusesTheChapters() {
        Activity a = page();
        until(() -> "您尚未开通该课程".equals(lastToast()));
        // An adapter that was never set means the chapter list was never filled after the server's
        // refusal.
        assertNull(((RecyclerView) a.findViewById(R.id.course_vip_recycler)).getAdapter());
    }

    @Test
    public void theAgreementIsStoredAndAChapterOpensItsLessons() {
        CourseTabTest.buy("1001", "501");
        Activity a = page();
        until(() -> agreement() != null);
        nav.click(agreement().findViewById(R.id.first_agree));
        until(() -> server.store.list("agreements").size() == 1);

        RecyclerView chapters = a.findViewById(R.id.course_vip_recycler);
        // The list counts as loaded once its adapter reports three items; only then is the year
        // row searched for.
        until(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 3);
        until(() -> text(a, "2025") != null);
        // The tap goes to the parent of the year text, the row that reacts to it.
        nav.click((View) text(a, "2025").getParent());
        until(() -> text(a, "2025年 第一章 心血管系统") != null);
        // Lessons stay hidden while only the year is open.
        assertNull(text(a, "第2讲 心律失常"));

        View header = text(a, "2025年 第一章 心血管系统");
        // Walks up from the chapter text to the ancestor with id name, which is the view whose
        // click opens the chapter.
        while (header.getId() != R.id.name) {
            header = (View) header.getParent();
        }
        nav.click(header);
        until(() -> text(a, "第2讲 心律失常") != null);
        assertNotNull(text(a, "第1讲 心力衰竭"));
        assertEquals("501", server.store.list("agreements").get(0).get("packageId").getAsString());
    }
}
