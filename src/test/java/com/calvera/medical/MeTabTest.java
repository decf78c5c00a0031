/*
 * Drives the me tab of the main screen through logout, the parcel count and badge, the interest
 * switch, the help centre, the policy pages and account cancellation. Where needed a test logs in
 * with a phone first. It then checks views, MMKV values, the static login fields, the
 * UserLoginMessage file and the fake server's records. Screens are opened by clicking the me tab's
 * entries and left again with back.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.HelpCenter.HelpCenterActivity;
import com.calvera.medical.PrivacyPolicy.PrivacyActivity;
import com.calvera.medical.bean.InterestActivity;
import com.calvera.medical.express.ExpressActivity;
import com.calvera.medical.express.ExpressTrailActivity;
import com.calvera.medical.main.WriteOffActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** The me tab: log out, the parcel count, the interest switch, the help centre, the policy pages, cancellation. */
public class MeTabTest extends AppTest {

    /**
     * Returns the main screen from before the tab switch, so tests can check its badge views
     * later.
     */
    private MainActivity meTab() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        MainActivity main = (MainActivity) nav.current();
        nav.click(nav.view("group5"));
        return main;
    }

    private String text(String id) {
        return ((TextView) nav.view(id)).getText().toString();
    }

    @Test
    public void loggingOutClearsWhatTheLoginWrote() throws Exception {
        loggedIn("13800000001");
        MainActivity main = meTab();
        File file = new File(main.getExternalFilesDir(null), "UserLoginMessage");
        // Writes the login file by hand so the test can see logout delete it.
        Files.write(file.toPath(), "是否登录：true&用户名：13800000001&".getBytes("UTF-8"));
        assertEquals("13800000001", text("fifth_name"));

        nav.click(nav.view("fifth_logout"));
        assertEquals("未登录", text("fifth_name"));
        assertEquals(View.VISIBLE, nav.view("fifth_login").getVisibility());
        // Logout also removes the token and phone from MMKV and resets field 0 to "false" and
        // field 3 to "".
        assertFalse(file.exists());
        assertNull(MmkvUtils.getInstance().getValues("tag_token"));
        assertNull(MmkvUtils.getInstance().getValues("MMKV_PHONE"));
        assertEquals("false", MyApplication.userLoginFields[0]);
        assertEquals("", MyApplication.userLoginFields[3]);

        // After logout the medal entry is blocked with a toast and no screen opens, so the stack
        // stays at one.
        nav.click(nav.view("fifth_medal"));
        assertEquals("该功能请先登录！", lastToast());
        assertEquals(1, nav.depth());
    }

    @Test
    public void loggingOutTakesTheParcelBadgeAway() {
        loggedIn("13800000001");
        MainActivity main = meTab();
        until(() -> "1".equals(((TextView) main.findViewById(R.id.express_vert_text)).getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rect_view).getVisibility());
        nav.click(nav.view("fifth_logout"));
        assertEquals(View.GONE, main.findViewById(R.id.rect_view).getVisibility());
        // back from another screen, the main screen's onResume loads the badge again
        nav.click(nav.view("fifth_agreement"));
        nav.back();
        // The pause lets the resume's load finish, and the badge must stay hidden since no one is
        // logged in.
        idle(1000);
        assertEquals(View.GONE, main.findViewById(R.id.rect_view).getVisibility());
    }

    @Test
    public void theInterestSwitchIsKeptInverted() {
        meTab();
        nav.click(nav.view("fifth_interest"));
        until(() -> nav.current() instanceof InterestActivity);
        CompoundButton sw = (CompoundButton) nav.view("interest_button");
        boolean was = sw.isChecked();
        nav.click(sw);
        assertEquals(!was, sw.isChecked());
        // The stored value is the inverse of the switch: checked stores "0", unchecked stores "1".
        assertEquals(sw.isChecked() ? "0" : "1", MmkvUtils.getInstance().getValues("Change"));
        boolean chosen = sw.isChecked();
        nav.back();
        nav.click(nav.view("fifth_interest"));
        until(() -> nav.current() instanceof InterestActivity);
        // The switch comes back in the chosen state when the screen is opened again.
        assertEquals(chosen, ((CompoundButton) nav.view("interest_button")).isChecked());
    }

    @Test
    public void theHelpCentreShowsTheServersTabsAndTheirVideos() {
        meTab();
        nav.click(nav.view("fifth_help"));
        until(() -> nav.current() instanceof HelpCenterActivity);
        RecyclerView tabs = (RecyclerView) nav.view("help_recyclerview1");
        RecyclerView videos = (RecyclerView) nav.view("help_recyclerview2");
        // The server supplies two tabs, and the first tab's single video is shown.
        until(() -> tabs.getAdapter() != null && tabs.getChildCount() == 2 && videos.getChildCount() == 1);
        assertTrue(texts(videos.getChildAt(0)).contains("如何用短信验证码登录"));
        // Tapping the second tab swaps the video list to that tab's video.
        nav.click(nav.row(tabs, 1).findViewById(R.id.help_linear));
        until(() -> videos.getChildCount() == 1 && texts(videos.getChildAt(0)).contains("如何下载课程视频"));
    }

    @Test
    public void theAgreementAndPrivacyPagesOpenWithTheirTitles() {
        meTab();
        nav.click(nav.view("fifth_agreement"));
        until(() -> nav.current() instanceof PrivacyActivity);
        assertEquals("用户服务协议", text("privacy_title"));
        // The agreement page loads a fixed page into its web view, and the privacy entry reuses
        // the same screen with another title.
        assertEquals("http://www.guojiayikao.net/view/secret/secret.html",
                shadowOf((WebView) nav.view("privacy_webView")).getLastLoadedUrl());
        nav.back();
        nav.click(nav.view("fifth_privacy"));
        until(() -> nav.current() instanceof PrivacyActivity);
        assertEquals("隐私政策", text("privacy_title"));
    }

    @Test
    public void cancellingTheAccountAfterConfirmingEndsItOnTheServer() {
        loggedIn("13800000001");
        meTab();
        nav.click(nav.view("fifth_writeoff"));
        until(() -> nav.current() instanceof WriteOffActivity);
        until(() -> "注销13800000001绑定的账号".equals(text("wa_photo")));
        RecyclerView accounts = (RecyclerView) nav.view("wa_recycler");
        until(() -> accounts.getChildCount() == 1);

        nav.click(nav.view("wa_linear"));
        // The negative button closes the confirmation without sending anything, so the user record
        // gets no cancelled mark.
        AlertDialog confirm = (AlertDialog) shownDialog();
        nav.click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        idle(300);
        assertFalse(server.store.find("users", "mobile", "13800000001").has("cancelled"));

        nav.click(nav.view("wa_linear"));
        // Confirming marks the user cancelled on the server, returns to the main screen with a
        // toast and stores "1" under tag_disagree_write.
        nav.click(((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> nav.current() instanceof MainActivity);
        assertEquals("账号已注销", lastToast());
        assertTrue(server.store.find("users", "mobile", "13800000001").has("cancelled"));
        assertEquals("1", MmkvUtils.getInstance().getValues("tag_disagree_write"));
    }

    @Test
    public void readingTheOnlyUnreadParcelClearsTheCountAndTheBadge() {
        loggedIn("13800000001");
        MainActivity main = meTab();
        // Parcel 11 is the only unread one, so the count starts at 1 with the badge shown.
        until(() -> "1".equals(text("fifth_expressnum")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rect_view).getVisibility());
        nav.click(nav.view("fifth_express"));
        until(() -> nav.current() instanceof ExpressActivity);
        RecyclerView list = (RecyclerView) nav.view("express_recyclerview");
        until(() -> list.getChildCount() == 2);
        nav.click(list.getChildAt(0).findViewById(R.id.my_surfaceView));
        until(() -> nav.current() instanceof ExpressTrailActivity);
        until(() -> "已读".equals(server.store.find("parcels", "id", "11").get("isread").getAsString()));
        nav.back();
        nav.back();
        // Back on the main screen the count must reach 0, and with it the badge is hidden.
        until(() -> nav.current() == main && "0".equals(text("fifth_expressnum")));
        assertEquals(View.GONE, main.findViewById(R.id.rect_view).getVisibility());
        server.store.find("parcels", "id", "11").addProperty("isread", "未读"); // for the class's other tests
    }

    /**
     * Works like the texts helper in MeRecordsTest: each TextView's text followed by "|", with
     * children visited depth first.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(texts(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
