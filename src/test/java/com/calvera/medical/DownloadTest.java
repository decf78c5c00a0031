/*
 * Exercises two download paths end to end against the fake server. The first is lesson downloads
 * from the course tree, which go through the media add-on's downloader list, Room database and
 * downloaded-list view model. The second is the VIP page's downloads, which land in the directory
 * of PolyvSDKClient and in DownloadSQLiteHelper. Before each test the user owns course 502 with an
 * agreement and a download quota of 10, and leftover add-on downloads are removed until nothing is
 * listed or stored. Each test reaches its page through the UI, starts a download, and waits for
 * the file on disk. It then plays the download offline in NewPlayerActivity and deletes it from
 * the matching download centre.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.NewCourse.NewCourseActivity;
import com.google.gson.JsonObject;

import net.torlevo.android.player.common.modules.download.list.PLVMPDownloadListViewModel;
import net.torlevo.android.player.sdk.addon.download.PLVMediaDownloaderManager;
import net.torlevo.android.player.sdk.addon.download.common.PLVMediaDownloader;
import net.torlevo.android.player.sdk.addon.download.common.model.database.PLVMediaDownloadDataBase;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import net.torlevo.android.player.common.ui.router.PLVMediaPlayerRouter;

import android.app.AlertDialog;

import com.calvera.medical.LearningCenter.CourseVipDetailsActivity;
import com.calvera.medical.download.DownloadActivity;
import com.calvera.medical.download.DownloadGateActivity;
import com.calvera.medical.download.DownloadSQLiteHelper;
import com.calvera.medical.newplayer.NewPlayerActivity;
import com.easefun.polyvsdk.PolyvSDKClient;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Downloads of the course tree: start, progress, the quota, the download centre, offline play, delete. */
public class DownloadTest extends AppTest {

    @Before
    public void boughtAndAgreed() {
        server.store.list("purchases").clear();
        server.store.list("agreements").clear();
        // A quota of 10 keeps single downloads within the limit; the quota test lowers it to 1 for
        // its own run.
        server.store.find("courses", "id", "502").addProperty("download_num", 10);
        CourseTabTest.buy("1001", "502");
        JsonObject a = new JsonObject();
        a.addProperty("uid", "1001");
        a.addProperty("packageId", "502");
        server.store.list("agreements").add(a);
        // The add-on restores the downloads of its database on a worker as the app starts, and
        // deletes on coroutines: a test starts once nothing is listed or kept any more, so that a
        // download of an earlier test restored late (or deleted late) can't join this test's list.
        java.util.Set<PLVMediaDownloader> deleted = new java.util.HashSet<>();
        // The condition runs repeatedly, and the deleted set makes each leftover downloader be
        // deleted and destroyed just once even while it stays listed over several polls.
        until(() -> {
            List<PLVMediaDownloader> listed = PLVMediaDownloaderManager.downloaderList.getValue();
            // A null list value is handled as an empty list.
            for (PLVMediaDownloader d : listed == null ? new ArrayList<PLVMediaDownloader>() : listed) {
                if (deleted.add(d)) {
                    PLVMediaDownloaderManager.deleteDownloadContent(d);
                    PLVMediaDownloaderManager.destroyDownloader(d);
                }
            }
            // Setup finishes only when the live list is null or empty and the add-on's table has
            // no rows.
            return (listed == null || listed.isEmpty()) && entities() == 0;
        });
    }

    /** Tab 4, logged in, the bought course's page. */
    private Activity coursePage() {
        loggedIn("13800000001");
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        MainActivity main = (MainActivity) nav.current();
        // group4 selects tab 4, whose course list must hold exactly the one course bought in setup
        // before its row is tapped.
        nav.click(main.findViewById(R.id.group4));
        RecyclerView mine = main.findViewById(R.id.course_recycler);
        until(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        // The first row's ll_mycourse view opens the course page.
        nav.click(mine.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_mycourse));
        until(() -> nav.current() instanceof NewCourseActivity);
        return nav.current();
    }

