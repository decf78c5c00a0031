/*
 * Drives the free-video player through the app's own screens with the shared navigator, reaching
 * it either from a cell of the home screen's free list or from the help centre's video list, and
 * checks what the player shows and does. Every test starts on Wi-Fi, set before it runs; one
 * switches to mobile data once the home screen is up, so only the player's check sees cellular.
 * Most waits go through until on a condition, not fixed delays. The share test swaps the
 * application's WeChat API for a recording proxy and restores the old one in a finally block, so
 * later tests get the original back.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.HelpCenter.HelpCenterActivity;
import com.calvera.medical.main.PlayActivity;
import com.calvera.medical.utils.MyApplication;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The free-video player (main.PlayActivity): from the home free list and from the help centre. */
public class PlayActivityTest extends AppTest {

    /** Navigator's Wi-Fi, also as the older NetworkInfo the player's network check reads. */
    @Before
    public void onWifi() {
        // The player reads the older NetworkInfo type as well as the capabilities, so both must
        // say Wi-Fi; with only Navigator's capabilities a NetworkInfo check would find no active
        // network.
        network(ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Sets the active NetworkInfo and the active network's capabilities to one kind of connection,
     * for example TYPE_MOBILE with TRANSPORT_CELLULAR, so both ways of checking agree.
     */
    private static void network(int type, int transport) {
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(transport);
        // This replaces the capabilities Navigator's constructor gave the same active network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Launches, taps the view named "text" to reach MainActivity, waits until the free list has
     * bound the row at cell, and taps it; the cast fails unless that tap left PlayActivity on top.
     */
    private PlayActivity playFromHome(int cell) {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        RecyclerView free = nav.current().findViewById(R.id.grid_mianfei);
        // The recycler list binds its rows only after its data arrives, so the holder is null at
        // first.
        until(() -> free.findViewHolderForAdapterPosition(cell) != null);
        nav.click(free.findViewHolderForAdapterPosition(cell).itemView);
        return (PlayActivity) nav.current();
    }

    private static PolyvVideoView video(PlayActivity play) {
        return play.findViewById(R.id.torlevo_video_view);
    }

    private static String text(PlayActivity play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    @Test
    public void aHomeFreeCellPlaysItsVideoWithTheSubjectsFreeVideosBelow() {
        PlayActivity play = playFromHome(0);
        until(() -> video(play).isPlaying());
        assertEquals("vid9001_a", video(play).getCurrentVid());
        assertEquals("内科学：心力衰竭精讲", text(play, R.id.tv_title));
        assertEquals("1200", text(play, R.id.tv_num));
        assertEquals(2, ((GridView) play.findViewById(R.id.grid_mianfei)).getAdapter().getCount());
        // On Wi-Fi the mobile-data prompt stays hidden, and when opened from the home list the
        // help page does too.
        assertEquals(View.GONE, play.findViewById(R.id.flow_play_layout).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.help_webView).getVisibility());
    }

    @Test
    public void aCellOfItsListSwitchesToThatVideo() {
        PlayActivity play = playFromHome(0);
        until(() -> video(play).isPlaying());
        GridView list = play.findViewById(R.id.grid_mianfei);
        // Both rows of the player's own list must be laid out before row 1 can be tapped.
        until(() -> list.getChildCount() == 2);
        // Taps the row's inner ll_mianfei view, so the click goes to the view inside the row and
        // not the row itself.
        nav.click(nav.row(list, 1).findViewById(R.id.ll_mianfei));
        assertEquals("外科学：急腹症鉴别", text(play, R.id.tv_title));
        assertEquals("860", text(play, R.id.tv_num));
        until(() -> "vid9002_b".equals(video(play).getCurrentVid()) && video(play).isPlaying());
        // The switched video starts near its beginning, under 5000 ms, instead of keeping the
        // first video's position.
        assertTrue(video(play).getCurrentPosition() < 5000);
    }

    @Test
    public void theVideosSubtitlesShowInTheirLookAsTheirTimeComes() {
        PlayActivity play = playFromHome(0);
        TextView srt = play.findViewById(R.id.srt_bottom);
        // The first subtitle line shows once its time comes; the second, checked below, only after
        // playback has passed 4000 ms.
        until(() -> srt.getVisibility() == View.VISIBLE && "心力衰竭的定义".equals(srt.getText().toString()));
        assertEquals(Color.parseColor("#FFFF00"), srt.getCurrentTextColor());
        assertEquals(Color.parseColor("#80000000"), ((android.graphics.drawable.ColorDrawable) srt.getBackground()).getColor());
        until(() -> "心力衰竭的分类与分期".equals(srt.getText().toString()));
        assertTrue(video(play).getCurrentPosition() >= 4000);
    }

    @Test
    public void onMobileDataItAsksFirstAndPlaysOnlyWhenAllowed() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        // Switching only after MainActivity has loaded means the home screen still saw Wi-Fi and
        // only the player sees mobile data.
        network(ConnectivityManager.TYPE_MOBILE, NetworkCapabilities.TRANSPORT_CELLULAR);
        RecyclerView free = nav.current().findViewById(R.id.grid_mianfei);
        until(() -> free.findViewHolderForAdapterPosition(0) != null);
        nav.click(free.findViewHolderForAdapterPosition(0).itemView);
        PlayActivity play = (PlayActivity) nav.current();
        assertEquals(View.VISIBLE, play.findViewById(R.id.flow_play_layout).getVisibility());
        // 800 ms pass with the prompt up to show that nothing starts playback until the button is
        // tapped.
        idle(800);
        assertFalse(video(play).isPlaying());

        // The prompt's button both hides the prompt and starts the video.
        nav.click(play.findViewById(R.id.flow_play_button));
        assertEquals(View.GONE, play.findViewById(R.id.flow_play_layout).getVisibility());
        until(() -> video(play).isPlaying());
        assertEquals("vid9001_a", video(play).getCurrentVid());
    }

    @Test
    public void shareSendsTheVideoAsAMiniProgramCardToWeChat() {
        List<BaseReq> sent = new ArrayList<>();
        // The real API is kept so the finally block can put it back.
        IWXAPI before = MyApplication.api;
        // WeChat, installed: it takes every request
        MyApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                        return true;
                    }
                    // Other calls answer true where a boolean is returned, a fixed int where an
                    // int is, and null otherwise, so any boolean check the share path makes
                    // succeeds.
                    return m.getReturnType() == boolean.class ? true : m.getReturnType() == int.class ? 0x28000000 : null;
                });
        try {
            PlayActivity play = playFromHome(1);
            nav.click(play.findViewById(R.id.free_share));
            until(() -> !sent.isEmpty());
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
            assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
            assertEquals("外科学：急腹症鉴别", req.message.title);
            assertNotNull(req.message.thumbData);
            WXMiniProgramObject card = (WXMiniProgramObject) req.message.mediaObject;
            // The card's path carries the second cell's video_id and classid as JSON in the
            // confusion parameter.
            assertEquals("pages/freedetails/freedetails?confusion={\"video_id\":\"9002\",\"classid\":\"900\"}", card.path);
        } finally {
            // Restoring in finally keeps the proxy out of later tests even when an assertion above
            // fails.
            MyApplication.api = before;
        }
    }

    @Test
    public void fromTheHelpCentreItShowsTheAnalysisPageWhoseStepsMoveTheVideo() throws Exception {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        // The help centre is reached through group5 and then fifth_help; its single video row
        // opens the player in its help mode.
        nav.click(nav.view("group5"));
        nav.click(nav.view("fifth_help"));
        until(() -> nav.current() instanceof HelpCenterActivity);
        RecyclerView videos = (RecyclerView) nav.view("help_recyclerview2");
        until(() -> videos.getChildCount() == 1);
        nav.click(videos.getChildAt(0).findViewById(R.id.help_vertical_linear));
        PlayActivity play = (PlayActivity) nav.current();

        WebView page = play.findViewById(R.id.help_webView);
        assertEquals(View.VISIBLE, page.getVisibility());
        // In help mode the analysis page shows and num_item is hidden, the reverse of the
        // home-list case.
        assertEquals(View.GONE, play.findViewById(R.id.num_item).getVisibility());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("appapi/helppage?id=h1"));
        until(() -> video(play).isPlaying());
        assertEquals("help-login", video(play).getCurrentVid());
        // the page follows the video's time
        until(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("javascript:receiveAndroidVideoTime("));

        // a tap on a step: the page's script hands its second to the player's bridge
        String second = WebPages.read(shadowOf(page).getLastLoadedUrl()).select("li").get(1).attr("data-time");
        // The page's script calls the bridge registered under the name "PlayActivity"; calling it
        // by reflection with the step's data-time does what a tap on that step in the page does.
        Object bridge = shadowOf(page).getJavascriptInterface("PlayActivity");
        bridge.getClass().getMethod("Android_photoInteraction", String.class).invoke(bridge, second);
        // settle idles the looper so the seek the bridge asked for takes effect before the
        // position is read.
        nav.settle();
        int at = video(play).getCurrentPosition();
        // The position must fall between 43500 and 45500 ms.
        assertTrue("at " + at, at >= 43500 && at < 45500);
    }
}
