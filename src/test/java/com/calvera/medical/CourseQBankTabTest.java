/*
 * Tests tab 4's question-bank page, which qbankPage reaches by launching, switching to tab 4 and
 * selecting the second tab of its TabLayout. Purchases of kind "qbank", added through open(),
 * decide which banks are listed as the user's; the other banks appear as recommended. The @Before
 * clears purchases, so banks are opened only where a test adds them.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.questionbank.NewQuestionBankActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;

/** Tab 4's question-bank page: the user's banks, the others, and where a row leads. */
public class CourseQBankTabTest extends AppTest {

    private MainActivity qbankPage() {
        loggedIn("13800000001");
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        MainActivity main = (MainActivity) nav.current();
        nav.click(main.findViewById(R.id.group4));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        nav.click(tabs.getTabAt(1).view);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The tab tap starts a scroll of the pager; waiting until its scroll offset equals one
        // page width means page 1 is fully in place before its lists are read.
        until(() -> pager.getScrollX() == pager.getWidth());
        return main;
    }

    @Before
    public void nothingOpened() {
        server.store.list("purchases").clear();
    }

    private static void open(String uid, String bankId) {
        JsonObject b = new JsonObject();
        b.addProperty("uid", uid);
        b.addProperty("kind", "qbank");
        b.addProperty("itemId", bankId);
        server.store.list("purchases").add(b);
    }

    private static View row(RecyclerView rv, int i) {
        // findViewByPosition returns null for a row that is not laid out, so callers first wait
        // until the adapter holds the rows.
        return rv.getLayoutManager().findViewByPosition(i).findViewById(R.id.question_bank);
    }

    @Test
    public void withoutOpenedBanksAllAreRecommendedAndMoreOpensTheBankList() {
        MainActivity main = qbankPage();
        RecyclerView others = main.findViewById(R.id.ff_Recommended_questionBank);
        // With no bank opened, every bank from both store lists is recommended, so the expected
        // count is their sum.
        int banks = server.store.list("questionBanks").size() + server.store.list("qbanks").size();
        until(() -> others.getAdapter() != null && others.getAdapter().getItemCount() == banks);
        nav.click(main.findViewById(R.id.item_more));
        until(() -> nav.current() instanceof NewQuestionBankActivity);
    }

    @Test
    public void aRecommendedBankShowsItsNameAndQuestionCount() {
        MainActivity main = qbankPage();
        RecyclerView others = main.findViewById(R.id.ff_Recommended_questionBank);
        until(() -> others.getChildCount() > 0);
        View first = others.getLayoutManager().findViewByPosition(0);
        assertEquals("临床执业医师题库", ((TextView) first.findViewById(R.id.irp_title)).getText().toString());
        assertEquals("题量3600", ((TextView) first.findViewById(R.id.item_reds)).getText().toString());
    }

    @Test
    public void anOpenedBankRowOpensItsPageOrRefusesTheMiniProgramWithoutWeChat() {
        open("1001", "601");
        open("1001", "602");
        MainActivity main = qbankPage();
        RecyclerView mine = main.findViewById(R.id.recy_myquestionbank);
        // both loads (the page's first and the tab's refresh) are in: a later one would replace the rows under the tap
        until(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 2
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);

        // The second opened bank, 602, is refused with the WeChat toast as soon as it is tapped,
        // so the toast is asserted without waiting; the first bank, 601, opens its page in
        // ZbActivity.
        nav.click(row(mine, 1));
        assertEquals("您未安装微信", lastToast());
        nav.click(row(mine, 0));
        until(() -> nav.current() instanceof ZbActivity);
        assertTrue(nav.current().getIntent().getStringExtra("urll").endsWith("appapi/qbank/601"));
    }
}