    /** The download icon of the lesson row with that title, after expanding the tree. */
    private View downloadIcon(Activity page, String title) {
        RecyclerView tree = page.findViewById(R.id.recyclerView);
        // The tree must have rows before the expand control is looked at.
        until(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        View expand = page.findViewById(R.id.course_expand_text);
        // A one-element array lets the lambda record that the expand text was clicked, so it is
        // clicked at most once across polls even if it stays visible.
        boolean[] expanded = {false};
        until(() -> {
            // Once the title is on screen the wait ends, with or without expanding.
            if (CoursePageTest.withText(page.getWindow().getDecorView(), title) != null) {
                return true;
            }
            if (!expanded[0] && expand != null && expand.getVisibility() == View.VISIBLE) {
                expanded[0] = true;
                nav.click(expand);
            }
            return false;
        });
        View v = CoursePageTest.withText(page.getWindow().getDecorView(), title);
        // Walks up from the title text to the first ancestor that contains download_course, which
        // is the lesson's row.
        while (v.findViewById(R.id.download_course) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.download_course);
    }


    /** Rows of the add-on's Room database of VOD downloads. */
    private static int entities() {
        // Counts rows with a raw COUNT query, which yields one row, so moveToFirst then column 0
        // gives the count; try-with-resources closes the cursor.
        try (Cursor c = PLVMediaDownloadDataBase.Companion.getINSTANCE().getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM vod_media_download_entity")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static int downloaded() {
        // Counts finished downloads as the add-on's list view model sees them.
        return PLVMPDownloadListViewModel.INSTANCE.getDownloadedList().getValue().getList().size();
    }

    @Test
    public void aLessonDownloadsFromTheTreeWithProgressIntoItsFile() {
        Activity page = coursePage();
        List<Float> progress = new ArrayList<>();
        nav.click(downloadIcon(page, "冲刺第2讲"));
        // The toast is checked right after the click, without waiting.
        assertEquals("已添加到下载队列", lastToast());
        until(() -> PLVMediaDownloaderManager.downloaderList.getValue() != null
                && PLVMediaDownloaderManager.downloaderList.getValue().size() == 1);
        PLVMediaDownloader d = PLVMediaDownloaderManager.downloaderList.getValue().get(0);
        // The observer is added after the download starts, so early values may be missed; only the
        // last reported value is checked.
        d.getListenerRegistry().getProgress().observe(p -> { progress.add(p); return kotlin.Unit.INSTANCE; });
        until(() -> downloaded() == 1);
        // The add-on stores a lesson under mediaDownload in the app's external files directory, in
        // a folder and file both named after the video id with a _1 suffix.
        File file = new File(page.getExternalFilesDir(null), "mediaDownload/vid8102_1/vid8102_1.mp4");
        assertTrue(file.getPath(), file.isFile());
        // 300 * 1024 is 307200 bytes.
        assertEquals(300 * 1024, file.length());
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        // The add-on keeps the download in its Room database.
        until(() -> entities() == 1);
    }

    @Test
    public void aDownloadBeyondTheQuotaOfTheBoughtCoursesIsRefused() {
        // With a quota of 1, the first download fills it and the second tap must be refused.
        server.store.find("courses", "id", "502").addProperty("download_num", 1);
        Activity page = coursePage();
        nav.click(downloadIcon(page, "冲刺第2讲"));
        until(() -> downloaded() == 1);
        nav.click(downloadIcon(page, "冲刺第2讲"));
        assertEquals("已达到最大下载数量，请先删除已下载视频", lastToast());
        // The refused tap adds no downloader, so the list still holds one.
        assertEquals(1, PLVMediaDownloaderManager.downloaderList.getValue().size());
    }

    /** The lesson row of the VIP page's open chapter whose title is text. */
    private static View vipLesson(Activity a, String text) {
        // Walks up from the lesson text to the first ancestor containing item_Download, the
        // lesson's row.
        View v = CoursePageTest.withText(a.getWindow().getDecorView(), text);
        while (v.findViewById(R.id.item_Download) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void theDownloadCentreListsAFinishedDownloadPlaysItOfflineAndDeletesIt() {
        // This test swaps the purchase to package 501 and adds an agreement for it, keeping
        // setup's agreement for 502.
        server.store.list("purchases").clear();
        CourseTabTest.buy("1001", "501");
        JsonObject a = new JsonObject();
        a.addProperty("uid", "1001");
        a.addProperty("packageId", "501");
        server.store.list("agreements").add(a);
        loggedIn("13800000001");
        agreed();
        // The older VIP page downloads into the app's own download list (nothing in the app opens it).
        nav.start(new Intent(RuntimeEnvironment.getApplication(), CourseVipDetailsActivity.class)
                .putExtra("id", "501").putExtra("title", "临床执业医师全程班").putExtra("img", ""));
        Activity vip = nav.current();
        // The first chapter header is matched by its text and then walked up to its name view, as
        // on the VIP page test.
        until(() -> CoursePageTest.withText(vip.getWindow().getDecorView(), "2025年 第一章 心血管系统") != null);
        View header = CoursePageTest.withText(vip.getWindow().getDecorView(), "2025年 第一章 心血管系统");
        while (header.getId() != R.id.name) {
            header = (View) header.getParent();
        }
        nav.click(header);
        until(() -> CoursePageTest.withText(vip.getWindow().getDecorView(), "第2讲 心律失常") != null);
        nav.click(vipLesson(vip, "第2讲 心律失常").findViewById(R.id.item_Download));
        // Tapping download shows an AlertDialog whose list holds the choices; row 0 is picked.
        until(() -> shownDialog() instanceof AlertDialog);
        AlertDialog bitrate = (AlertDialog) shownDialog();
        nav.clickRow(bitrate.getListView(), 0);
        until(() -> "下载任务已经增加到队列".equals(lastToast()));
        File file = new File(PolyvSDKClient.getInstance().getDownloadDir(), "vid8002_1.mp4");
        // A download counts as done when exactly one record exists and its percent equals a total
        // above zero.
        until(() -> DownloadSQLiteHelper.getInstance(vip).getAll().size() == 1
                && DownloadSQLiteHelper.getInstance(vip).getAll().get(0).getTotal() > 0
                && DownloadSQLiteHelper.getInstance(vip).getAll().get(0).getPercent() == DownloadSQLiteHelper.getInstance(vip).getAll().get(0).getTotal());
        assertTrue(file.isFile());
        // The VIP page is finished and the queue settled before the app is relaunched for the
        // download centre.
        nav.current().finish();
        nav.settle();

        // The download centre from the home tab.
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        // iv_download on MainActivity opens DownloadActivity, whose lv_download2 list holds
        // finished downloads.
        nav.click(nav.current().findViewById(R.id.iv_download));
        until(() -> nav.current() instanceof DownloadActivity);
        Activity centre = nav.current();
        ListView done = centre.findViewById(R.id.lv_download2);
        // The row must both exist in the adapter and be laid out as a child, since getChildAt(0)
        // is used next.
        until(() -> done.getAdapter() != null && done.getAdapter().getCount() == 1 && done.getChildCount() == 1);
        nav.click(done.getChildAt(0).findViewById(R.id.linear_downloaded_video));
        until(() -> nav.current() instanceof NewPlayerActivity);
        // The player is opened with the video id both with and without its prefix.
        assertEquals("vid8002", nav.current().getIntent().getStringExtra("vid"));
        assertEquals("8002", nav.current().getIntent().getStringExtra("videoid"));
        nav.current().finish();
        nav.settle();

        // Finishing the player returns to the same centre instance, whose list is reused below.
        until(() -> nav.current() == centre);
        // The swipe reveals the row's delete button.
        nav.swipe(done.getChildAt(0));
        nav.click(done.getChildAt(0).findViewById(R.id.tv_delete));
        until(() -> done.getAdapter().getCount() == 0);
        assertTrue(DownloadSQLiteHelper.getInstance(centre).getAll().isEmpty());
        // Deleting removes the database record and the file on disk.
        assertFalse(file.exists());
    }

    @Test
    public void aTreeDownloadIsListedInTheCourseDownloadCentrePlaysOfflineAndIsDeleted() {
        // Heartbeats are cleared so the later check sees only what offline play sends.
        server.store.list("heartbeats").clear();
        Activity page = coursePage();
        nav.click(downloadIcon(page, "冲刺第2讲"));
        until(() -> downloaded() == 1);
        File file = new File(page.getExternalFilesDir(null), "mediaDownload/vid8102_1/vid8102_1.mp4");
        assertTrue(file.isFile());
        // Going back from the course page returns to MainActivity, where the home tab leads to the
        // download centres.
        nav.back();
        until(() -> nav.current() instanceof MainActivity);

        // Home tab → downloads → the entry to the course downloads.
        nav.click(nav.current().findViewById(R.id.group1));
        nav.click(nav.current().findViewById(R.id.iv_download));
        until(() -> nav.current() instanceof DownloadActivity);
        // download_course_centre opens DownloadGateActivity, which lists the add-on's downloads.
        nav.click(nav.current().findViewById(R.id.download_course_centre));
        until(() -> nav.current() instanceof DownloadGateActivity);
        Activity centre = nav.current();
        ListView list = centre.findViewById(R.id.download_gate_list);
        until(() -> list.getChildCount() == 1);
        assertEquals("冲刺第2讲", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已下载", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        nav.click(list.getChildAt(0));
        until(() -> nav.current() instanceof NewPlayerActivity);
        NewPlayerActivity player = (NewPlayerActivity) nav.current();
        // The player is told it came from the download centre and gets the same media resource as
        // the add-on's downloader.
        assertTrue(player.getIntent().getBooleanExtra(PLVMediaPlayerRouter.KEY_ENTER_FROM_DOWNLOAD_CENTER, false));
        assertEquals(PLVMediaDownloaderManager.downloaderList.getValue().get(0).getMediaResource(),
                player.getIntent().getParcelableExtra(PLVMediaPlayerRouter.KEY_TARGET_MEDIA_RESOURCE));
        until(() -> "冲刺第2讲".equals(((TextView) player.findViewById(R.id.tv_title)).getText().toString()));
        // The teacher tab is hidden for offline play.
        until(() -> player.findViewById(R.id.teacher_tab_view).getVisibility() == View.GONE);
        // Two idle seconds give any heartbeat time to be sent; the store must still be empty.
        idle(2000);
        assertTrue(server.store.list("heartbeats").isEmpty());
        nav.back();
        until(() -> nav.current() == centre);

        // Deleting asks for confirmation, answered with the positive button; the wait ends only
        // when the list is empty and the file is gone.
        nav.click(list.getChildAt(0).findViewById(R.id.tv_delete));
        until(() -> shownDialog() instanceof android.app.AlertDialog);
        nav.click(((android.app.AlertDialog) shownDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        until(() -> list.getAdapter().getCount() == 0 && !file.exists());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.download_gate_empty).getVisibility());
    }
}
