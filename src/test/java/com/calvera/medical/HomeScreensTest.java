/*
 * Follows the history and question-bank entries on the home tab of a logged-in user into their
 * screens, checking both the UI and the stub server's store. Every screen is opened by clicking a
 * view on the same MainActivity. rows() and clickRow() poll the adapter count and the view holder,
 * so each tap lands only after the data is bound. The history test shows that clearing one record
 * type deletes only that type on the server. The purchased-bank test adds a purchase after the
 * screen has loaded and relies on the refresh button to fetch it.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.main.HistoryActivity;
import com.calvera.medical.main.QuestionBankMoreActivity;
import com.calvera.medical.main.QuestionBankTypeMoreActivity;
import com.calvera.medical.main.QuestionbankpurchasedActivity;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.torlevo.TorlevoPlayerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The screens the home tab's entries open: watch records and the question-bank shelves. */
public class HomeScreensTest extends AppTest {

    private MainActivity home() {
        agreed();
        loggedIn("13800000001");
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        return (MainActivity) nav.current();
    }

    /**
     * Returns zero while no adapter is set, so until() can poll a list before its first response.
     */
    private static int rows(android.app.Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    /**
     * A view holder exists only once the data has arrived and layout has placed the row, so this
     * waits for both before tapping the whole item view.
     */
    private void clickRow(RecyclerView r, int position) {
        until(() -> r.findViewHolderForAdapterPosition(position) != null);
        nav.click(r.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void historyShowsRecordsByTypeOpensARowAndClearsATypeAfterConfirming() {
        MainActivity main = home();
        nav.click(main.findViewById(R.id.iv_historicalrecords));
        HistoryActivity history = (HistoryActivity) nav.current();
        // The current and earlier video lists must each hold one row before any tap.
        until(() -> rows(history, R.id.recy_now) == 1 && rows(history, R.id.recy_last) == 1);

        clickRow(history.findViewById(R.id.recy_now), 0);
        assertEquals(TorlevoPlayerActivity.class, nav.current().getClass());
        assertEquals("心力衰竭", nav.current().getIntent().getStringExtra("name"));
        // Back returns to the same HistoryActivity instance, and the following steps keep working
        // on it.
        nav.back();
        until(() -> nav.current() == history);

        // lin_zb switches to live records. Their row opens ZbActivity with a room URL built from
        // the server's base URL.
        nav.click(history.findViewById(R.id.lin_zb));
        until(() -> rows(history, R.id.recy_zbonow) == 1);
        clickRow(history.findViewById(R.id.recy_zbonow), 0);
        assertEquals(ZbActivity.class, nav.current().getClass());
        assertEquals(server.baseUrl() + "appapi/live?roomNo=7001", nav.current().getIntent().getStringExtra("urll"));
        // The web screen is finished directly, and settle() lets the return to history complete
        // before the next click.
        nav.current().finish();
        nav.settle();

        // back on videos: clearing asks first, then deletes only the video records
        nav.click(history.findViewById(R.id.lin_video));
        until(() -> rows(history, R.id.recy_now) == 1);
        // Clearing asks first: while the dialog is open the store still holds both pack records,
        // and only the positive button deletes them.
        nav.click(history.findViewById(R.id.tv_empty));
        android.app.Dialog confirm = shownDialog();
        assertEquals(2, server.store.filter("records", "type", "pack").size());
        nav.click(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> rows(history, R.id.recy_now) == 0);
        assertEquals("删除成功！", lastToast());
        assertEquals(0, server.store.filter("records", "type", "pack").size());
        // The single zbo record survives, which shows the delete is limited to the type on
        // display.
        assertEquals(1, server.store.filter("records", "type", "zbo").size());
    }

    @Test
    public void bankTypesLeadToTheirBanksWhichOpenTheirPage() {
        MainActivity main = home();
        nav.click(main.findViewById(R.id.tk_all));
        QuestionBankTypeMoreActivity types = (QuestionBankTypeMoreActivity) nav.current();
        until(() -> rows(types, R.id.recy) == 2);
        android.widget.ImageView image = nav.row((RecyclerView) types.findViewById(R.id.recy), 1).findViewById(R.id.img);
        // Waits until row 1's image has replaced the R.mipmap.load placeholder, so image loading
        // has finished before the list is tapped.
        until(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.load);
        clickRow(types.findViewById(R.id.recy), 0);
        QuestionBankMoreActivity banks = (QuestionBankMoreActivity) nav.current();
        // Row 0 passes its name as the category extra. The banks screen then lists two banks, and
        // row 1 opens its page by id 3002.
        assertEquals("执业医师", banks.getIntent().getStringExtra("category"));
        until(() -> rows(banks, R.id.recy) == 2);
        clickRow(banks.findViewById(R.id.recy), 1);
        assertEquals(ZbActivity.class, nav.current().getClass());
        assertEquals(server.baseUrl() + "appapi/bank?id=3002", nav.current().getIntent().getStringExtra("urll"));
    }

    @Test
    public void purchasedBanksAreEmptyUntilBoughtAndRefreshSyncsThem() {
        MainActivity main = home();
        nav.click(main.findViewById(R.id.tk_all));
        nav.click(nav.view("tv_opened"));
        QuestionbankpurchasedActivity bought = (QuestionbankpurchasedActivity) nav.current();
        // With no bank purchase, the lin_notilist empty panel is shown.
        until(() -> bought.findViewById(R.id.lin_notilist).getVisibility() == View.VISIBLE);

        JsonObject p = new JsonObject();
        p.addProperty("uid", "1001");
        p.addProperty("kind", "bank");
        p.addProperty("itemId", "3003");
        // The purchase is added after the screen has loaded, so only iv_reload can bring it in.
        // The toast then reports the synced count, here 1, and the empty panel hides.
        server.store.list("purchases").add(p);
        nav.click(bought.findViewById(R.id.iv_reload));
        until(() -> rows(bought, R.id.recy) == 1 && lastToast() != null);
        assertEquals("已同步1个题库", lastToast());
        assertEquals(View.GONE, bought.findViewById(R.id.lin_notilist).getVisibility());
        clickRow(bought.findViewById(R.id.recy), 0);
        assertEquals(server.baseUrl() + "appapi/bank?id=3003", nav.current().getIntent().getStringExtra("urll"));
    }
}
