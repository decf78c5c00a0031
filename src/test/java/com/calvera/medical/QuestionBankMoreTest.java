/*
 * Tests the bank browser reached from tab 4's "more": its type and subject lists that lead to a
 * bank's web page, its search, and its list of opened banks. Each test starts through openMore,
 * which seeds a purchase in the test server's store so the "my question banks" section has
 * something to show, logs in, walks from the launcher to tab 4 and taps "more". Picking a bank
 * ends in ZbActivity, and openedUrl checks the address it was handed against the server's base
 * URL. A purchase added inside a test is removed in a finally block, so it does not outlive that
 * test.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.main.QuestionbankpurchasedActivity;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.questionbank.NewQuestionBankActivity;
import com.calvera.medical.questionbank.SearchQuestion;
import com.calvera.medical.questionbank.SubjectsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** questionbank.NewQuestionBankActivity, from tab 4's "my question banks" more. */
public class QuestionBankMoreTest extends QuestionBankBase {

    /** The user has opened a bank, so tab 4's "my question banks" shows with its "more". */
    private Activity openMore() {
        // The seed is added only when no purchase of kind qbank exists yet, so a second call does
        // not add a duplicate row to the store.
        if (server.store.find("purchases", "kind", "qbank") == null) {
            JsonObject bank = new JsonObject();
            bank.addProperty("uid", "1001");
            bank.addProperty("kind", "qbank");
            bank.addProperty("itemId", "701");
            server.store.list("purchases").add(bank);
        }
        // Login and agreement are set before nav.launch, so the app already has them when it
        // starts.
        loggedIn("13800000001");
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        nav.click(nav.view("group4"));
        nav.tap("我的题库");
        // The "more" item appears only after the my-banks section has loaded, so the wait is on
        // isShown and not merely on the view existing.
        until(() -> nav.view("item_more").isShown());
        nav.click(nav.view("item_more"));
        assertTrue(nav.current() instanceof NewQuestionBankActivity);
        return nav.current();
    }

    /**
     * ZbActivity gets the page address in the "urll" extra, and the path is relative to the test
     * server's base, e.g. appapi/zkzx/7001 for the first bank of the first type.
     */
    private void openedUrl(String path) {
        until(() -> nav.current() instanceof ZbActivity);
        assertEquals(server.baseUrl() + path, nav.current().getIntent().getStringExtra("urll"));
    }

    @Test
    public void typesAndSubjectsLeadToABanksPage() {
        Activity more = openMore();
        // The left list holds the bank groups. A row of the right list carries its own nested type
        // list (qra_class_list), so row 0 of that nested list is the first type of the first
        // group.
        View left = row(more.findViewById(R.id.question_back_left), 0);
        assertEquals("医师资格", text(left, R.id.question_text_left));
        View group = row(more.findViewById(R.id.question_back_right), 0);
        View type = row(group.findViewById(R.id.qra_class_list), 0);
        assertEquals("临床执业医师", text(type, R.id.right_name));
        nav.click(type.findViewById(R.id.irc_linear));

        assertTrue(nav.current() instanceof SubjectsActivity);
        assertEquals("临床执业医师", text(nav.current().getWindow().getDecorView(), R.id.as_TextView));
        RecyclerView banks = nav.current().findViewById(R.id.as_recycler);
        // The subjects page lists the banks of the chosen type, and the server serves two for it.
        assertEquals(2, banks.getAdapter().getItemCount());
        View bank = row(banks, 0);
        assertEquals("临床执业医师精选题库", text(bank, R.id.ac_front_name));
        nav.click(bank.findViewById(R.id.ac_sublinear));
        // A bank opens as a web page, so the check is on the URL handed to ZbActivity.
        openedUrl("appapi/zkzx/7001");
    }

    @Test
    public void searchRefusesEmptyInputAndListsTheMatchingBanks() {
        Activity more = openMore();
        nav.click(more.findViewById(R.id.question_image));
        // With the field empty, the search button only shows a toast, and the screen stays where
        // it is.
        assertEquals("还没输入任何搜索内容！", lastToast());
        assertTrue(nav.current() instanceof NewQuestionBankActivity);

        ((EditText) more.findViewById(R.id.aqb_edit)).setText("护士");
        nav.click(more.findViewById(R.id.question_image));
        until(() -> nav.current() instanceof SearchQuestion);
        RecyclerView found = nav.current().findViewById(R.id.search_recycler);
        // Exactly one bank matches this query, and its row name contains the matched bank's title.
        assertEquals(1, found.getAdapter().getItemCount());
        View r = row(found, 0);
        assertTrue(text(r, R.id.is_front_name).contains("护士执业资格题库"));
        nav.click(r.findViewById(R.id.is_search_linear));
        openedUrl("appapi/zkzx/7004");

        // Two backs leave the bank page and the results page, returning to the bank browser so its
        // field can be reused.
        nav.back();
        nav.back();
        ((EditText) more.findViewById(R.id.aqb_edit)).setText("牙科");
        nav.click(more.findViewById(R.id.question_image));
        until(() -> nav.current() instanceof SearchQuestion);
        // A query with no match still opens the results page, which then shows the empty-result
        // toast.
        assertEquals("您搜索的内容为空！", lastToast());
    }

    @Test
    public void openedBanksListWhatTheUserBought() {
        Activity more = openMore();
        // The seeded purchase has kind qbank, yet this list shows its empty view lin_notilist, so
        // that purchase does not count here.
        nav.click(more.findViewById(R.id.tv_opened_question));
        assertTrue(nav.current() instanceof QuestionbankpurchasedActivity);
        until(() -> nav.current().findViewById(R.id.lin_notilist).getVisibility() == View.VISIBLE);
        nav.back();

        JsonObject bought = new JsonObject();
        bought.addProperty("uid", "1001");
        // A purchase of kind questionbank with item 7003 does appear in the list, and its row
        // leads to bank 7003's page.
        bought.addProperty("kind", "questionbank");
        bought.addProperty("itemId", "7003");
        server.store.list("purchases").add(bought);
        // The finally block takes the purchase out of the store even when an assertion fails.
        try {
            nav.click(more.findViewById(R.id.tv_opened_question));
            RecyclerView list = nav.current().findViewById(R.id.recy);
            nav.click(row(list, 0));
            openedUrl("appapi/zkzx/7003");
        } finally {
            server.store.list("purchases").remove(bought);
        }
    }
}
