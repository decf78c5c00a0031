/*
 * Checks the home tab of MainActivity: the lists loaded for the chosen subject, the retry panel
 * after a failed load, the subject-picker dialog and where each entry leads. home() launches
 * without a login. The entry test first checks the logged-out toast, then calls closeAll(), logs
 * in and launches again. A subject change is checked three ways: the shown name, the keyword
 * stored in UserMessage and the row counts of the reloaded lists. shownTab() reads the fragment
 * manager to tell which bottom tab is on display.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.Free.FreeListsActivity;
import com.calvera.medical.download.DownloadActivity;
import com.calvera.medical.fragments.FourthFragment;
import com.calvera.medical.fragments.MainFragment;
import com.calvera.medical.fragments.ThirdFragment;
import com.calvera.medical.main.HistoryActivity;
import com.calvera.medical.main.OpenedOrFreeActivity;
import com.calvera.medical.main.PlayActivity;
import com.calvera.medical.main.QuestionBankTypeMoreActivity;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.server.StubServer;
import com.calvera.medical.utils.SpUtils;

import org.junit.Test;

/** The home tab: its lists for the chosen subject, the subject picker and its entries. */
public class HomeTabTest extends AppTest {

    /**
     * Launches without logging in; a caller that needs a login calls loggedIn() before this.
     */
    private MainActivity home() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        return (MainActivity) nav.current();
    }

    /**
     * Returns zero while the list has no adapter, so polling can start before the first response.
     */
    private static int rows(MainActivity main, int id) {
        RecyclerView r = main.findViewById(id);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    private void clickRow(RecyclerView r, int position) {
        until(() -> r.findViewHolderForAdapterPosition(position) != null);
        nav.click(r.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Returns the class of the first visible fragment in the manager's order, or null when none is
     * visible.
     */
    private static Class<?> shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    @Test
    public void theSubjectsListsShowAndAFreeCellPlaysWithItsList() {
        MainActivity main = home();
        until(() -> rows(main, R.id.grid_mianfei) == 2);
        // These three lists are read without a wait, so they must already be filled by the time
        // the grid shows its two rows.
        assertEquals(1, rows(main, R.id.recy_mszbk));
        assertEquals(1, rows(main, R.id.recy_qualitycourses));
        assertEquals(1, rows(main, R.id.recy_tk));
        assertEquals(View.GONE, main.findViewById(R.id.rl_fail).getVisibility());

        clickRow(main.findViewById(R.id.grid_mianfei), 1);
        PlayActivity play = (PlayActivity) nav.current();
        assertEquals("外科学：急腹症鉴别", play.getIntent().getStringExtra("name"));
        // The play screen receives the whole free list, two items, as a serializable extra
        // alongside the tapped course's name.
        assertEquals(2, ((java.util.List<?>) play.getIntent().getSerializableExtra("mainmianfeiList")).size());
    }

    @Test
    public void aFailedLoadShowsTheRetryPanelWhichLoadsAgain() throws Exception {
        // Closing the server before launch makes the first load fail. A fresh server is started
        // before rl_fail is tapped, so the retry succeeds and the panel hides.
        server.close();
        MainActivity main = home();
        until(() -> main.findViewById(R.id.rl_fail).getVisibility() == View.VISIBLE);
        server = StubServer.start();
        nav.click(main.findViewById(R.id.rl_fail));
        until(() -> rows(main, R.id.grid_mianfei) == 2);
        assertEquals(View.GONE, main.findViewById(R.id.rl_fail).getVisibility());
    }

    @Test
    public void choosingASubjectInThePickerReloadsTheLists() {
        MainActivity main = home();
        until(() -> rows(main, R.id.grid_mianfei) == 2);
        nav.tap("切换 ▾");
        until(() -> shownDialog() != null);
        Dialog picker = shownDialog();
        // 医师 → 中医类 (has sub-subjects) → 中医执业医师
        clickRow(picker.findViewById(R.id.leftrecy), 0);
        clickRow(picker.findViewById(R.id.mrecy), 1);
        // The right column is waited for by lookup, because it appears only once the chosen middle
        // entry has sub-subjects.
        until(() -> picker.findViewById(R.id.rightrecy) != null);
        clickRow(picker.findViewById(R.id.rightrecy), 0);
        until(() -> !picker.isShowing());
        assertEquals("中医执业医师", ((TextView) main.findViewById(R.id.tv_subjectname)).getText().toString());
        // Choosing the final subject stores keyword 6 in UserMessage and closes the dialog. The
        // grid then reloads to one row.
        assertEquals("6", SpUtils.getInstance("UserMessage").getString("keyword", ""));
        until(() -> rows(main, R.id.grid_mianfei) == 1);
        assertEquals(1, rows(main, R.id.recy_tk));

        // 护士 → 护士执业资格 (a subject without sub-subjects closes the picker at once)
        nav.click(main.findViewById(R.id.lin_subject));
        // The second open must show a new dialog, so the wait excludes the earlier picker.
        until(() -> shownDialog() != null && shownDialog() != picker);
        Dialog again = shownDialog();
        clickRow(again.findViewById(R.id.leftrecy), 1);
        // This middle entry has no sub-subjects, so it ends the choice at once. The live-course
        // list then empties and its block hides.
        clickRow(again.findViewById(R.id.mrecy), 0);
        until(() -> rows(main, R.id.recy_mszbk) == 0);
        assertEquals(1, rows(main, R.id.grid_mianfei));
        assertEquals(View.GONE, main.findViewById(R.id.rl_mszbk).getVisibility());
        assertEquals("护士执业资格", ((TextView) main.findViewById(R.id.tv_subjectname)).getText().toString());
    }

    @Test
    public void eachEntryOpensItsScreenAndTheLoggedInOnesNeedLogin() {
        MainActivity main = home();
        nav.click(main.findViewById(R.id.iv_historicalrecords));
        assertEquals("该功能请先登录！", lastToast());
        // Logged out, the history entry only shows a toast; a depth of 1 shows that no screen was
        // pushed.
        assertEquals(1, nav.depth());

        nav.closeAll();
        loggedIn("13800000001");
        MainActivity m = home();
        // Each pair is an entry's view id and the screen class it must open. Two classes are each
        // reached from two entries.
        Object[][] routes = {
                {R.id.iv_historicalrecords, HistoryActivity.class},
                {R.id.tv_mianfei, FreeListsActivity.class},
                {R.id.tk_all, QuestionBankTypeMoreActivity.class},
                {R.id.tv_more, QuestionBankTypeMoreActivity.class},
                {R.id.iv_guide, OpenedOrFreeActivity.class},
                {R.id.iv_download, DownloadActivity.class},
                {R.id.lin_liveclass, ZbActivity.class},
                {R.id.tv_mszbkmore, ZbActivity.class},
        };
        for (Object[] r : routes) {
            nav.click(m.findViewById((Integer) r[0]));
            assertEquals(r[1], nav.current().getClass());
            // For a user without a formal course, DownloadActivity closes itself, so the test
            // waits for that instead of finishing it.
            if (r[1] == DownloadActivity.class) {
                // no formal course: the download screen says so and closes itself after a second
                until(() -> nav.current() == m);
                assertEquals("开通正式课程后可下载视频", lastToast());
            } else {
                idle(500); // its first load arrives, as a user sees it before going back
                // Other screens are finished directly. The check after either branch confirms that
                // m is current again.
                nav.current().finish();
                nav.settle();
            }
            assertEquals(m, nav.current());
        }
        nav.click(m.findViewById(R.id.lin_liveclass));
        // lin_liveclass opens ZbActivity with a URL ending in the mszbkmore path with keyword 4.
        assertTrue(nav.current().getIntent().getStringExtra("urll").endsWith("appapi/mszbkmore?keyword=4"));
        nav.current().finish();
        nav.settle();

        nav.click(m.findViewById(R.id.lin_mycourse));
        // lin_mycourse switches tabs inside MainActivity instead of opening a screen. group1
        // brings back the home fragment between the tab checks.
        assertEquals(FourthFragment.class, shownTab(m));
        nav.click(m.findViewById(R.id.group1));
        nav.click(m.findViewById(R.id.rl_medicalexaminationcircle));
        assertEquals(ThirdFragment.class, shownTab(m));
        nav.click(m.findViewById(R.id.group1));
        assertEquals(MainFragment.class, shownTab(m));

        // WeChat is absent: customer service opens nothing
        nav.click(m.findViewById(R.id.iv_customerservice));
        assertEquals(m, nav.current());
        assertNull(shownDialog());
    }
}
