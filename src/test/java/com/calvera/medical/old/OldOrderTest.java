/*
 * Covers the older paid course screens and the question practice kept on the device. It checks the
 * fee list leading to its videos, a download from the second list after choosing a bit rate,
 * playback gated by listening rights, and the practice bank kept in the local data source.
 * oldLoggedIn() writes a user file with nothing bought, so videos without a right show a purchase
 * dialog or a toast. Lists are read through list() and row(), which index on-screen children from
 * the first visible position. playing() waits for the older player to pass one second of playback
 * before it reads the vid.
 */
package com.calvera.medical.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.AppTest;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.CourseVideoPlayActivity;
import com.calvera.medical.activity.DatiDetailActivity;
import com.calvera.medical.activity.MainActivity;
import com.calvera.medical.activity.OrderFeeListActivity;
import com.calvera.medical.activity.OrderSecondListActivity;
import com.calvera.medical.activity.OrderVideoListActivity;
import com.calvera.medical.activity.OrderVideoPlayActivity;
import com.calvera.medical.activity.RecommendVideoListActivity;
import com.calvera.medical.data.entity.Exam;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.download.TorlevoDownloadListActivity;
import com.calvera.medical.torlevo.TorlevoPlayerActivity;
import com.calvera.medical.utils.FileUtil;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.PolyvVideoView;

import org.junit.Test;

import java.io.File;
import java.util.List;

/** The older generation's paid lists and their video screens, and the question practice kept on the device. */
public class OldOrderTest extends AppTest {

    /** The user file the old login leaves (seed user 学员甲, nothing bought). */
    private static void oldLoggedIn() {
        User u = new User();
        u.setIdu("1001");
        u.setIdent(0);
        u.setName("学员甲");
        // Written to the same concatenated files-directory path as the other old tests, which is
        // where the screens read the user from.
        FileUtil.saveUser(u, ApplicationProvider.getApplicationContext().getFilesDir() + "download/user");
    }

