/*
 * Tests the older course page, started directly by intent for package 501 after a @Before that
 * empties the purchases, agreements and chapter-test submissions and then records a purchase of
 * 501 for uid 1001. page() logs in and opens the page. agreement() looks for a visible FirstDialog
 * among the dialogs Robolectric has shown, and text() finds a view by its exact text through
 * CoursePageTest.withText. Each test acts on the page and checks both the views and what the fake
 * server stored.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.DIalog.FirstDialog;
import com.calvera.medical.fourth.CourseDetailsActivity;
import com.calvera.medical.fourth.TestActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older course page (fourth.CourseDetailsActivity): agreement, chapters by year, the chapter test. */
public class CourseDetailsTest extends AppTest {

    @Before
    public void bought() {
        // With these lists emptied, the agreement dialog must appear on the first open, and
        // submission counts start at zero.
        server.store.list("purchases").clear();
        server.store.list("agreements").clear();
        server.store.list("chapterTestSubmissions").clear();
        // Uid 1001 is the user that loggedIn("13800000001") logs in as in these tests, so the page
        // sees the course as bought.
        CourseTabTest.buy("1001", "501");
    }

    /** Nothing in the app lists it any more: started as its code reads its intent. */
    private Activity page() {
        loggedIn("13800000001");
        agreed();
        // The activity reads id, title and img from its intent; the id "501" has to match the
        // purchase above and the packageId asserted on the stored agreement.
        nav.start(new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("id", "501").putExtra("title", "临床执业医师全程班").putExtra("img", ""));
        return nav.current();
    }

    private static FirstDialog agreement() {
        // The shown-dialog list keeps dialogs that were already dismissed, so isShowing narrows it
        // to a live one; returning null when none is shown lets callers poll with until.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof FirstDialog && d.isShowing()) {
                return (FirstDialog) d;
            }
        }
        return null;
    }

    private View text(Activity a, String t) {
        return CoursePageTest.withText(a.getWindow().getDecorView(), t);
    }

    @Test
    public void theAgreementIsAskedOnceAndTheChaptersShowByYear() {
        Activity page = page();
        until(() -> agreement() != null);
        nav.click(agreement().findViewById(R.id.first_agree));
        until(() -> server.store.list("agreements").size() == 1);
        assertEquals("501", server.store.list("agreements").get(0).get("packageId").getAsString());

        until(() -> text(page, "2025年 第一章 心血管系统") != null);
        assertNotNull(text(page, "第1讲 心力衰竭"));
        assertNotNull(text(page, "2025年 王老师"));
        RecyclerView years = page.findViewById(R.id.ac_rec_list);
        until(() -> text(page, "2025") != null);
        // The year label's parent is the tappable row; tapping it fills the lesson ListView, which
        // holds 3 rows for 2025.
        nav.click((View) text(page, "2025").getParent());
        until(() -> ((ListView) page.findViewById(R.id.lv)).getAdapter().getCount() == 3);
        assertNotNull(years.getAdapter());

        // Finishing the page and opening it again, then idling 1000 ms with no dialog appearing,
        // shows that the agreement stored above is honoured on a second visit.
        nav.current().finish();
        nav.settle();
        page();
        idle(1000);
        assertNull(agreement());
    }

    @Test
    public void theChapterTestIsSubmittedShowsItsAnalysisAndRestarts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = page();
        until(() -> agreement() != null);
        nav.click(agreement().findViewById(R.id.first_agree));
        until(() -> text(page, "2025年 第一章 心血管系统") != null);
        View chapter = text(page, "2025年 第一章 心血管系统");
        // Climbs from the chapter's title to the first ancestor that holds tv_chuang, the
        // chapter's test button; the loop relies on such an ancestor existing.
        while (chapter.findViewById(R.id.tv_chuang) == null) {
            chapter = (View) chapter.getParent();
        }
        nav.click(chapter.findViewById(R.id.tv_chuang));
        until(() -> nav.current() instanceof TestActivity);
        Activity test = nav.current();
        assertEquals("9001", test.getIntent().getStringExtra("id"));
        ListView questions = test.findViewById(R.id.lv);
        // Waits until both question rows are laid out and question 2's fourth option is bound, so
        // the taps below land on real views.
        until(() -> questions.getChildCount() == 2 && option(questions, 1, 3) != null);

        // Picks option 0 of the first question and option 2 of the second, which the stored data
        // records as A and C.
        nav.click(option(questions, 0, 0));
        nav.click(option(questions, 1, 2));
        nav.click(test.findViewById(R.id.tv_submit));
        until(() -> server.store.list("chapterTestSubmissions").size() == 1);
        // Both sides are parsed before comparing, so the order of keys in the submitted JSON does
        // not matter.
        assertEquals(JsonParser.parseString("{\"9101\":\"A\",\"9102\":\"C\"}"),
                JsonParser.parseString(server.store.list("chapterTestSubmissions").get(0).get("data").getAsString()));
        until(() -> test.findViewById(R.id.tv_restart).getVisibility() == View.VISIBLE);
        until(() -> text(test, "咳粉红色泡沫痰是急性肺水肿的典型表现。") != null);
        assertEquals(View.GONE, test.findViewById(R.id.tv_submit).getVisibility());

        nav.click(test.findViewById(R.id.tv_restart));
        // Restarting deletes the stored submission, brings the submit button back and collapses
        // question 2's analysis.
        until(() -> server.store.list("chapterTestSubmissions").isEmpty());
        until(() -> test.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        until(() -> questions.getChildAt(1).findViewById(R.id.ll_details).getVisibility() == View.GONE);
    }

    /** The answer row j of question i. */
    private static View option(ListView questions, int i, int j) {
        // Each question row has its own RecyclerView of options. findViewHolderForAdapterPosition
        // returns null until that option is laid out, and option() passes that null on so that
        // callers can wait on it.
        RecyclerView options = questions.getChildAt(i).findViewById(R.id.mylv);
        RecyclerView.ViewHolder h = options.findViewHolderForAdapterPosition(j);
        return h == null ? null : h.itemView.findViewById(R.id.ll_daan);
    }
}
