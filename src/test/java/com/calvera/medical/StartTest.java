/*
 * Drives the app from first launch through the privacy consent and the splash screen to
 * MainActivity's five tab groups, and checks what each step leaves in MMKV storage, on screen and
 * in the stub server's store. Each test launches through nav and sets its preconditions first,
 * with agreed(), loggedIn() or edits to server.store. It then reaches MainActivity by tapping the
 * splash view "text". main() waits for MainActivity to become the current screen, and shownTab()
 * reports which fragment is visible, so tab checks compare classes rather than views. The update
 * test changes the shared appVersion record in place and restores its version_code in a finally
 * block.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvera.medical.QuestionSugar.QuestionBankFragment;
import com.calvera.medical.RedLizardSwitch.ReadLizardDialog;
import com.calvera.medical.fragments.FifthFragment;
import com.calvera.medical.fragments.FourthFragment;
import com.calvera.medical.fragments.MainFragment;
import com.calvera.medical.utils.MmkvUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The start: consent, the main screen and its tabs, and what MainActivity asks the server. */
public class StartTest extends AppTest {

    /**
     * Waits until MainActivity is current before casting, so it can follow a click that starts the
     * activity later. A bare call also serves as the check that the screen appeared.
     */
    private MainActivity main() {
        until(() -> nav.current() instanceof MainActivity);
        return (MainActivity) nav.current();
    }

