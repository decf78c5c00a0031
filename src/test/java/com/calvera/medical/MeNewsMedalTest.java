/*
 * Opens the news list and the medal screen from the me tab and checks them against the fake
 * server's points and userMedals records. Medal rows are found by name in the grid, and each
 * medal's button text tells its state: its price, an exchange label, a wear label or worn. Points
 * are set and the user's medals cleared before each test. Some tests change them mid-flow to make
 * the server refuse.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvera.medical.fifth.InforDetailActivity;
import com.calvera.medical.fifth.MedalExchangeActivity;
import com.calvera.medical.fifth.ZxActivity;

import org.junit.Before;
import org.junit.Test;

/** News by category with an article's page, and medals: list, exchange for points, wear. */
public class MeNewsMedalTest extends AppTest {

    @Before
    public void noMedalsYet() {
        // User 1001 starts with 350 points and no medals, so the cheaper medal can be bought and
        // the 1000-point one cannot.
        server.store.find("points", "uid", "1001").addProperty("points", 350);
        server.store.list("userMedals").clear();
    }

    private void meTab() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        nav.click(nav.view("group5"));
    }

    @Test
    public void newsShowsACategorysArticlesAndAnArticlesPage() {
        meTab();
        nav.click(nav.view("fifth_zx"));
        until(() -> nav.current() instanceof ZxActivity);
        // The lookup can throw IllegalArgumentException before the list is in the layout, which
        // counts as not yet.
        until(() -> {
            try {
                return ((ListView) nav.view("lv_zixun")).getCount() == 2;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });
        ListView list = (ListView) nav.view("lv_zixun");
        // The first row's view is built straight from the adapter to read its title.
        assertEquals("2024年医师资格考试报名时间公布", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
        nav.clickRow(list, 1);
        until(() -> nav.current() instanceof InforDetailActivity);
        until(() -> "实践技能考试考点安排".equals(((TextView) nav.view("infor_title")).getText().toString()));
    }

    /**
     * Finds the grid cell whose name text matches and returns its button, or null when no laid-out
     * cell has that name.
     */
    private Button button(String name) {
        GridView grid = (GridView) nav.view("grid");
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                return grid.getChildAt(i).findViewById(R.id.dh);
            }
        }
        return null;
    }

    private void until(String medal, String shows) {
        // The null check keeps the poll from throwing while the grid is still empty.
        until(() -> button(medal) != null && shows.equals(button(medal).getText().toString()));
    }

    private void openMedals() {
        loggedIn("13800000001");
        meTab();
        nav.click(nav.view("fifth_medal"));
        until(() -> nav.current() instanceof MedalExchangeActivity);
    }

    @Test
    public void aMedalIsExchangedForPointsAndThenWorn() {
        openMedals();
        until("学习新星", "兑换");
        until("学霸之星", "1000积分兑换");
        nav.click(button("学习新星"));
        until("学习新星", "去穿戴");
        assertEquals("兑换成功", lastToast());
        // The exchange took 100 points: 350 before, 250 after.
        assertEquals(250, server.store.find("points", "uid", "1001").get("points").getAsInt());

        nav.click(button("学习新星"));
        until("学习新星", "已穿戴");
        assertEquals("穿戴成功", lastToast());
    }

    @Test
    public void theServerRefusesAnExchangeWithoutThePointsAndWearingWithoutTheMedal() {
        openMedals();
        until("刷题达人", "兑换");
        // Points drop to 50 after the list is shown, so the button still offers the exchange but
        // the server refuses, and the button goes back to the price.
        server.store.find("points", "uid", "1001").addProperty("points", 50);
        nav.click(button("刷题达人"));
        until("刷题达人", "300积分兑换");
        assertEquals("积分不足，兑换失败", lastToast());
        assertEquals(50, server.store.find("points", "uid", "1001").get("points").getAsInt());

        server.store.find("points", "uid", "1001").addProperty("points", 350);
        nav.back();
        nav.click(nav.view("fifth_medal"));
        until(() -> nav.current() instanceof MedalExchangeActivity);
        until("学习新星", "兑换");
        nav.click(button("学习新星"));
        until("学习新星", "去穿戴");
        // With the user's medals cleared the server no longer knows the medal is owned, so the
        // wear tap is refused and the button returns to exchange.
        server.store.list("userMedals").clear();
        nav.click(button("学习新星"));
        until("学习新星", "兑换");
        assertEquals("您还未拥有该勋章", lastToast());
    }
}
