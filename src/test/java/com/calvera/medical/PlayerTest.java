/*
 * Robolectric tests that open the lesson player and the older players from the screens that lead
 * to them, driving the app through the shared nav helper and checking the fake server's store. The
 * @Before step resets the store so that user 1001 has agreed to course 502 and has watched
 * nothing. course502 and tab4 reach the course page, lesson and play reach a running player, and
 * dialog, inDialog and shown read Robolectric's list of shown dialogs. watch advances the main
 * looper's clock, which is how the tests move through heartbeats, half-time prompts and lesson
 * ends without waiting in real time. The expanded field is the only state the helpers share within
 * one test.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.DIalog.CheckBlackDialog;
import com.calvera.medical.DIalog.CheckDialog;
import com.calvera.medical.NewCourse.NewCourseActivity;
import com.calvera.medical.TeacherEvaluate.CourseEvaluationDialog;
import com.calvera.medical.TeacherEvaluate.TeacherEvaluateActivity;
import com.calvera.medical.cc.SpeedPlayActivity;
import com.calvera.medical.main.HistoryActivity;
import com.calvera.medical.newplayer.NewPlayerActivity;
import com.calvera.medical.torlevo.TorlevoPlayerActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The lesson player (newplayer.NewPlayerActivity) and the older players, from the screens that open them. */
public class PlayerTest extends AppTest {

    /**
     * Runs before each test. It clears purchases, heartbeats, teacher choices and agreements, and
     * drops only the records that carry a urlid, so recorded() starts at 0 for every lesson.
     */
    @Before
    public void agreedToCourse502AndNothingWatched() {
        server.store.list("purchases").clear();
        server.store.list("records").removeIf(r -> r.has("urlid"));
        server.store.list("heartbeats").clear();
        server.store.list("teacherChoices").clear();
        // Only evaluations whose chapter id starts with "71" are removed, such as 7101. Others,
        // such as 7011, stay in the store for the pending-ratings check.
        server.store.list("evaluations").removeIf(e -> e.get("chapterId").getAsString().startsWith("71"));
        server.store.list("agreements").clear();
        JsonObject a = new JsonObject();
        a.addProperty("uid", "1001");
        a.addProperty("packageId", "502");
        server.store.list("agreements").add(a);
        // Removing black and randCode from every user undoes what the blacklist and
        // login-elsewhere tests set on user 1001.
        for (JsonObject u : server.store.list("users")) {
            u.remove("black");
            u.remove("randCode");
        }
    }

    /** Tab 4 logged in, then course 502 (the trial course) from my courses if bought, else from the recommended ones. */
    private NewCourseActivity course502(boolean bought) {
        // A bought course is listed under my courses (course_recycler), and an unbought one under
        // the recommended list.
        if (bought) {
            CourseTabTest.buy("1001", "502");
        }
        MainActivity main = tab4();
        RecyclerView rv = main.findViewById(bought ? R.id.course_recycler : R.id.Recommendation_course);
        // rowWith only scans attached children, so the wait also needs the matching row laid out,
        // not just a non-empty adapter.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rowWith(rv, "冲刺班") != null);
        nav.click(rowWith(rv, "冲刺班"));
        until(() -> nav.current() instanceof NewCourseActivity);
        return (NewCourseActivity) nav.current();
    }

    /**
     * Logs in with that phone, accepts the agreement, launches the app, taps the view found as
     * "text" to reach MainActivity, then opens the group4 tab.
     */
    private MainActivity tab4() {
        loggedIn("13800000001");
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        MainActivity main = (MainActivity) nav.current();
        nav.click(main.findViewById(R.id.group4));
        return main;
    }

