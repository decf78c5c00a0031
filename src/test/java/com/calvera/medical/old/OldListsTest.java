/*
 * Checks the older list screens: a news item opening its content in a WebView, the me page showing
 * the user and logging out, and the free course list leading to videos that refuse playback
 * without a right. oldLoggedIn() writes a user file at userFile(), the same path the logout check
 * reads back. The news test switches on real view animations so the list's layout animation runs.
 * The @After method switches them off again, so other tests keep stubbed animations.
 */
package com.calvera.medical.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.AppTest;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.LoginActivity;
import com.calvera.medical.activity.MainActivity;
import com.calvera.medical.activity.NewsMoreActivity;
import com.calvera.medical.activity.NewsWebActivity;
import com.calvera.medical.activity.RentFreeListActivity;
import com.calvera.medical.activity.RentVideoListActivity;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.tab.SchoolTabPager;
import com.calvera.medical.utils.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowView;

/** The older generation's lists: news, the me page, the free course lists. */
public class OldListsTest extends AppTest {

    /**
     * The path is built by plain concatenation onto the files directory and must equal the one the
     * screens use for their user file.
     */
    private static String userFile() {
        return ApplicationProvider.getApplicationContext().getFilesDir() + "download/user";
    }

    private static void oldLoggedIn() {
        User u = new User();
        u.setIdu("1001");
        u.setName("学员甲");
        FileUtil.saveUser(u, userFile());
    }

    @After
    public void stubViewAnimations() {
        // Resets the global Robolectric flag after every test; otherwise the news test's setting
        // would carry over to later tests.
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void newsListOpensAnItemWithItsContent() {
        ShadowView.setUseRealViewAnimations(true); // as the start command runs them
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), NewsMoreActivity.class));
        ListView list = (ListView) nav.view("lv_zx_more");
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        idle(1500); // the rows fade in (the list's layout animation) as its frames are drawn
        // After 1.5 s of drawn frames the last row's fade-in has ended, so the row no longer holds
        // an animation.
        assertNull(list.getChildAt(1).getAnimation());
        View row = list.getChildAt(0);
        assertEquals("2024年医师资格考试报名通知", ((TextView) row.findViewById(R.id.new_zx)).getText().toString());
        nav.click(row.findViewById(R.id.new_rl));
        until(() -> nav.current() instanceof NewsWebActivity);
        WebView web = (WebView) nav.view("wb_news");
        // The article is loaded as data with a base URL, not by address, so its text is read from
        // the last loadDataWithBaseURL call.
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("报名时间为1月15日至1月30日"));
    }

    @Test
    public void mePageShowsTheUserAndLogoutClearsIt() {
        oldLoggedIn();
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        // Tab index 2 is the me page, and the name appears once the page has read the saved user.
        nav.click(((SchoolTabPager) nav.view("tab_pager")).getTabs().get(2));
        until(() -> "学员甲".equals(((TextView) nav.view("txt_login")).getText().toString()));
        nav.click(nav.view("me_loginout"));
        until(() -> nav.current() instanceof LoginActivity);
        // Logout deletes the user file and blanks the stored username. The "x" default would show
        // if the key were removed rather than set to empty.
        assertNull(FileUtil.loadUser(userFile()));
        assertEquals("", nav.current().getSharedPreferences("user_info", 0).getString("username", "x"));
    }

    @Test
    public void freeListLeadsToItsVideosAndAVideoWithoutRightIsRefused() {
        oldLoggedIn();
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), RentFreeListActivity.class);
        i.putExtra("title", "免费课程");
        i.putExtra("code", "101");
        nav.start(i);
        ListView list = nav.current().findViewById(android.R.id.list);
        until(() -> list.getAdapter().getCount() == 2);
        // Row 0 of code 101 opens its video list. The second video has no right for this user, so
        // play only toasts and the screen stays.
        nav.clickRow(list, 0);
        until(() -> nav.current() instanceof RentVideoListActivity);
        ListView videos = nav.current().findViewById(android.R.id.list);
        until(() -> videos.getAdapter().getCount() == 2 && videos.getChildCount() == 2);
        View second = videos.getChildAt(1);
        assertEquals("2. 生理学 第二讲", ((TextView) second.findViewById(R.id.title)).getText().toString());
        nav.click(second.findViewById(R.id.play));
        until(() -> "您没有权限！".equals(lastToast()));
        assertTrue(nav.current() instanceof RentVideoListActivity);
    }
}
