/*
 * Tests the clinical home reached from the main app. A purchase row added to the store gives the
 * user the clinical bank; the user launches, opens tab 4's question-bank sub-tab and taps the
 * bank, and the clinical home logs the phone in through the server. The dialog tests follow the
 * first-purchase offer and the recommend ad, whose countdown may run out while the offer is open;
 * the ad waits and shows once the offer is closed. Other tests cover a user who already bought,
 * the menu layer and a phone the server does not know, and some undo their store changes in
 * finally blocks because the server lives for the whole class.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pridenor.doctor.config.GlobalAction;
import com.pridenor.doctor.config.YddConfig;
import com.pridenor.doctor.config.YddUserManager;
import com.pridenor.doctor.pages.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * The clinical part's home: entered from my question banks (tab 4, the question-bank sub-tab)
 * through SHENGYUNLOGIN, the agent login of the phone, its popups and the menu switch.
 */
public class ClinicalHomeTest extends AppTest {

    /**
     * The ad flag and kvData live in singletons that outlast a test, so both are reset before each
     * test; an earlier test's pending ad could otherwise pop up first.
     */
    @Before
    public void noPendingAds() {
        GlobalAction.INSTANCE.setHomeShowAd(false);
        YddConfig.INSTANCE.getKvData().clear();
    }

    private HomeActivity enterFromQuestionBankTab() {
        return enterFromQuestionBankTab("13800000001");
    }

