package com.calvera.medical;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.QuestionSugar.ExamPageActivity;
import com.calvera.medical.QuestionSugar.QuestionBankFragment;

import org.robolectric.RuntimeEnvironment;

/** The question bank tab's way in, shared by the QuestionBank* and Exam* tests. */
public abstract class QuestionBankBase extends AppTest {

    /** Launcher → main screen → tab 2, with the server's categories loaded; the tab's view. */
    protected View openTab() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        nav.click(nav.view("group2"));
        MainActivity main = (MainActivity) nav.current();
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QuestionBankFragment).findFirst().get().getView();
        TextView title = tab.findViewById(R.id.tv_title);
        until(() -> !"题库".equals(title.getText().toString()));
        return tab;
    }

    /** The row at position of a list as it shows on screen, once the list holds it. */
    protected View row(RecyclerView list, int position) {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        return nav.row(list, position);
    }

    protected static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** Chapter practice of the tab's category: 章节练习 → the chapter at row → its question page. */
    protected ExamPageActivity practice(View tab, int row) {
        nav.click(tab.findViewById(R.id.ll_zuoti));
        nav.click(row(nav.current().findViewById(R.id.choice_recyclerview), row).findViewById(R.id.item_linear));
        return loadedExamPage();
    }

    /** The question page on top, once its questions show. */
    protected ExamPageActivity loadedExamPage() {
        until(() -> nav.current() instanceof ExamPageActivity);
        ExamPageActivity page = (ExamPageActivity) nav.current();
        until(() -> page.getSupportFragmentManager().getFragments().size() > 0 && question(page) != null);
        idle(300); // the page settles on its start question 200 ms after the load, as a user sees it
        return page;
    }

    /** The question text shown on the page's current item. */
    protected String question(Activity page) {
        View v = currentPage(page);
        TextView q = v == null ? null : v.findViewById(R.id.tv_question);
        return q == null || q.getText().length() == 0 ? null : q.getText().toString();
    }

    protected View currentPage(Activity page) {
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.page_viewpager);
        if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem());
        return f.getView();
    }

    /** The option row with that letter on the current question. */
    protected View option(Activity page, String op) {
        RecyclerView options = currentPage(page).findViewById(R.id.item_recyclerview);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View r = row(options, i);
            TextView letter = r.findViewById(R.id.tv_option_textTwo);
            if (op.equals(letter.getText().toString())) {
                return r.findViewById(R.id.tv_option);
            }
        }
        throw new AssertionError("no option " + op);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View v) {
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            if (x.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    static ViewGroup group(View v) {
        return (ViewGroup) v;
    }
}