    /** The row of a course list whose title contains text; my courses' rows open on their ll_mycourse. */
    private static View rowWith(RecyclerView rv, String text) {
        // Checks every attached row under either title id. The first row whose title contains the
        // text wins, and null means no row matches yet, so callers keep polling.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            for (int id : new int[]{R.id.find_iv_title, R.id.tv_title}) {
                View t = row.findViewById(id);
                if (t instanceof TextView && ((TextView) t).getText().toString().contains(text)) {
                    View open = row.findViewById(R.id.ll_mycourse);
                    return open != null ? open : row;
                }
            }
        }
        return null;
    }

    /**
     * Set once lesson() has clicked the expand text, so later polls in the same test don't click
     * it again. JUnit 4 makes a new instance per test, so it starts false each time.
     */
    private boolean expanded;

    /** The lesson row with that title on the course page, after expanding the tree. */
    private View lesson(Activity page, String title) {
        View expand = page.findViewById(R.id.course_expand_text);
        RecyclerView tree = page.findViewById(R.id.recyclerView);
        until(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        // Each poll succeeds once the title is on screen. Otherwise it clicks expand at most once,
        // and only when that control is visible.
        until(() -> {
            if (CoursePageTest.withText(page.getWindow().getDecorView(), title) != null) {
                return true;
            }
            if (!expanded && expand.getVisibility() == View.VISIBLE) {
                expanded = true;
                nav.click(expand);
            }
            return false;
        });
        View v = CoursePageTest.withText(page.getWindow().getDecorView(), title);
        // Climbs from the title text to the first ancestor that holds a course_video view; that
        // view is the tap target that starts the lesson.
        while (v.findViewById(R.id.course_video) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.course_video);
    }

    /** Plays that lesson of course 502: the player once its video plays. */
    private NewPlayerActivity play(NewCourseActivity page, String title) {
        nav.click(lesson(page, title));
        until(() -> nav.current() instanceof NewPlayerActivity);
        NewPlayerActivity player = (NewPlayerActivity) nav.current();
        // The play/pause label reading "暂停" is what this helper takes as the video playing.
        until(() -> "暂停".equals(text(player, R.id.plv_media_player_play_pause_tv)));
        return player;
    }

    /**
     * Returns null for an absent or non-text view, so comparisons written as
     * literal.equals(text(...)) are false instead of throwing.
     */
    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The shown dialog of that class. */
    private <T extends Dialog> T dialog(Class<T> type) {
        until(() -> shown(type) != null);
        return shown(type);
    }

    /**
     * The isShowing check skips dialogs in the shown list that have since been closed. The first
     * showing match in list order is returned.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /** The button with that text in a shown dialog. */
    private View inDialog(String text) {
        until(() -> buttonIn(text) != null);
        return buttonIn(text);
    }

    /**
     * Unlike shown(), this keeps the last match across all showing dialogs, so when several hold
     * the text, the one later in the list wins.
     */
    private static View buttonIn(String text) {
        View found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                View v = CoursePageTest.withText(d.getWindow().getDecorView(), text);
                found = v != null ? v : found;
            }
        }
        return found;
    }

    /** Lets the player run for that long (the looper's clock: the video, its timers and heartbeat). */
    private void watch(Duration d) {
        // idleFor moves the main looper's clock forward by d and runs whatever is scheduled within
        // it. For example, watch(60 s) lets one minute-timer heartbeat fire.
        shadowOf(Looper.getMainLooper()).idleFor(d);
        nav.settle();
    }

    /** Full screen, where the player shows previous/next and the course list. */
    private void fullScreen(NewPlayerActivity player) {
        // The tap alone is not enough; the rotation to landscape is also needed before the next
        // button is expected to show.
        nav.click(player.findViewById(R.id.plv_media_player_fullscreen_tv));
        nav.rotate(player, "land");
        until(() -> player.findViewById(R.id.plv_media_player_next_iv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBlacklistedUserSeesTheBlockThenItsReasonAndThePlayerCloses() {
        // The flag is set before the course page opens, so the player meets it as soon as it
        // starts.
        server.store.find("users", "id", "1001").addProperty("black", true);
        NewCourseActivity page = course502(false);
        nav.click(lesson(page, "冲刺第1讲"));
        until(() -> nav.current() instanceof NewPlayerActivity);

        CheckBlackDialog block = dialog(CheckBlackDialog.class);
        assertEquals("账号异常", ((TextView) block.findViewById(R.id.check_msg)).getText().toString());
        nav.click(block.findViewById(R.id.check_confirm));
        CheckDialog reason = dialog(CheckDialog.class);
        assertEquals("您的账号已被限制播放，请联系客服", ((TextView) reason.findViewById(R.id.check_msg)).getText().toString());
        // The reason dialog must not offer the check_unseal option for this block.
        assertEquals(View.GONE, reason.findViewById(R.id.check_unseal).getVisibility());
        nav.click(reason.findViewById(R.id.check_close));
        until(() -> nav.current() == page);
    }

    @Test
    public void theHeartbeatGoesEveryMinuteAndALoginElsewhereStopsThePlayer() {
        NewPlayerActivity player = play(course502(false), "冲刺第1讲");
        // The first heartbeat comes right after playback starts, carrying lesson 8101 and the
        // playing status.
        until(() -> server.store.list("heartbeats").size() == 1);
        JsonObject beat = server.store.list("heartbeats").get(0);
        assertEquals("8101", beat.get("vid").getAsString());
        assertEquals("播放", beat.get("playing").getAsString());

        watch(Duration.ofSeconds(60));
        until(() -> server.store.list("heartbeats").size() == 2);
        // After 60 s on the looper clock, the second beat reports at least 59 in videoNodes, which
        // allows for the time the first beat took.
        assertTrue(Integer.parseInt(server.store.list("heartbeats").get(1).get("videoNodes").getAsString()) >= 59);
        assertTrue(shown(CheckBlackDialog.class) == null);

        // the account logs in on another phone
        server.store.find("users", "id", "1001").addProperty("randCode", "other-phone");
        // With randCode changed, the next minute's beat brings the kick dialog, and the label back
        // at "播放" shows playback stopped.
        watch(Duration.ofSeconds(60));
        CheckBlackDialog kicked = dialog(CheckBlackDialog.class);
        assertEquals("您的账号在其他设备登录", ((TextView) kicked.findViewById(R.id.check_msg)).getText().toString());
        assertEquals("播放", text(player, R.id.plv_media_player_play_pause_tv));
        nav.click(kicked.findViewById(R.id.check_confirm));
        nav.click(dialog(CheckDialog.class).findViewById(R.id.check_close));
        until(() -> nav.current() instanceof NewCourseActivity);
        // Compares the beat count before and after idle(300); an equal count means no heartbeat
        // fires once the player has closed.
        int beats = server.store.list("heartbeats").size();
        idle(300);
        assertEquals(beats, server.store.list("heartbeats").size());
    }

    @Test
    public void atHalfTimeThePlayerAsksForARatingWhichIsStoredAndThePendingOnesCanBeRated() {
        NewPlayerActivity player = play(course502(false), "冲刺第1讲");
        // Waits until the store holds an evaluation entry for chapter 7101 before the clock is
        // moved.
        until(() -> server.store.list("evaluations").stream().anyMatch(e -> "7101".equals(e.get("chapterId").getAsString())));
        // the lesson lasts five minutes (the server's length): the prompt comes at half time
        assertTrue(text(player, R.id.plv_media_player_progress_tv).endsWith("/05:00"));
        // Half of 05:00 is 150 s. After 140 s the prompt is still absent, and the next 20 s (160 s
        // in all) pass the mark, so the dialog must be showing and the video paused.
        watch(Duration.ofSeconds(140));
        assertTrue(shown(CourseEvaluationDialog.class) == null);
        watch(Duration.ofSeconds(20));
        CourseEvaluationDialog ask = dialog(CourseEvaluationDialog.class);
        assertEquals("播放", text(player, R.id.plv_media_player_play_pause_tv));

        // Before the prompt is confirmed, the second tab reads "纠错"; confirming brings up the
        // submit form.
        assertEquals("纠错", text(player, R.id.text_mainTwo));
        nav.click(ask.findViewById(R.id.btn_confirm));
        until(() -> player.findViewById(R.id.submit_linear) != null && player.findViewById(R.id.submit_linear).isShown());
        assertEquals("2025年临床助理冲刺班", text(player, R.id.text_ClassName));
        // Submitting before any rating is refused with a toast, and nothing is stored.
        nav.click(player.findViewById(R.id.submit_linear));
        assertEquals("请为我们的老师进行评价后再提交", lastToast());
        rate(player.findViewById(R.id.ratingBar));
        nav.tap("效果好");
        nav.click(player.findViewById(R.id.submit_linear));
        until(() -> evaluation("7101").get("status").getAsString().equals("yes"));
        JsonObject stored = evaluation("7101");
        assertEquals("8101", stored.get("videoid").getAsString());
        assertEquals("502", stored.get("packageId").getAsString());
        // Full marks give 5.0 in the fourth of the four recoredList entries. The second
        // evaluateList comment joins "专业" and the tapped tag with a comma.
        assertEquals(4, stored.getAsJsonArray("recoredList").size());
        assertEquals(5.0, stored.getAsJsonArray("recoredList").get(3).getAsJsonObject().get("score").getAsDouble(), 0.01);
        assertEquals("专业,效果好", stored.getAsJsonArray("evaluateList").get(1).getAsJsonObject().get("comment").getAsString());

        // the rating tab then lists the lessons still to rate; one opens the rating page
        RecyclerView pending = player.findViewById(R.id.success_recycler);
        // After the stored rating, exactly one lesson is left to rate, shown as one adapter item
        // bound to one child.
        until(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1 && pending.getChildCount() == 1);
        nav.click(pending.getChildAt(0).findViewById(R.id.btn_evaluate));
        until(() -> nav.current() instanceof TeacherEvaluateActivity);
        Activity page = nav.current();
        assertEquals("第一讲 心血管系统", text(page, R.id.text_ClassName));
        // The rating page also refuses to submit unrated. After rating it returns to the player
        // and marks chapter 7011 as done.
        nav.click(page.findViewById(R.id.submit_linear));
        assertEquals("请为我们的老师进行评价后再提交", lastToast());
        rate(page.findViewById(R.id.ratingBar));
        nav.click(page.findViewById(R.id.submit_linear));
        until(() -> nav.current() == player);
        assertEquals("评价成功", lastToast());
        assertEquals("yes", evaluation("7011").get("status").getAsString());
    }

    private static long recorded(String urlid) {
        return server.store.filter("records", "urlid", urlid).size();
    }

    private static JsonObject evaluation(String chapterId) {
        JsonObject found = server.store.find("evaluations", "chapterId", chapterId);
        // Fails the test at once when no evaluation has that chapter id, instead of throwing later
        // on a null.
        assertNotNull(found);
        return found;
    }

    /** A tap on the right end of a rating bar: full marks. */
    private void rate(View bar) {
        // Waits for layout so the width is real. x sits two pixels inside the right edge (width
        // 400 gives 398) and y at half the height, which keeps the touch inside the bar at its top
        // score.
        until(() -> bar.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() - 2;
        float y = bar.getHeight() / 2f;
        // A down event then an up event 50 ms later on the same point make one tap; settle then
        // lets the bar's listeners run.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        nav.settle();
    }

    @Test
    public void nextPreviousAndTheCourseListPlayTheOtherLessonsOfABoughtCourseAndRecordThem() {
        // Course 502 is bought here, so the other lessons are open and each play adds a record.
        NewPlayerActivity player = play(course502(true), "冲刺第1讲");
        until(() -> recorded("8101") >= 1);
        fullScreen(player);

        nav.click(player.findViewById(R.id.plv_media_player_next_iv));
        assertEquals("冲刺第2讲", text(player, R.id.tv_title));
        until(() -> recorded("8102") >= 1);
        // The title bar may show the lesson's vid or its name, and either is accepted.
        until(() -> "vid8102".equals(text(player, R.id.plv_media_player_title_tv)) || "冲刺第2讲".equals(text(player, R.id.plv_media_player_title_tv)));

        nav.click(player.findViewById(R.id.plv_media_player_last_iv));
        assertEquals("冲刺第1讲", text(player, R.id.tv_title));

        // The full-screen course list holds the two lessons. Picking the second switches the
        // lesson in place and puts vid8102 into the player's intent.
        nav.click(player.findViewById(R.id.plv_media_player_course_list_text_view));
        ViewGroup list = player.findViewById(R.id.plv_media_player_course_list_container);
        assertEquals(2, list.getChildCount());
        nav.click(list.getChildAt(1));
        assertEquals("冲刺第2讲", text(player, R.id.tv_title));
        assertEquals("vid8102", player.getIntent().getStringExtra("vid"));
    }

    /**
     * With the course not bought, the next lesson is locked. Next shows the trial-ended toast and
     * the player closes back to the course page.
     */
    @Test
    public void aLockedNextLessonEndsTheTrial() {
        NewCourseActivity page = course502(false);
        NewPlayerActivity player = play(page, "冲刺第1讲");
        fullScreen(player);
        nav.click(player.findViewById(R.id.plv_media_player_next_iv));
        assertEquals("学员试听已结束，请购买后观看", lastToast());
        until(() -> nav.current() == page);
    }

    @Test
    public void theLastLessonIsOfferedOnTab4AndReopensThere() {
        NewCourseActivity page = course502(false);
        play(page, "冲刺第1讲");
        // Backs out twice, to the course page and then to MainActivity, where tab 4 shows the
        // continue-watching entry for the lesson just played.
        nav.back();
        until(() -> nav.current() == page);
        nav.back();
        until(() -> nav.current() instanceof MainActivity);
        MainActivity main = (MainActivity) nav.current();
        View entry = main.findViewById(R.id.continue_watch_container);
        until(() -> entry.getVisibility() == View.VISIBLE);
        assertEquals("冲刺第1讲", text(main, R.id.continue_watch_title));

        nav.click(entry);
        until(() -> nav.current() instanceof NewPlayerActivity);
        NewPlayerActivity again = (NewPlayerActivity) nav.current();
        assertEquals("vid8101", again.getIntent().getStringExtra("vid"));
        until(() -> "冲刺第1讲".equals(text(again, R.id.tv_title)));
        // Two records for 8101, one from the first play and one from the reopened player.
        until(() -> recorded("8101") == 2);
    }

    @Test
    public void aTeacherIsChosenThenSwitchedOnceAndNotAgain() {
        NewCourseActivity page = course502(false);
        // Called only to unfold the lesson tree so the teacher tabs are attached.
        lesson(page, "冲刺第1讲");
        nav.click(teacherTab(page, "赵老师"));
        // The first tap on a teacher asks for confirmation, and confirming stores the choice for
        // user 1001 as chapter 7102.
        assertNotNull(inDialog("请确认本章节授课的讲师"));
        nav.click(inDialog("确定"));
        until(() -> server.store.find("teacherChoices", "uid", "1001") != null);
        assertEquals("7102", server.store.find("teacherChoices", "uid", "1001").get("chapterId").getAsString());
        until(() -> chosen(page, "赵老师"));

        // A second teacher goes through the unlock-or-switch dialog and then the switch
        // confirmation, and the same entry moves to 7103.
        nav.click(teacherTab(page, "钱老师"));
        assertNotNull(inDialog("授课讲师解锁或切换"));
        nav.click(inDialog("切换"));
        assertNotNull(inDialog("讲师切换"));
        nav.click(inDialog("确定"));
        until(() -> "7103".equals(server.store.find("teacherChoices", "uid", "1001").get("chapterId").getAsString()));
        until(() -> chosen(page, "钱老师"));

        // A second switch is refused with a toast, and the stored choice stays at 7103.
        nav.click(teacherTab(page, "赵老师"));
        View again = inDialog("切换");
        nav.click(again);
        assertEquals("每个课程仅可切换一次讲师", lastToast());
        assertEquals("7103", server.store.find("teacherChoices", "uid", "1001").get("chapterId").getAsString());
    }

    /** The teacher tab with that name: its item in a horizontal tab row, which takes the tap. */
    private View teacherTab(Activity page, String name) {
        // Also waits for no dialog to be showing, so the tap doesn't land while an earlier dialog
        // is still up.
        until(() -> tabIn(page.findViewById(R.id.recyclerView), name) != null && shownCount() == 0);
        return tabIn(page.findViewById(R.id.recyclerView), name);
    }

    /** The tab shows the chosen teacher (its name in red). */
    private boolean chosen(Activity page, String name) {
        View tab = tabIn(page.findViewById(R.id.recyclerView), name);
        // 0xFFFF3B3B is the opaque red the tab uses for the chosen teacher's name.
        if (tab != null && ((TextView) CoursePageTest.withText(tab, name)).getCurrentTextColor() == 0xFFFF3B3B) {
            return true;
        }
        // the reloaded tree comes folded: unfold it again
        TextView expand = page.findViewById(R.id.course_expand_text);
        // Clicks expand only when its text is "全部展开" and no dialog is up, then returns false so
        // the caller polls again on the reloaded tree.
        if ("全部展开".equals(expand.getText().toString()) && shownCount() == 0) {
            nav.click(expand);
        }
        return false;
    }

    private static View tabIn(View root, String name) {
        // An exact text match; from it, climbs to the ancestor whose parent is a horizontal
        // LinearLayoutManager list (GridLayoutManager extends it, so it counts too).
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString())) {
            for (View v = root; v.getParent() instanceof View; v = (View) v.getParent()) {
                View parent = (View) v.getParent();
                if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) ((RecyclerView) parent).getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL) {
                    // That item counts only if it has a click listener. Otherwise this branch
                    // gives null and the search goes on in the caller's other children.
                    return v.hasOnClickListeners() ? v : null;
                }
            }
        }
        // Searches the children depth first and returns the first hit in child order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = tabIn(((ViewGroup) root).getChildAt(i), name);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Counts the dialogs in Robolectric's shown list that are still showing; teacherTab and chosen
     * wait for this to reach 0.
     */
    private static int shownCount() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.isShowing() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void historyRowsPlayInTheOlderPlayers() {
        MainActivity main = tab4();
        // Tab group1 has the history icon, and the history screen has one row in each of its two
        // lists.
        nav.click(main.findViewById(R.id.group1));
        nav.click(main.findViewById(R.id.iv_historicalrecords));
        HistoryActivity history = (HistoryActivity) nav.current();
        RecyclerView now = history.findViewById(R.id.recy_now);
        RecyclerView last = history.findViewById(R.id.recy_last);
        until(() -> now.getChildCount() == 1 && last.getChildCount() == 1);

        nav.click(now.getChildAt(0));
        TorlevoPlayerActivity polyv = (TorlevoPlayerActivity) nav.current();
        com.easefun.polyvsdk.video.PolyvVideoView video = polyv.findViewById(R.id.torlevo_player_video_view);
        // The first row opens the SDK-based player, whose video view must get past one second of
        // position.
        until(() -> video.getCurrentPosition() > 1000);
        assertEquals("心力衰竭", text(polyv, R.id.torlevo_player_title));
        nav.back();
        until(() -> nav.current() == history);

        nav.click(last.getChildAt(0));
        SpeedPlayActivity cc = (SpeedPlayActivity) nav.current();
        assertEquals("急腹症", text(cc, R.id.cc_play_title));
        // The second row opens the CC player, which starts at 00:02 of 08:00 with the label at
        // "暂停".
        until(() -> "00:02 / 08:00".equals(text(cc, R.id.cc_play_time)));
        assertEquals("暂停", text(cc, R.id.cc_play_toggle));
        // the CC lesson plays for its length, then stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8));
        until(() -> "08:00 / 08:00".equals(text(cc, R.id.cc_play_time)));
        assertEquals("播放", text(cc, R.id.cc_play_toggle));
    }
}
