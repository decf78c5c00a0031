/*
 * Helpers shared by the circle tests. openCircle drives a fresh launch into the main screen,
 * switches to the circle entry and waits until the category pager has pages. The other helpers
 * read that circle: page and list pick a category fragment and its ListView, contents binds every
 * adapter row off screen to read its text, and pull scrolls to the list's end and then feeds a
 * synthetic drag to the refresh layout. Row lookups go through the navigator, so these run only
 * after AppTest has set up nav for the test.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvera.medical.fragments.ThirdFragment;
import com.calvera.medical.third.AllFragment;
import com.calvera.medical.third.DynamicDetailsActivity;
import com.calvera.medical.third.NewMessageListActivity;
import com.calvera.medical.third.TopicdetailsActivity;
import com.calvera.medical.third.TopicofConversationActivity;
import com.calvera.medical.utils.ImageLookActivity;
import com.calvera.medical.utils.JZVideoPlayerStandardLoopVideo;
import com.calvera.medical.utils.MultiImageView;
import com.google.gson.JsonObject;
import com.like.LikeButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Reaching the circle from the start and reading its pages, for the circle's tests. */
public abstract class CircleBase extends AppTest {

    /** Launcher → home → the home tab's circle entry; the circle with its pages loaded. */
    protected ThirdFragment openCircle() {
        // The order is fixed: the agreement is stored first, then the launch, then the tap on the
        // start screen's text view, then the wait for MainActivity.
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        nav.click(nav.view("rl_medicalexaminationcircle"));
        MainActivity main = (MainActivity) nav.current();
        ThirdFragment circle = null;
        // Keeps the ThirdFragment that is visible; if more than one matched, the last one in the
        // manager's list wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThirdFragment && f.isVisible()) {
                circle = (ThirdFragment) f;
            }
        }
        assertNotNull("the circle is shown", circle);
        ViewPager vp = circle.getView().findViewById(R.id.viewpager);
        // The pager gets its adapter and pages only after the loop has run, so returning earlier
        // would hand callers an empty pager.
        until(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > 0);
        return circle;
    }

    /** The page fragment the pager shows at index. */
    protected static AllFragment page(ThirdFragment circle, int index) {
        ViewPager vp = circle.getView().findViewById(R.id.viewpager);
        // The casts hold only if the pager's adapter is a FragmentPagerAdapter and the page at
        // index is an AllFragment.
        return (AllFragment) ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(index);
    }

    protected static ListView list(AllFragment page) {
        return page.getView().findViewById(R.id.lv_ykq);
    }

    /** The contents of the shown rows, in order. */
    protected static List<String> contents(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each index, so rows
            // scrolled off screen are read as well; with no adapter the result is empty.
            View row = a.getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.text_content)).getText().toString());
        }
        return out;
    }

    /** Row i of the list, bound by the list's adapter. */
    protected View row(ListView lv, int i) {
        return nav.row(lv, i);
    }

    protected static int indexOf(ListView lv, String content) {
        return contents(lv).indexOf(content);
    }

    // ---- helpers ----

    /** A drag up over the list at its end, as a user asks for more. */
    protected void pull(SmartRefreshLayout refresh, int direction) {
        ListView lv = refresh.findViewById(R.id.lv_ykq);
        // Scrolls one list height at a time, at most 50 times, until the list cannot scroll
        // further down, settling after each step so new rows bind; the drag then starts at the
        // real end of the list.
        for (int i = 0; i < 50 && lv.canScrollVertically(1); i++) {
            lv.scrollListBy(lv.getHeight());
            nav.settle();
        }
        // The gesture is a down at 80% of the layout's height, ten moves of 60 px each times
        // direction, and an up 600 px away. On a 1000 px layout with direction -1, the down is at
        // 800, the moves go 740, 680 … 200, and the up is at 200.
        long t = android.os.SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float from = refresh.getHeight() * 0.8f;
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, from + direction * i * 60, 0));
        }
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, from + direction * 600, 0));
        nav.settle();
    }

    protected static int countImages(MultiImageView grid) {
        return images(grid).size();
    }

    protected static View firstImage(MultiImageView grid) {
        return images(grid).get(0);
    }

    private static List<View> images(View v) {
        List<View> out = new ArrayList<>();
        // Walks the view tree depth first and collects ImageViews in child order, taking an
        // ImageView whole without looking inside it; firstImage is the first in that order and
        // throws on a grid with none.
        if (v instanceof android.widget.ImageView) {
            out.add(v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(images(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
