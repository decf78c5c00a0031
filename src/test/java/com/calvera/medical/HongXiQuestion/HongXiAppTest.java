package com.calvera.medical.HongXiQuestion;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.AppTest;
import com.calvera.medical.HongXiQuestion.Entry.Entrance.HongxiQuestionBankActivity;
import com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity;
import com.calvera.medical.MainActivity;
import com.calvera.medical.R;
import com.calvera.medical.RedLizardSwitch.ReadLizardDialog;
import com.calvera.medical.server.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

/** The way into the HongXi question bank as a user takes it, and finding what its screens show. */
public abstract class HongXiAppTest extends AppTest {
    protected static final String USER = "13800000001";

    /**
     * Robolectric's stand-in view animation fails on a dialog's decor view (its parent is no
     * View), which the app's LoadingDialog animates; the real animation code runs fine.
     */
    @Before
    public void realViewAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    /** Each test starts from the seed's question bank: no answers, records, marks or VIP. */
    @Before
    public void freshBank() {
        Store seed = Store.seeded();
        for (String list : new String[]{"hongxiProblemAnswers", "hongxiPapers", "hongxiAnswers", "hongxiRecords",
                "hongxiVip", "hongxiUsed", "hongxiCollects", "hongxiCuts"}) {
            server.store.list(list).clear();
            server.store.list(list).addAll(seed.list(list));
        }
    }

    @After
    public void shadowViewAnimations() {
        ShadowView.setUseRealViewAnimations(false);
    }

    /** Logged in with the bank bought: launcher, tab 2, the VIP dialog's app choice. */
    protected HongxiQuestionBankActivity openBankChooser() {
        return openBankChooser(USER);
    }

    protected HongxiQuestionBankActivity openBankChooser(String mobile) {
        agreed();
        loggedIn(mobile);
        if (server.store.find("purchases", "mobile", mobile) == null) {
            JsonObject vip = new JsonObject();
            vip.addProperty("mobile", mobile);
            vip.addProperty("kind", "hongxi");
            server.store.list("purchases").add(vip);
        }
        nav.launch();
        click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        click(nav.view("group2"));
        until(() -> lizardDialog() != null);
        Dialog lizard = lizardDialog();
        RecyclerView exams = lizard.findViewById(R.id.read_recycler);
        until(() -> exams.getChildCount() > 0 && exams.getChildAdapterPosition(exams.getChildAt(0)) == 0);
        click(exams.getChildAt(0));
        click(lizard.findViewById(R.id.btn_cancel));
        until(() -> nav.current() instanceof HongxiQuestionBankActivity);
        return (HongxiQuestionBankActivity) nav.current();
    }

    private static Dialog lizardDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ReadLizardDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** Chooses the exam and subject (answering the questionnaire when asked) and enters the bank. */
    protected HmePageActivity enterBank(String exam, String subject) {
        Activity bank = openBankChooser();
        clickItem(bank, R.id.hongxi_entry_rv, exam);
        clickItem(bank, R.id.hongxi_sub_rv, subject);
        if (bank.findViewById(R.id.hongxi_problem_title).getVisibility() == View.VISIBLE) {
            answerQuestionnaire(bank);
        }
        click(bank.findViewById(R.id.hongxi_bank_confirm));
        until(() -> nav.current() instanceof HmePageActivity);
        return (HmePageActivity) nav.current();
    }

    protected HmePageActivity enterBank() {
        return enterBank("临床执业医师", "临床执业医师");
    }

    protected void answerQuestionnaire(Activity bank) {
        RecyclerView problems = bank.findViewById(R.id.hongxi_problem_rv);
        until(() -> problems.getChildCount() == 3);
        click(text(problems.getChildAt(0), "第一次"));
        click(text(problems.getChildAt(1), "内科学"));
        click(text(problems.getChildAt(1), "外科学"));
        click(text(problems.getChildAt(2), "点击选择考试地点"));
        Dialog region = shownDialog();
        View root = region.getWindow().getDecorView();
        click(text(root, "广东省"));
        click(text(root, "深圳市"));
        click(text(root, "南山区"));
    }

    /** Taps the row of a RecyclerView that shows the text. */
    protected void clickItem(Activity a, int recyclerId, String label) {
        RecyclerView rv = a.findViewById(recyclerId);
        until(() -> find(rv, label) != null);
        View row = find(rv, label);
        while (row.getParent() != rv) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** The view showing exactly this text (the first in tree order), waiting for it. */
    protected TextView text(View root, String label) {
        until(() -> find(root, label) != null);
        return find(root, label);
    }

    protected TextView text(String label) {
        return text(nav.current().getWindow().getDecorView(), label);
    }

    /** The first view whose text contains the part, or null. */
    protected static TextView find(View root, String label) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        for (TextView t : all) {
            if (t.getText().toString().equals(label) && t.isShown()) {
                return t;
            }
        }
        return null;
    }

    protected static TextView containing(View root, String part) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        for (TextView t : all) {
            if (t.getText().toString().contains(part) && t.isShown()) {
                return t;
            }
        }
        return null;
    }

    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The user waits while a loading spinner covers the screen. */
    protected void loaded() {
        until(() -> !(nav.dialogOnTop() instanceof com.calvera.medical.utils.LoadingDialog));
    }

    /** The back key once nothing is loading (the spinner takes no back key). */
    protected void back() {
        loaded();
        nav.back();
    }

    /** A tap on v once nothing is loading. */
    protected void click(View v) {
        loaded();
        nav.click(v);
    }

    /** Clicks the view (or its nearest clickable parent) showing the text, once nothing is loading. */
    protected void tap(View root, String label) {
        loaded();
        View v = text(root, label);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    protected void tap(String label) {
        tap(nav.current().getWindow().getDecorView(), label);
    }
}