    /**
     * Returns the class of the first visible fragment in the manager's list, or null when none is
     * visible. The tab checks rely on only the selected tab's fragment being visible.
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
    public void firstLaunchAsksConsentAndAgreeingOpensHomeAndIsRemembered() {
        // No agreed() has been called, so the consent flag is unset and the dialog must show.
        nav.launch();
        Dialog consent = shownDialog();
        assertNotNull("the privacy consent shows on first launch", consent);
        nav.click(consent.findViewById(R.id.privacy_agree));
        MainActivity main = main();
        // Agreeing stores "1" under tag_user_is_agree, and that stored flag is what lets the
        // relaunch below skip the dialog.
        assertEquals("1", MmkvUtils.getInstance().getValues("tag_user_is_agree"));
        assertEquals(MainFragment.class, shownTab(main));
        assertTrue(main.findViewById(R.id.group1).isEnabled());

        nav.closeAll();
        nav.launch();
        // After closeAll the flag is still stored, so the relaunch goes straight to the splash,
        // where tapping "text" reaches MainActivity again.
        assertNull("the next launch skips the consent", shownDialog());
        nav.click(nav.view("text"));
        main();
    }

    @Test
    public void theSplashAdOpensTheAdPageWhichLeadsToMain() {
        agreed();
        nav.launch();
        // The ad view only gets a click listener once the splash has set up its ad, so an earlier
        // click would do nothing.
        until(() -> nav.view("free").hasOnClickListeners());
        nav.click(nav.view("free"));
        assertTrue(nav.current() instanceof com.calvera.medical.main.MyWebActivity);
        assertTrue(nav.current().getIntent().getBooleanExtra("new", false));
        // Only the path suffix of the "urll" extra is checked, so the stub server's host does not
        // affect the result.
        assertTrue(nav.current().getIntent().getStringExtra("urll").endsWith("appapi/ad/exam-season"));
    }

    @Test
    public void notNowOpensMainWithItsTabsDisabled() {
        nav.launch();
        nav.click(shownDialog().findViewById(R.id.privacy_disagree));
        MainActivity main = main();
        // Declining stores the button text "暂不使用" under tag_disagree_tem instead of the agree
        // flag, and MainActivity then disables all five groups.
        assertEquals("暂不使用", MmkvUtils.getInstance().getValues("tag_disagree_tem"));
        for (int id : new int[]{R.id.group1, R.id.group2, R.id.group3, R.id.group4, R.id.group5}) {
            assertFalse(main.findViewById(id).isEnabled());
        }
    }

    @Test
    public void eachTabShowsItsScreenAndTheThirdTakesTheServersConfigAndNeedsLogin() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        MainActivity main = main();
        TextView text3 = main.findViewById(R.id.text3);
        // The third tab's label comes from the server's configuration, so the test waits for
        // "好课商城" before using the tabs.
        until(() -> "好课商城".equals(text3.getText().toString()));

        nav.click(main.findViewById(R.id.group2));
        assertEquals(QuestionBankFragment.class, shownTab(main));
        nav.click(main.findViewById(R.id.group4));
        assertEquals(FourthFragment.class, shownTab(main));
        nav.click(main.findViewById(R.id.group5));
        assertEquals(FifthFragment.class, shownTab(main));
        nav.click(main.findViewById(R.id.group1));
        assertEquals(MainFragment.class, shownTab(main));

        // Logged out, the third tab only toasts "该功能请先登录！". A depth of 1 shows that nothing was
        // pushed over MainActivity.
        nav.click(main.findViewById(R.id.group3));
        assertEquals("该功能请先登录！", lastToast());
        assertEquals("no screen opens: " + nav.current(), 1, nav.depth());
    }

    @Test
    public void loggedInTheBadgeShowsTheServersUnreadCountAndTheVipDialogFollowsThePurchase() throws Exception {
        agreed();
        loggedIn("13800000001");
        nav.launch();
        nav.click(nav.view("text"));
        MainActivity main = main();
        TextView badge = main.findViewById(R.id.express_vert_text);
        // The badge text and the rect_view dot follow the unread count the server returns for this
        // user, which is expected to be 1 here.
        until(() -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rect_view).getVisibility());

        nav.click(main.findViewById(R.id.group2));
        // A fixed wait gives a late dialog time to appear, so the null check really means that no
        // purchase gives no dialog.
        idle(1500);
        assertNull("no VIP, no dialog", shownDialog());

        // Adds a purchase of kind "hongxi" for the same mobile. Leaving and re-entering the second
        // tab makes it ask again, and now it shows ReadLizardDialog.
        JsonObject vip = new JsonObject();
        vip.addProperty("mobile", "13800000001");
        vip.addProperty("kind", "hongxi");
        server.store.list("purchases").add(vip);
        nav.click(main.findViewById(R.id.group1));
        nav.click(main.findViewById(R.id.group2));
        until(() -> shownDialog() instanceof ReadLizardDialog);
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogUntilClosedAndForcedOnesStay() {
        // Raises the shared first appVersion record to version_code 2, so the server reports a
        // newer version than the app's.
        JsonObject version = server.store.list("appVersion").get(0);
        version.addProperty("version_code", 2);
        version.addProperty("force_update", "0");
        try {
            agreed();
            // A close time far in the past lets the dialog show at once.
            MmkvUtils.getInstance().setValues("tag_close_time", "2000-01-01 00:00:00");
            nav.launch();
            nav.click(nav.view("text"));
            main();
            until(() -> shownDialog() != null && shownDialog().findViewById(R.id.update_close) != null);
            Dialog update = shownDialog();
            nav.click(update.findViewById(R.id.update_close));
            assertFalse(update.isShowing());
            // The check compares strings: any stored time from year 2001 onward compares greater
            // than the bare "2001", so it shows that closing wrote a fresh time.
            assertTrue("closing stores the time", MmkvUtils.getInstance().getValues("tag_close_time").compareTo("2001") > 0);

            // held back while the stored time is not past
            MmkvUtils.getInstance().setValues("tag_close_time", "2999-01-01 00:00:00");
            // With the close time in the future the dialog is held back. The 1.5 s idle gives it
            // time to appear if it were going to.
            nav.closeAll();
            nav.launch();
            nav.click(nav.view("text"));
            main();
            idle(1500);
            assertNull(shownDialog());

            // forced: not cancellable
            version.addProperty("force_update", "1");
            // The close time is reset to the past so that only force_update differs. A forced
            // dialog hides update_close, so it cannot be dismissed.
            MmkvUtils.getInstance().setValues("tag_close_time", "2000-01-01 00:00:00");
            nav.closeAll();
            nav.launch();
            nav.click(nav.view("text"));
            main();
            until(() -> shownDialog() != null);
            assertEquals(View.GONE, shownDialog().findViewById(R.id.update_close).getVisibility());
        } finally {
            // Runs even when an assertion fails, so later tests see no newer version.
            version.addProperty("version_code", 1);
        }
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsExits() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        MainActivity main = main();
        // The first press only arms the exit. The second press follows at once, inside the window,
        // and finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