    /**
     * Each screen here takes a "title" extra plus one selector extra, "cid" or "code".
     */
    private static Intent intent(Class<?> screen, String title, String key, String value) {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), screen);
        i.putExtra("title", title);
        i.putExtra(key, value);
        return i;
    }

    private ListView list() {
        return (ListView) nav.current().findViewById(android.R.id.list);
    }

    /** The row at position as it shows on screen. */
    private View row(int position) {
        ListView list = list();
        until(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        // The position is shifted by the first visible position to get the child index, and the
        // wait ensures that child exists.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The older player once it plays: the vid it plays. */
    private String playing() {
        until(() -> nav.current() instanceof TorlevoPlayerActivity);
        PolyvVideoView video = nav.current().findViewById(R.id.torlevo_player_video_view);
        // Waits for more than 1000 ms of playback, so the vid comes from a video that is actually
        // running.
        until(() -> video.getCurrentPosition() > 1000);
        return video.getCurrentVid();
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.torlevo_download_status)).getText().toString();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private void tapRow(int position) {
        nav.clickRow(list(), position);
    }

    @Test
    public void practiceQuestionsAreKeptOnTheDeviceWithTheAnswerGiven() {
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), DatiDetailActivity.class));
        ListView options = (ListView) nav.view("examlist");
        // The button reads "下一题" once the question has loaded, and only then are its four options
        // in the adapter.
        until(() -> "下一题".equals(((TextView) nav.view("next_btn")).getText().toString()));
        assertEquals(4, options.getAdapter().getCount());
        // Choosing option index 1 is kept as answer "B" with the question in the local bank.
        nav.clickRow(options, 1);
        nav.click(nav.view("next_btn"));
        until(() -> "提交".equals(((TextView) nav.view("next_btn")).getText().toString()));
        assertEquals(View.VISIBLE, nav.view("success_view").getVisibility());
        assertEquals(View.GONE, nav.view("detail_view").getVisibility());

        // The local bank holds 2 questions, and the first one carries the answer "B".
        List<Exam> kept = SchoolApp.getInstance().getDataSource().getExamBankAll("", 0);
        assertEquals(2, kept.size());
        assertEquals("B", kept.get(0).getAccout_answer());

        // back to the question: the second one now
        nav.click(nav.view("suc_txt"));
        // suc_txt and then fail_txt lead from the result view back to the question's detail view.
        nav.click(nav.view("fail_txt"));
        assertEquals(View.VISIBLE, nav.view("detail_view").getVisibility());

        // opened again: the kept bank and its answer, not a second copy
        nav.back();
        // Opening again reuses the kept bank: option B is still checked and the bank still holds 2
        // questions, not 4.
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), DatiDetailActivity.class));
        ListView again = (ListView) nav.view("examlist");
        until(() -> "下一题".equals(((TextView) nav.view("next_btn")).getText().toString()));
        View b = nav.row(again, 1);
        assertTrue(((android.widget.CheckBox) b.findViewById(R.id.optionCheck)).isChecked());
        assertEquals(2, SchoolApp.getInstance().getDataSource().getExamBankAll("", 0).size());
    }

    @Test
    public void aListenableVideoOfTheSecondListIsDownloadedAfterChoosingTheBitRate() {
        oldLoggedIn();
        nav.start(intent(OrderSecondListActivity.class, "第一关 生理学", "cid", "301"));
        until(() -> list().getAdapter().getCount() == 2);
        assertEquals("1. 生理学 第一讲", title(row(0)));
        tapRow(0);
        until(() -> nav.current() instanceof CourseVideoPlayActivity);
        until(() -> list().getAdapter().getCount() == 1);
        nav.click(row(0).findViewById(R.id.layout_download));
        until(() -> shownDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) shownDialog();
        assertEquals(3, d.getListView().getAdapter().getCount());
        // Removes any file left for this vid from an earlier run, so the download starts from
        // nothing and its progress shows.
        new File(PolyvSDKClient.getInstance().getDownloadDir(), "old_vid_601_3.mp4").delete();
        // Index 2 picks the last of the three bit-rate entries the dialog offers.
        nav.clickRow(d.getListView(), 2);
        until(() -> nav.current() instanceof TorlevoDownloadListActivity);
        ListView downloads = (ListView) nav.view("torlevo_download_list");
        until(() -> downloads.getChildCount() == 1);
        assertEquals("生理学 第一讲", ((TextView) downloads.getChildAt(0).findViewById(R.id.torlevo_download_title)).getText().toString());
        // its progress as it comes, until it is downloaded
        until(() -> status(downloads.getChildAt(0)).matches("下载中 [1-9][0-9]?%"));
        until(() -> status(downloads.getChildAt(0)).startsWith("已下载"));
        assertTrue(nav.current() instanceof TorlevoDownloadListActivity);
    }

    @Test
    public void paidListLeadsToTheVideosOfItsCategory() {
        // No user file is written for this test. Category 101 lists one course, and its row opens
        // that course's video list.
        nav.start(intent(OrderFeeListActivity.class, "临床医学", "code", "101"));
        until(() -> list().getAdapter().getCount() == 1);
        assertEquals("临床执业精讲班", title(row(0)));
        tapRow(0);
        until(() -> nav.current() instanceof OrderVideoListActivity);
        until(() -> list().getAdapter().getCount() == 1);
        assertEquals("1. 内科学 第一讲", title(row(0)));
    }

    @Test
    public void paidVideoPlaysWithListeningRightAndOffersThePurchaseWithout() {
        oldLoggedIn();
        // Sets the static flag that the old main screen's third tab sets. Being static, it stays
        // set for later tests in the same process.
        MainActivity.ISXUANKE = true;
        nav.start(intent(OrderVideoPlayActivity.class, "生理学", "cid", "601"));
        until(() -> list().getAdapter().getCount() == 1);
        assertEquals("生理学 第一讲", title(row(0)));
        nav.click(row(0).findViewById(R.id.play));
        // cid 601 plays "old_vid_601" for this user. cid 604 has no right, so play opens the buy
        // dialog and no player starts.
        assertEquals("old_vid_601", playing());

        nav.start(intent(OrderVideoPlayActivity.class, "内科学", "cid", "604"));
        until(() -> list().getAdapter().getCount() == 1);
        nav.click(row(0).findViewById(R.id.play));
        assertNotNull("the buy dialog", shownDialog());
        assertTrue(nav.current() instanceof OrderVideoPlayActivity);
    }

    @Test
    public void recommendedVideoPlaysOnlyWithListeningRight() {
        oldLoggedIn();
        nav.start(intent(RecommendVideoListActivity.class, "生理学", "cid", "301"));
        until(() -> list().getAdapter().getCount() == 2);
        assertEquals("2. 生理学 第二讲", title(row(1)));
        tapRow(1);
        // Row 1 is refused with a toast while row 0 plays, so the right is checked per video.
        until(() -> "您没有权限试听！".equals(lastToast()));
        tapRow(0);
        assertEquals("old_vid_601", playing());
    }
}
