/*
 * Tests the choice dialog shown on the main screen's second tab for a user holding a purchase of
 * the kind seeded here. openDialog seeds the store, agrees, logs in, launches the app, passes its
 * first screen and opens the tab. choose then clicks a list row followed by the dialog's
 * btn_cancel view. Each test checks what one row type does: the page row opens a web screen, while
 * the applet row shows a toast and leaves MainActivity on top.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.RedLizardSwitch.ReadLizardDialog;
import com.calvera.medical.main.ZbActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The HongXi VIP's choice dialog (RedLizardSwitch.ReadLizardDialog) on the question-bank tab: each
 * choice by its type.
 */
public class AnsweringVipChoiceTest extends AppTest {

    private ReadLizardDialog openDialog() {
        // Seeding runs only when the store holds no purchase for this number, so a store that
        // already has one gets no duplicate rows.
        if (server.store.find("purchases", "mobile", "13800000001") == null) {
            JsonObject vip = new JsonObject();
            vip.addProperty("mobile", "13800000001");
            vip.addProperty("kind", "hongxi");
            server.store.list("purchases").add(vip);
            JsonObject applet = new JsonObject();
            applet.addProperty("name", "红蜥刷题小程序");
            applet.addProperty("logo", "appapi/img?c=1E88E5");
            applet.addProperty("type", "applet");
            applet.addProperty("url", "");
            applet.addProperty("appid", "wx0001");
            applet.addProperty("original", "gh_0001");
            server.store.list("hongxiExams").add(applet);
        }
        agreed();
        loggedIn("13800000001");
        // The launch starts on the launcher screen. Clicking its text view leads on, and the wait
        // for MainActivity comes before the tab view group2 is clicked.
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        nav.click(nav.view("group2"));
        until(() -> shownDialog() instanceof ReadLizardDialog);
        return (ReadLizardDialog) shownDialog();
    }

    private void choose(ReadLizardDialog d, int position) {
        RecyclerView list = d.findViewById(R.id.read_recycler);
        // The wait covers an adapter that is not set yet or does not yet hold the requested
        // position.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        nav.click(nav.row(list, position));
        nav.click(d.findViewById(R.id.btn_cancel));
    }

    @Test
    public void theH5ChoiceOpensItsPage() throws Exception {
        ReadLizardDialog d = openDialog();
        // Row 1 is the page choice. Its URL reaches ZbActivity in the urll extra, and the served
        // page's title is checked.
        choose(d, 1);
        assertTrue(nav.current() instanceof ZbActivity);
        String page = nav.current().getIntent().getStringExtra("urll");
        assertEquals(server.baseUrl() + "appapi/hongxi/h5", page);
        assertEquals("临床助理医师题库", WebPages.read(page).title());
        assertFalse(d.isShowing());
    }

    @Test
    public void theAppletChoiceGoesToWeChatWhichIsAbsentSoNothingOpens() {
        ReadLizardDialog d = openDialog();
        // Row 2 is the seeded applet. No app is present to open it, so only the toast shows and
        // MainActivity stays current.
        choose(d, 2);
        assertTrue(ShadowToast.showedToast("正在打开小程序: 红蜥刷题小程序"));
        assertFalse(d.isShowing());
        assertTrue(nav.current() instanceof MainActivity);
    }
}
