/*
 * Tests the sales page, started directly by intent. Its skills dialog loads two items and a price.
 * Buying is refused until a skill is chosen, and then fails at payment without adding a purchase.
 * The page's second button opens HomeActivity with the logged-in phone number.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.ShengYunBuy.ShengYunActivity;
import com.pridenor.doctor.pages.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The clinical skills' sales page (nothing in the app starts it): skills on sale, payment refused, entry. */
public class ShengYunTest extends AppTest {

    @Test
    public void theSkillsShowPaymentIsRefusedAndTheEntryOpensTheClinicalPart() {
        loggedIn("13800000001");
        agreed();
        nav.start(new Intent(RuntimeEnvironment.getApplication(), ShengYunActivity.class));
        Activity a = nav.current();
        nav.click(a.findViewById(R.id.shengYun_button1));
        // The first button opens a dialog holding the skills list. The test waits for the dialog,
        // then for the list's two items.
        until(() -> shownDialog() != null);
        Dialog d = shownDialog();
        RecyclerView skills = d.findViewById(R.id.sheng_yun_list);
        until(() -> skills.getAdapter().getItemCount() == 2);
        assertEquals("698", ((android.widget.TextView) d.findViewById(R.id.text_money)).getText().toString());

        // Buying with nothing selected only shows a toast.
        nav.click(d.findViewById(R.id.shengYun_button2));
        assertEquals("请先选择购买科目", lastToast());
        // The view holder at position 1 may not exist until layout, so the test waits for it
        // before tapping that skill.
        until(() -> skills.findViewHolderForAdapterPosition(1) != null);
        nav.click(skills.findViewHolderForAdapterPosition(1).itemView);
        nav.click(d.findViewById(R.id.shengYun_button2));
        until(() -> "支付失败：暂不支持支付".equals(lastToast()));
        // The failed payment leaves the purchases store empty.
        assertTrue(server.store.list("purchases").isEmpty());

        // After a tap on the dialog's shengYun_button1, the page's own shengYun_button2 opens
        // HomeActivity, passing the phone number used to log in.
        nav.click(d.findViewById(R.id.shengYun_button1));
        nav.click(a.findViewById(R.id.shengYun_button2));
        until(() -> nav.current() instanceof HomeActivity);
        assertEquals("13800000001", nav.current().getIntent().getStringExtra("phoneNumber"));
    }
}