    /** The user of that phone owns the clinical bank, opens it from tab 4 and lands on its home. */
    private HomeActivity enterFromQuestionBankTab(String mobile) {
        // The purchase for item 701 is what the test then expects as row 0, and its name is
        // checked before the tap.
        JsonObject bank = new JsonObject();
        bank.addProperty("mobile", mobile);
        bank.addProperty("kind", "qbank");
        bank.addProperty("itemId", "701");
        server.store.list("purchases").add(bank);
        agreed();
        loggedIn(mobile);
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        // Asserting the name here makes a wrong row fail at once instead of at the later wait for
        // HomeActivity.
        View row = myBanks().getChildAt(0);
        assertEquals("临床技能训练", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        nav.click(row.findViewById(R.id.question_bank));
        until(() -> nav.current() instanceof HomeActivity);
        return (HomeActivity) nav.current();
    }

    /** Tab 4's question-bank sub-tab, once choosing it has reloaded the banks and slid it in. */
    private RecyclerView myBanks() {
        // Choosing tab 4 binds an adapter first. Its reference is kept so the wait below can tell
        // when selecting sub-tab 1 has replaced it with the reloaded banks.
        nav.click(nav.view("group4"));
        RecyclerView mine = (RecyclerView) nav.view("recy_myquestionbank");
        until(() -> mine.getAdapter() != null);
        Object loaded = mine.getAdapter();
        nav.click(((TabLayout) nav.view("tab_layout")).getTabAt(1).view);
        // The wait needs three things: a new adapter, at least one bound row, and that row fully
        // on screen after the slide, so the click does not land on a view still moving in.
        until(() -> mine.getAdapter() != loaded && mine.getChildCount() > 0 && onScreen(mine.getChildAt(0)));
        return mine;
    }

    /** The pager has slid the tab's page in (the slide moves on as the navigator draws frames). */
    private static boolean onScreen(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        // A visible width equal to the full width means the row is not clipped sideways; a
        // half-slid row gives a narrower rect or none at all.
        return v.getGlobalVisibleRect(r) && r.width() == v.getWidth();
    }

    @Test
    public void theClinicalBankLogsThePhoneInAndTheHomeShowsItsUser() {
        HomeActivity home = enterFromQuestionBankTab();
        // The phone comes from the main app's login. The user text fills only after the agent
        // login answers, and the store then holds a clinical account whose userId the manager
        // reports.
        assertEquals("13800000001", home.getMPhoneNumber());
        TextView user = home.findViewById(R.id.homeUserTv);
        until(() -> user.getText().toString().contains("学员0001"));
        assertTrue(YddUserManager.getInstance().userIsLogin());
        JsonObject account = server.store.find("clinicalUsers", "phone", "13800000001");
        assertNotNull("the agent login made the clinical account", account);
        assertEquals(account.get("userId").getAsInt(), YddUserManager.getInstance().userId());
    }

    @Test
    public void theFirstPurchaseOfferPopsUpAndItsCloseRecordsThePointThenTheRecommendAdFollows() {
        HomeActivity home = enterFromQuestionBankTab();
        // The offer and the ad both have the ad content view; the first shown dialog that has it
        // is the offer.
        until(() -> shownDialog() != null && shownDialog().findViewById(R.id.adContentTv) != null);
        Dialog offer = shownDialog();
        assertEquals("首次开通技能训练立减50元",
                ((TextView) offer.findViewById(R.id.adContentTv)).getText().toString());
        // Closing the offer records a point with that code in the store. The recommend ad then
        // shows as a different dialog, and the view model's message is cleared so the ad shows
        // only once.
        nav.click(offer.findViewById(R.id.xImgv));
        assertFalse(offer.isShowing());
        until(() -> server.store.find("clinicalPoints", "code", "SJ-A-HOME-FIRSTBUY-RETURN") != null);

        // the recommend ad waits for its countdown, then shows once
        until(() -> shownDialog() != null && shownDialog() != offer);
        assertEquals("新病例：急性胸痛的鉴别诊断",
                ((TextView) shownDialog().findViewById(R.id.adContentTv)).getText().toString());
        assertNull("shown once", home.getViewModel().getMRecommendMsgData());
    }

    @Test
    public void theRecommendAdWaitsWhileTheOfferIsOpenAndShowsWhenItIsClosed() {
        HomeActivity home = enterFromQuestionBankTab();
        until(() -> shownDialog() != null && shownDialog().findViewById(R.id.adContentTv) != null);
        Dialog offer = shownDialog();
        // the recommend ad's countdown runs out while the offer is open
        until(() -> home.getViewModel().getCountdownMsf().getValue() == 1L);
        idle(2000);
        assertTrue(offer.isShowing());
        assertEquals(offer, shownDialog());
        nav.click(offer.findViewById(R.id.xImgv));
        until(() -> shownDialog() != null && shownDialog() != offer);
        assertEquals("新病例：急性胸痛的鉴别诊断",
                ((TextView) shownDialog().findViewById(R.id.adContentTv)).getText().toString());
    }

    @Test
    public void aUserWhoBoughtGetsNoFirstPurchaseOfferButStillTheRecommendAd() {
        // the seed's clinical user 3001 (13522222222) has an app account too, and bought here
        JsonObject user = new JsonObject();
        user.addProperty("id", "1099");
        user.addProperty("mobile", "13522222222");
        server.store.list("users").add(user);
        JsonObject clinical = new JsonObject();
        clinical.addProperty("clinicalUserId", "3001");
        clinical.addProperty("kind", "clinical");
        server.store.list("purchases").add(clinical);
        try {
            HomeActivity home = enterFromQuestionBankTab("13522222222");
            // The agent login must map this phone to clinical user 3001 before the dialog check.
            // The ad still shows, but the offer flag stays off and kvData holds no offer detail.
            until(() -> YddUserManager.getInstance().userId() == 3001);
            until(() -> shownDialog() != null);
            assertEquals("新病例：急性胸痛的鉴别诊断",
                    ((TextView) shownDialog().findViewById(R.id.adContentTv)).getText().toString());
            assertFalse("no offer", GlobalAction.INSTANCE.getHomeShowAd());
            assertNull(YddConfig.INSTANCE.getKvData().get("kvMsgDetailsAd"));
        } finally {
            server.store.list("purchases").remove(clinical);
            server.store.list("users").remove(user);
        }
    }

    @Test
    public void theMenuButtonOpensTheMenuTypeLayerAndATapOnItClosesIt() {
        HomeActivity home = enterFromQuestionBankTab();
        // the first-purchase offer, then the recommend ad, pop up over the home: closed first
        until(() -> shownDialog() != null);
        Dialog offer = shownDialog();
        nav.click(offer.findViewById(R.id.xImgv));
        until(() -> shownDialog() != null && shownDialog() != offer);
        nav.click(shownDialog().findViewById(R.id.xImgv));
        View menu = home.findViewById(R.id.menuTypeFl);
        View title = home.findViewById(R.id.titleBCl);
        assertEquals(View.GONE, menu.getVisibility());
        nav.click(home.findViewById(R.id.homeMenuImgv));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.INVISIBLE, title.getVisibility());
        // A down on the layer leaves it visible; only the up completes the tap that hides it and
        // brings the title back.
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void aPhoneTheAppDoesNotKnowOpensNothingLoggedIn() {
        // SHENGYUNLOGIN answers no phone: the home opens without a login
        loggedIn("13800000002");
        JsonObject u = server.store.find("users", "mobile", "13800000002");
        server.store.list("users").remove(u);
        try {
            JsonObject bank = new JsonObject();
            bank.addProperty("mobile", "13800000002");
            bank.addProperty("kind", "qbank");
            bank.addProperty("itemId", "701");
            server.store.list("purchases").add(bank);
            agreed();
            nav.launch();
            nav.click(nav.view("text"));
            until(() -> nav.current() instanceof MainActivity);
            nav.click(myBanks().getChildAt(0).findViewById(R.id.question_bank));
            until(() -> nav.current() instanceof HomeActivity);
            // There is no login answer to wait for, so the test runs half a second before
            // asserting the logged-out state and text.
            idle(500);
            assertFalse(YddUserManager.getInstance().userIsLogin());
            assertEquals("未登录", ((TextView) nav.view("homeUserTv")).getText().toString());
        } finally {
            server.store.list("users").add(u);
        }
    }
}
