/*
 * Starts two screens directly by intent, with the extras their code reads, and checks what they
 * show against the server's seeded data. The free-list test waits for the grid's adapter and then
 * for two bound cells before it taps the second cell. The play screen that opens is checked for
 * the chosen video, its own list and the guide-state file under the app's external files dir. The
 * exam test adds each loaded URL to the WebView's shadow history by hand, so back walks the page
 * history before the activity finishes.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.main.ExaminationActivity;
import com.calvera.medical.main.FreeListActivity;
import com.calvera.medical.main.PlayActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Screens nothing in the app starts, started by the intents their code reads. */
public class ByIntentScreensTest extends AppTest {

    @Test
    public void theOlderFreeListShowsTheSubjectsFreeVideosAndACellPlaysWithItsList() throws Exception {
        agreed();
        FreeListActivity free = (FreeListActivity) nav.start(new Intent(ApplicationProvider.getApplicationContext(), FreeListActivity.class));
        RecyclerView sections = free.findViewById(R.id.recy_title);
        GridView grid = free.findViewById(R.id.grid_mianfei);
        // The adapter is set only after the request returns, so waiting for it first means the
        // child count below is read from a bound grid.
        until(() -> grid.getAdapter() != null);
        until(() -> grid.getChildCount() == 2);
        assertEquals(1, sections.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) free.findViewById(R.id.recy_subject)).getAdapter().getItemCount());

        // Index 1 is the second free video; the title and url extra checked on the play screen
        // identify which cell was tapped.
        nav.click(nav.row(grid, 1).findViewById(R.id.ll_mianfei));
        PlayActivity play = (PlayActivity) nav.current();
        assertEquals("外科学：急腹症鉴别", ((TextView) play.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("vid9002_b", play.getIntent().getStringExtra("url"));
        GridView list = play.findViewById(R.id.grid_mianfei);
        until(() -> list.getChildCount() == 2);
        assertEquals("内科学：心力衰竭精讲", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        File state = new File(play.getExternalFilesDir(null), "GuideState");
        assertTrue(new String(Files.readAllBytes(state.toPath()), "UTF-8").contains("免费试听：false"));
    }

    @Test
    public void anExamPageOpensItsLinksInPlaceAndBackWalksThemBeforeClosing() throws Exception {
        String first = server.baseUrl() + "appapi/examination?id=e1";
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ExaminationActivity.class)
                .putExtra("Examination", first);
        ExaminationActivity exam = (ExaminationActivity) nav.start(open);
        WebView web = exam.findViewById(R.id.examination_webView);
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        // the page history a WebView keeps of what it loaded (Robolectric's keeps none by itself)
        shadowOf(web).pushEntryToHistory(first);

        // WebPages.tap follows the link with that label from the first page and returns the URL
        // the WebView was sent to; pushing it gives the history two entries, so the first back is
        // a goBack.
        String next = WebPages.tap(web, first, "下一页");
        shadowOf(web).pushEntryToHistory(next);
        assertEquals(server.baseUrl() + "appapi/examination?id=e2", shadowOf(web).getLastLoadedUrl());
        assertTrue(WebPages.read(next).text().contains("社区获得性肺炎"));

        nav.back();
        assertEquals(exam, nav.current());
        // One goBack invocation shows the first back was used by the page history; the second back
        // has nothing left to go back to and closes the screen, which may only be marked finishing
        // by then.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        nav.back();
        assertTrue(exam.isFinishing() || nav.current() != exam);
    }
}
