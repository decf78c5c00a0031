/*
 * Tests the clinical settings screen, reached by logging out, logging in with the start screen's
 * tBtn and then starting SetActivity by intent. The five tabs share one screen and swap which
 * panels are visible. The tests check each panel's content from the store, the points recorded for
 * the agreement and privacy tabs, message and feedback details that open and close by tap, and the
 * logout confirmation. They also check what happens when the store's clinical sessions are
 * cleared, so the next request finds the login expired.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridenor.doctor.config.YddUserManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.pridenor.doctor.pages.home.HomeActivity;
import com.pridenor.doctor.pages.set.SetActivity;
import com.pridenor.doctor.pages.start.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The clinical part's settings (nothing in the app starts them: started by intent, after the
 * start screen's code login): the five tabs, message and feedback details, logout.
 */
public class ClinicalSetTest extends AppTest {

    private SetActivity settings() {
        YddUserManager.getInstance().logoutUser(false);
        nav.start(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        nav.click(nav.view("tBtn"));
        until(() -> YddUserManager.getInstance().userIsLogin());
        nav.start(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        return (SetActivity) nav.current();
    }

    /** The pull-to-refresh has finished and sprung back, so rows take taps again. */
    private boolean settled(String refresh) {
        // The check reads the layout's state rather than waiting a fixed time, so the wait ends as
        // soon as the layout is idle.
        return ((SmartRefreshLayout) nav.view(refresh)).getState() == RefreshState.None;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void theAccountAgreementAndPrivacyTabsShowTheirPanelsAndRecordTheirPoints() {
        SetActivity set = settings();
        assertEquals(View.VISIBLE, nav.view("accountCl").getVisibility());
        assertEquals("临床学员", text(nav.view("accountNameTv")));

        // Each tab shows its panel and hides the one before it; the agreement text arrives later
        // and is waited for.
        nav.click(nav.view("tab2Tv"));
        assertEquals(View.VISIBLE, nav.view("peopleCl").getVisibility());
        assertEquals(View.GONE, nav.view("accountCl").getVisibility());
        until(() -> text(nav.view("webTv")).equals("用户协议：使用本平台即表示同意本协议。"));

        nav.click(nav.view("tab3Tv"));
        assertEquals(View.VISIBLE, nav.view("priacyCl").getVisibility());
        assertEquals(View.GONE, nav.view("peopleCl").getVisibility());
        until(() -> text(nav.view("web2Tv")).equals("隐私政策：我们仅收集训练所需的信息。"));
        // The policy point is waited for, and the agreement point is then asserted directly.
        until(() -> server.store.find("clinicalPoints", "code", "SJ-A-HOME-CONFIG-POLICY") != null);
        assertNotNull(server.store.find("clinicalPoints", "code", "SJ-A-HOME-CONFIG-AGREEMENT"));
    }

    @Test
    public void theMessageCentreListsThePublishedNoticesAndOpensOneInDetail() {
        settings();
        nav.click(nav.view("tab4Tv"));
        assertEquals(View.VISIBLE, nav.view("msgCl").getVisibility());
        RecyclerView rv = (RecyclerView) nav.view("msgRv");
        // Waits for two items in the adapter, two bound rows and an idle refresh layout before row
        // 1 is tapped.
        until(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2 && settled("msgSrl"));
        nav.click(rv.getChildAt(1));
        // The detail panel shows while msgBfl is gone; tapping the detail panel closes it and
        // brings msgBfl back.
        assertEquals(View.VISIBLE, nav.view("msgDetailsCl").getVisibility());
        assertEquals(View.GONE, nav.view("msgBfl").getVisibility());
        assertEquals("活动通知", text(nav.view("msgTitleTv")));
        assertEquals("本周末开放模拟考核。", text(nav.view("msgHiTv")));
        nav.click(nav.view("msgDetailsCl"));
        assertEquals(View.VISIBLE, nav.view("msgBfl").getVisibility());
    }

    @Test
    public void feedbackShowsItsReplyAndHidesTheReplyIconWhenThereIsNone() {
        settings();
        nav.click(nav.view("tab5Tv"));
        RecyclerView rv = (RecyclerView) nav.view("fiveRv");
        until(() -> rv.getChildCount() == 2 && settled("fiveSrl"));
        nav.click(rv.getChildAt(0));
        assertEquals(View.VISIBLE, nav.view("detailsCl").getVisibility());
        assertEquals("病例加载较慢", text(nav.view("userTv")));
        assertEquals("已优化加载速度，感谢反馈", text(nav.view("hiTv")));
        // A feedback with a reply shows the reply icon. The second feedback has an empty reply,
        // and its icon turns INVISIBLE, so it keeps its space.
        assertEquals(View.VISIBLE, nav.view("msgHiImgv").getVisibility());

        nav.click(nav.view("detailsCl"));
        nav.click(rv.getChildAt(1));
        assertEquals("希望增加儿科病例", text(nav.view("userTv")));
        assertEquals("", text(nav.view("hiTv")));
        assertEquals(View.INVISIBLE, nav.view("msgHiImgv").getVisibility());
    }

    @Test
    public void logoutAsksFirstAndOnlyTheConfirmationLogsOutAndCloses() {
        SetActivity set = settings();
        nav.click(nav.view("logoutTv"));
        Dialog ask = shownDialog();
        assertNotNull(ask);
        // twoTv closes the dialog without logging out; oneTv is the confirmation that logs out and
        // finishes the screen.
        nav.click(ask.findViewById(R.id.twoTv));
        assertFalse(ask.isShowing());
        assertTrue(YddUserManager.getInstance().userIsLogin());

        // Half a second passes before the second tap on logoutTv, keeping the two taps apart.
        idle(600);
        nav.click(nav.view("logoutTv"));
        nav.click(shownDialog().findViewById(R.id.oneTv));
        assertFalse(YddUserManager.getInstance().userIsLogin());
        assertTrue(set.isFinishing() || set.isDestroyed());
    }

    @Test
    public void anExpiredLoginEndsTheSessionOnTheHome() {
        YddUserManager.getInstance().logoutUser(false);
        nav.start(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        // t3Btn logs in and opens the clinical home. The user text must change from the logged-out
        // text before the settings screen is started over it.
        nav.click(nav.view("t3Btn"));
        until(() -> nav.current() instanceof HomeActivity && YddUserManager.getInstance().userIsLogin());
        TextView user = (TextView) nav.view("homeUserTv");
        until(() -> !"未登录".equals(text(user)));
        nav.start(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        // Clearing the store's sessions leaves the server with no session for this login. The next
        // request, from tab 4, gets the expired-login answer, which is shown as a toast, and the
        // client logs out.
        server.store.list("clinicalSessions").clear();
        nav.click(nav.view("tab4Tv"));
        until(() -> "登录已过期".equals(lastToast()));
        assertFalse(YddUserManager.getInstance().userIsLogin());
        // Back returns to the home, which now shows the logged-out user text.
        nav.back();
        assertTrue(nav.current() instanceof HomeActivity);
        assertEquals("未登录", text(nav.view("homeUserTv")));
    }

    @Test
    public void anExpiredLoginShowsTheServersMessageInsteadOfMessages() {
        settings();
        server.store.list("clinicalSessions").clear();
        nav.click(nav.view("tab4Tv"));
        until(() -> "登录已过期".equals(lastToast()));
        // No message rows are bound, because the expired-login answer came back in place of the
        // message list.
        assertEquals(0, ((RecyclerView) nav.view("msgRv")).getChildCount());
    }
}
