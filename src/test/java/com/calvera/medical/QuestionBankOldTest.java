/*
 * Tests the older bank's chapter list, opened directly with an intent that carries the
 * chapter-exercises URL for category 781. The correct rate shown on a chapter row comes from
 * counts seeded in the DemoPrefs preferences, and a row tap opens DailyTestActivity2 on that
 * chapter's first question.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.second.DailyTestActivity2;
import com.calvera.medical.second.DoTestActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.SpUtils;

import org.junit.Test;

/** The older question bank (second.*), which nothing starts: its screens by the intents they read. */
public class QuestionBankOldTest extends QuestionBankBase {

    @Test
    public void chapterPracticeShowsTheLocalCorrectRateAndOpensTheChapter() {
        // what DailyTestListFragment keeps after answers: 4 answered in chapter 3001, 3 right
        SpUtils.getInstance("DemoPrefs").saveint("zuotiNum", 4);
        // Key 3001 holds the answered count 4 and 3001qq the right count 3, so the first row shows
        // 3/4 = 75.00%.
        SpUtils.getInstance("DemoPrefs").saveint("3001", 4);
        SpUtils.getInstance("DemoPrefs").saveint("3001qq", 3);
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), DoTestActivity.class);
        // The list's source is passed as a full URL in the intent, with the category as a query
        // parameter.
        i.putExtra("url", Api.CHAPTEREXERCISES + "?category_id=781");
        nav.start(i);
        ListView lv = nav.current().findViewById(R.id.lv);
        until(() -> lv.getAdapter().getCount() == 2);
        View first = nav.row(lv, 0);
        assertEquals("第一章 呼吸系统", text(first, R.id.tv_title));
        // The total of 5 differs from the local count of 4, so it comes from the server's chapter
        // data.
        assertEquals("总题数：5", text(first, R.id.tv_totalNum));
        assertEquals("正确率：75.00%", text(first, R.id.tv_rightRate));

        nav.click(first.findViewById(R.id.ll_liebiao));
        assertTrue(nav.current() instanceof DailyTestActivity2);
        // tv_question may be absent until the question fragment inflates, hence the null check
        // inside the wait.
        until(() -> {
            View q = nav.current().findViewById(R.id.tv_question);
            return q != null && ((TextView) q).getText().toString().contains("肺炎链球菌肺炎最常见的诱因是");
        });
    }
}
