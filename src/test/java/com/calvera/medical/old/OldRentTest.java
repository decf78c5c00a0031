/*
 * Drives the rent screens through the nav helper inherited from AppTest, checking the TextView
 * with id R.id.title in rows of the android.R.id.list ListView. Screens that take input are
 * started with intents carrying "title" plus "code" or "cid" extras. The others are reached by
 * starting a fixed list and tapping rows. Taps go from the subject list to the unit list to
 * RentVideoPlayActivity. On the chapter list, the play and dati buttons inside a row are each
 * tested separately.
 */
package com.calvera.medical.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.AppTest;
import com.calvera.medical.R;
import com.calvera.medical.activity.DatiDetailActivity;
import com.calvera.medical.activity.RentFourListActivity;
import com.calvera.medical.activity.RentLittleActivity;
import com.calvera.medical.activity.RentSecondListActivity;
import com.calvera.medical.activity.RentThirdListActivity;
import com.calvera.medical.activity.RentVideoPlayActivity;

import org.junit.Test;

/** The older generation's rent lists: the codes of a subject, the fixed subject/unit lists and their video screen, the chapters for the outside player. */
public class OldRentTest extends AppTest {

    /**
     * Reads nav.current() on every call, so after a tap it returns the list of whichever screen is
     * now on top; a cached ListView would still point at the previous screen.
     */
    private ListView list() {
        return (ListView) nav.current().findViewById(android.R.id.list);
    }

    private View row(int position) {
        return nav.row(list(), position);
    }

    /**
     * The row must hold a TextView with id R.id.title: if it is missing, findViewById gives null
     * and getText throws, and a view of another type fails the cast.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private void tapRow(int position) {
        nav.clickRow(list(), position);
    }

    @Test
    public void subjectShowsTheCodesUnderIt() {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), RentLittleActivity.class);
        i.putExtra("title", "临床医学");
        i.putExtra("code", "101");
        nav.start(i);
        // Rows are checked only once until sees exactly two entries, unlike the fixed lists in the
        // next test, whose first row is asserted straight after start.
        until(() -> list().getAdapter().getCount() == 2);
        assertEquals("临床执业医师", title(row(0)));
        assertEquals("临床助理医师", title(row(1)));
    }

    @Test
    public void subjectsLeadToUnitsAndTheUnitsToTheVideoScreen() {
        // No until here or after the taps, so the subject and unit lists must have their first row
        // as soon as the screen is current.
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), RentSecondListActivity.class));
        assertEquals("临床执业医师", title(row(0)));
        tapRow(0);
        assertTrue(nav.current() instanceof RentThirdListActivity);
        assertEquals("第一单元", title(row(0)));
        tapRow(0);
        assertTrue(nav.current() instanceof RentVideoPlayActivity);

        // the video screen with the course it reads from its intent
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), RentVideoPlayActivity.class);
        i.putExtra("title", "病理学");
        i.putExtra("cid", "603");
        // A fresh video screen started with cid 603; the one reached by the tap above is checked
        // only for its type.
        nav.start(i);
        until(() -> list().getAdapter().getCount() == 1);
        assertEquals("病理学 第一讲", title(row(0)));
    }

    @Test
    public void chapterWithoutTheOutsidePlayerSaysSoAndItsAnswerButtonOpensThePractice() {
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), RentFourListActivity.class));
        assertEquals(3, list().getAdapter().getCount());
        assertEquals("第一章", title(row(0)));
        // The play button of the first chapter gives the no-player toast, and the current screen
        // stays the chapter list, so the tap starts no other screen.
        nav.click(row(0).findViewById(R.id.play));
        assertEquals("您还没有安装播放器", lastToast());
        assertTrue(nav.current() instanceof RentFourListActivity);
        // row(0) is looked up again through the current list, so the dati button comes from the
        // same chapter list.
        nav.click(row(0).findViewById(R.id.dati));
        assertTrue(nav.current() instanceof DatiDetailActivity);
    }
}
