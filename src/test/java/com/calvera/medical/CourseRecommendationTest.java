/*
 * Starts the course search screen with a SEARCH_TEXT extra, then fires IME search actions at its
 * box, checking the item counts of the course and trial lists, which sections are visible and the
 * toasts. It ends by opening a trial in PlayActivity.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.CourseRecommendation.CourseRecommendationActivity;
import com.calvera.medical.main.PlayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The course search screen (nothing in the app starts it): its keyword, results, new searches and trials. */
public class CourseRecommendationTest extends AppTest {

    /**
     * Returns -1 while no adapter is set, so a wait for a count of 0 cannot pass before a result
     * has arrived.
     */
    private static int rows(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        return r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    @Test
    public void theKeywordFindsItsTrialsASearchReplacesThemAndATrialPlays() {
        loggedIn("13800000001");
        agreed();
        nav.start(new Intent(RuntimeEnvironment.getApplication(), CourseRecommendationActivity.class)
                .putExtra("SEARCH_TEXT", "心力衰竭"));
        Activity a = nav.current();
        // The starting keyword finds one trial and no course, and the course section stays hidden.
        until(() -> rows(a, R.id.trial_recycler) == 1);
        assertEquals(0, rows(a, R.id.course_recycler));
        assertEquals(View.GONE, a.findViewById(R.id.relative_Course).getVisibility());

        EditText box = a.findViewById(R.id.recommend_editText);
        // Two spaces count as empty: the toast is checked right away, with nothing awaited from
        // the server.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空！", lastToast());

        box.setText("临床");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This keyword finds 2 courses and no trial, and the course section becomes visible.
        until(() -> rows(a, R.id.course_recycler) == 2 && rows(a, R.id.trial_recycler) == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.relative_Course).getVisibility());

        box.setText("找不到的内容");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match shows more_linear together with the empty-result toast.
        until(() -> a.findViewById(R.id.more_linear).getVisibility() == View.VISIBLE);
        assertEquals("暂无相关内容", lastToast());

        box.setText("外科学");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> rows(a, R.id.trial_recycler) == 1 && a.findViewById(R.id.more_nestedScroll).getVisibility() == View.VISIBLE);
        RecyclerView trials = a.findViewById(R.id.trial_recycler);
        // Waits for the first trial's holder to be bound, because findViewHolderForAdapterPosition
        // is null until then.
        until(() -> trials.findViewHolderForAdapterPosition(0) != null);
        nav.click(trials.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trial_linear));
        until(() -> nav.current() instanceof PlayActivity);
        // The trial passes its video id and its own url, not the course's, to the player.
        assertEquals("9002", nav.current().getIntent().getStringExtra("video_id"));
        assertEquals("vid9002_b", nav.current().getIntent().getStringExtra("url"));
    }
}
