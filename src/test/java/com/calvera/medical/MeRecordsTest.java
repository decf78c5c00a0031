/*
 * Opens the me tab's parcel, order and review screens and checks their lists against the fake
 * server's records. Where a screen needs a user, a test logs in with a phone first. It then polls
 * until the RecyclerView rows or adapter counts reach the expected numbers, since the data arrives
 * asynchronously. texts flattens a view's texts so rows can be checked by content. One test edits
 * the server's evaluation record mid-flow to make a submit fail, and one checks the refusal
 * without a login.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.MyorderPackage.MyOrderActivity;
import com.calvera.medical.TeacherEvaluate.MyReviewActivity;
import com.calvera.medical.TeacherEvaluate.TeacherEvaluateActivity;
import com.calvera.medical.express.ExpressActivity;
import com.calvera.medical.express.ExpressTrailActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

/** The me tab's records: parcels and their trails, orders, reviews. */
public class MeRecordsTest extends AppTest {

    private void meTab() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        nav.click(nav.view("group5"));
    }

    @Test
    public void theParcelsOfThePhoneAndARecentOnesTrailComeFromTheServer() {
        loggedIn("13800000001");
        meTab();
        nav.click(nav.view("fifth_express"));
        until(() -> nav.current() instanceof ExpressActivity);
        RecyclerView list = (RecyclerView) nav.view("express_recyclerview");
        // The logged-in phone has two parcels, and the first row is the recent one.
        until(() -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("SF1000000011"));

        // The second parcel is older than three months, so tapping it only shows a toast and opens
        // nothing.
        nav.click(nav.row(list, 1).findViewById(R.id.my_surfaceView));
        assertEquals("不支持查看3个月之前的快递信息!", lastToast());

        nav.click(nav.row(list, 0).findViewById(R.id.my_surfaceView));
        until(() -> nav.current() instanceof ExpressTrailActivity);
        RecyclerView trail = (RecyclerView) nav.view("My_express_recycler");
        until(() -> trail.getChildCount() == 3);
        assertTrue(texts(trail).contains("已签收"));
        // Opening the trail makes the server mark parcel 11 as read.
        until(() -> "已读".equals(server.store.find("parcels", "id", "11").get("isread").getAsString()));
    }

    @Test
    public void ordersComeTenAPageAndAUserWithoutOrdersSeesTheEmptyView() {
        // Twelve orders for user 1001, even ids on course 501 and odd ids on 502, so the list
        // needs two pages: 10, then 2.
        for (int i = 1; i <= 12; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i);
            o.addProperty("uid", "1001");
            o.addProperty("courseId", i % 2 == 0 ? "501" : "502");
            o.addProperty("orderStatus", 0);
            o.addProperty("prices", "980");
            o.addProperty("time", "2024-06-" + (10 + i));
            server.store.list("orders").add(o);
        }
        loggedIn("13800000001");
        meTab();
        nav.click(nav.view("fifth_order"));
        until(() -> nav.current() instanceof MyOrderActivity);
        RecyclerView list = (RecyclerView) nav.view("My_order_recyclerview");
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) nav.view("refresh_layout")).autoLoadMore();
        until(() -> list.getAdapter().getItemCount() == 12);

        server.store.list("orders").clear();
        // Closing every screen and taking a fresh Navigator starts the second user from the
        // launcher with nothing of the first user's screens left.
        nav.closeAll();
        nav = new Navigator();
        loggedIn("13800000002");
        meTab();
        nav.click(nav.view("fifth_order"));
        until(() -> nav.current() instanceof MyOrderActivity);
        until(() -> nav.view("empty_layout").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nav.view("My_order_recyclerview").getVisibility());
    }

    @Test
    public void reviewsShowTheLessonsToEvaluateAndTheEvaluatedOnes() {
        loggedIn("13800000001");
        meTab();
        nav.click(nav.view("fifth_review"));
        until(() -> nav.current() instanceof MyReviewActivity);
        RecyclerView pending = (RecyclerView) nav.view("ip_recyclerview");
        until(() -> pending.getChildCount() == 1);
        assertTrue(texts(pending), texts(pending).contains("第一讲 心血管系统"));
        nav.tap("已评价");
        // The evaluated list is looked up inside the poll, because it may not be in the layout
        // until the tab has switched.
        until(() -> {
            RecyclerView done = (RecyclerView) nav.view("vi_recyclerview");
            return done != null && done.getChildCount() == 1;
        });
        assertTrue(texts(nav.view("vi_recyclerview")).contains("讲得很清楚"));
        for (String text : new String[]{"非常满意", "讲课速度：4星 专业能力：5星 敬业程度：5星", "讲课感受：认真"}) {
            nav.shown(text);
        }
    }

    @Test
    public void aRatingTheServerRefusesIsShownAsAFailure() {
        loggedIn("13800000001");
        meTab();
        nav.click(nav.view("fifth_review"));
        RecyclerView pending = (RecyclerView) nav.view("ip_recyclerview");
        until(() -> pending.getChildCount() == 1);
        nav.click(pending.getChildAt(0).findViewById(R.id.btn_evaluate));
        until(() -> nav.current() instanceof TeacherEvaluateActivity);
        Activity page = nav.current();
        // the lesson is rated elsewhere meanwhile
        server.store.find("evaluations", "chapterId", "7011").addProperty("status", "yes");
        nav.click(page.findViewById(R.id.ratingBar));
        nav.click(page.findViewById(R.id.submit_linear));
        // The server refuses the rating because the record is already evaluated, and the page
        // stays open rather than finishing.
        until(() -> "该课程已评价".equals(lastToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void reviewsNeedALogin() {
        // With no loggedIn call the screen refuses with an expired-login toast and goes back to
        // the main screen.
        meTab();
        nav.click(nav.view("fifth_review"));
        assertEquals("登录已过期，请重新登录", lastToast());
        until(() -> nav.current() instanceof MainActivity);
    }

    /**
     * Collects, depth first, the text of every TextView under the view, each followed by "|"; a
     * row with a title and a price gives "title|price|", and a view with no texts gives "".
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(texts(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
