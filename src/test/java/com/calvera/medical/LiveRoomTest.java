/*
 * Tests the live rooms shown in the web containers. The first test logs in, opens the first live
 * item and lets WebPages report the page as loaded. It then taps into the room in the page, which
 * shows the playback button, and checks the kick requests recorded in liveChecks: one on entering,
 * then after a seeded kick entry and 60 seconds of main-looper time, a second one that sends the
 * user back to MainActivity with a toast. The second test reaches a room from the splash ad and
 * plays the second playback row in the player.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.main.MyWebActivity;
import com.calvera.medical.main.PlayBackListActivity;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.torlevo.TorlevoPlayerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/** The live rooms of the web containers: the room's kick check and its playback list. */
public class LiveRoomTest extends AppTest {

    @Test
    public void aRoomChecksItsUserEveryMinuteAndAUserTheRoomRemovedIsSentOut() throws Exception {
        agreed();
        loggedIn("13800000001");
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        MainActivity main = (MainActivity) nav.current();
        RecyclerView live = main.findViewById(R.id.recy_mszbk);
        // The first live row has to be bound before its view can be clicked.
        until(() -> live.findViewHolderForAdapterPosition(0) != null);
        nav.click(live.findViewHolderForAdapterPosition(0).itemView);
        ZbActivity room = (ZbActivity) nav.current();
        WebView web = room.findViewById(R.id.web);
        String page = room.getIntent().getStringExtra("urll");
        // The room's page URL, carried in the urll extra, must end with room 7001, and the assert
        // message prints it.
        assertTrue(page, page.endsWith("appapi/live?roomNo=7001"));
        WebPages.finished(web, page);
        // The playback button stays hidden until the user enters the room in the page.
        assertEquals(View.GONE, room.findViewById(R.id.iv_playback).getVisibility());

        WebPages.tap(web, page, "进入直播间");
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_playback).getVisibility());
        List<JsonObject> checks = server.store.list("liveChecks");
        // checks is the store's live list, so its size grows as requests arrive; entering the room
        // sends the first check.
        until(() -> checks.size() == 1);
        assertEquals("7001", checks.get(0).get("roomNo").getAsString());
        assertEquals("1001", checks.get(0).get("uid").getAsString());
        idle(1500);
        // 1.5 seconds later there is still only one check and the room is still current, so checks
        // are not sent in quick repeats.
        assertEquals(1, checks.size());
        assertEquals(room, nav.current());

        // the room removes the user; the next check, a minute later, sends them out
        JsonObject kick = new JsonObject();
        kick.addProperty("roomNo", "7001");
        kick.addProperty("uid", "1001");
        kick.addProperty("message", "您的账号已被移出直播间");
        server.store.list("liveKicks").add(kick);
        // Advancing the main looper by 60 seconds runs the next scheduled check without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        until(() -> nav.current() == main);
        assertEquals(2, checks.size());
        // The user is sent back to the main screen, and the kick message is shown as a toast.
        assertEquals("您的账号已被移出直播间", lastToast());
    }

    @Test
    public void theSplashAdsRoomListsItsPlaybacksWhichPlayInThePlayer() throws Exception {
        agreed();
        nav.launch();
        // A click before the listener is attached would do nothing, so the test waits for it.
        until(() -> nav.view("free").hasOnClickListeners());
        nav.click(nav.view("free"));
        MyWebActivity ad = (MyWebActivity) nav.current();
        WebView web = ad.findViewById(R.id.web);
        String page = ad.getIntent().getStringExtra("urll");
        WebPages.finished(web, page);
        WebPages.tap(web, page, "进入直播间");
        assertEquals(View.VISIBLE, ad.findViewById(R.id.iv_playback).getVisibility());

        nav.click(ad.findViewById(R.id.iv_playback));
        PlayBackListActivity list = (PlayBackListActivity) nav.current();
        // The playback list opens for the same room, 7001.
        assertEquals("7001", list.getIntent().getStringExtra("roomNo"));
        ListView rows = list.findViewById(R.id.listview);
        until(() -> rows.getChildCount() == 2);
        // Row index 1 is the second of the two playbacks.
        nav.clickRow(rows, 1);
        TorlevoPlayerActivity player = (TorlevoPlayerActivity) nav.current();
        assertEquals("考前直播第二讲：外科重点", player.getIntent().getStringExtra("name"));
        assertEquals("pb7001_2", player.getIntent().getStringExtra("value"));
        // The menu URL points at the local stub server on the loopback address.
        assertTrue(player.getIntent().getStringExtra("menuurl").startsWith("http://127.0.0.1:"));
    }
}
