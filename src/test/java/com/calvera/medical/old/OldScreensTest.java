/*
 * Opens older screens one after another inside a single test, each through start, which returns
 * what nav.current() holds afterwards, so instanceof checks confirm the screen really came up.
 * Views are found by resource name through nav.view and read as TextView text or ListView row
 * counts. Before the video list opens, extra lessons are seeded into server.store. The about test
 * goes from MainActivity's third tab to WebView_all. It compares the WebView's last loaded URL
 * with the server's base plus "mweb/" and fetches that URL to check its text.
 */
package com.calvera.medical.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.AppTest;
import com.calvera.medical.activity.AnswerResultActivity;
import com.calvera.medical.activity.MainActivity;
import com.calvera.medical.activity.MyDownloadActivity;
import com.calvera.medical.activity.OrderPayCourseActivity;
import com.calvera.medical.activity.OrderSelectCourseActivity;
import com.calvera.medical.activity.TeacherActivity;
import com.calvera.medical.activity.VideoListActivity;
import com.calvera.medical.activity.WebView_all;
import com.calvera.medical.tab.SchoolTabPager;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The older generation's static screens, and the about page of the me page. */
public class OldScreensTest extends AppTest {

    /**
     * Wraps the class in an intent for the application context, so screens that need no extras can
     * be opened in one call.
     */
    private Activity start(Class<?> screen) {
        return start(new Intent(ApplicationProvider.getApplicationContext(), screen));
    }

    private Activity start(Intent i) {
        nav.start(i);
        return nav.current();
    }

    private String text(String id) {
        return ((TextView) nav.view(id)).getText().toString();
    }

    /**
     * Needs an adapter already set, since a null adapter throws here; the video list therefore
     * waits for getAdapter() != null before rows is called.
     */
    private int rows(String id) {
        return ((ListView) nav.view(id)).getAdapter().getCount();
    }

    @Test
    public void staticScreensShowTheirContent() {
        Intent teacher = new Intent(ApplicationProvider.getApplicationContext(), TeacherActivity.class);
        // The position extra is put as the String "1", not as an int.
        teacher.putExtra("position", "1");
        assertTrue(start(teacher) instanceof TeacherActivity);
        assertTrue(text("teacher_text").contains("吴文涛"));

        assertTrue(start(OrderSelectCourseActivity.class) instanceof OrderSelectCourseActivity);
        assertEquals("临床执业-章节", text("main_title_mid"));
        assertEquals(3, ((ListView) nav.current().findViewById(android.R.id.list)).getAdapter().getCount());
        // go_bug leads to the pay screen, which shows the same title "临床执业-章节" as the course
        // selection.
        nav.click(nav.view("go_bug"));
        assertTrue(nav.current() instanceof OrderPayCourseActivity);
        assertEquals("临床执业-章节", text("main_title_mid"));

        assertTrue(start(AnswerResultActivity.class) instanceof AnswerResultActivity);
        assertTrue(text("fail_title").startsWith("对不起，您没有通过测试"));
        // After btn_close the pay screen, started earlier in this test, is expected on top again.
        nav.click(nav.view("btn_close"));
        assertTrue(nav.current() instanceof OrderPayCourseActivity);

        assertTrue(start(MyDownloadActivity.class) instanceof MyDownloadActivity);
        assertEquals("我的下载", text("main_title_mid"));

        // the video cloud's list: the first page of ten of the account's videos
        for (int i = 1; i <= 3; i++) {
            JsonObject lesson = server.store.find("lessons", "id", "8001").deepCopy();
            lesson.addProperty("vid", "vid900" + i);
            server.store.list("lessons").add(lesson);
        }
        assertTrue(start(VideoListActivity.class) instanceof VideoListActivity);
        ListView videos = (ListView) nav.view("videolist");
        // The rows are read through getChildAt, so the wait also needs at least one child laid
        // out, not only an adapter.
        until(() -> videos.getAdapter() != null && videos.getChildCount() > 0);
        assertEquals(10, rows("videolist"));
        // Each row's text is the title followed by the duration, as "第1讲 心力衰竭 10:00".
        assertEquals("第1讲 心力衰竭 10:00", ((TextView) videos.getChildAt(0)).getText().toString());
        assertEquals("冲刺第1讲 05:00", ((TextView) videos.getChildAt(4)).getText().toString());
    }

    @Test
    public void aboutPageOfTheMePageLoadsTheServersPage() throws Exception {
        Intent main = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        nav.start(main);
        // Index 2 is the third tab of the pager's tabs.
        nav.click(((SchoolTabPager) nav.view("tab_pager")).getTabs().get(2));
        nav.click(nav.view("guanyu"));
        assertTrue(nav.current() instanceof WebView_all);
        // Robolectric's WebView shadow gives the URL last passed to the WebView for loading.
        String url = shadowOf((WebView) nav.view("wb_all")).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "mweb/", url);
        // Fetches the page over a plain URL stream and decodes all of it as UTF-8;
        // try-with-resources closes the stream even when the assertion fails.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("关于国家医学考试"));
        }
    }
}
