/*
 * Starts the score report by intent, with an exam result in kvData under scoreReportExam and the
 * id, skill and score as extras. When logged in through the start screen's tBtn, the header splits
 * the score into integer and decimal parts, and the list shows the user's record of the skill with
 * its steps. When logged out, the list stays empty and the view model holds no data.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridenor.doctor.config.YddConfig;
import com.pridenor.doctor.config.YddUserManager;
import com.pridenor.doctor.entity.result.ExamResultVo;
import com.pridenor.doctor.pages.me.Z4ScorePeportActivity;
import com.pridenor.doctor.pages.start.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The score report (nothing in the app starts it: started by the intent and kvData its code
 * reads): the exam's header and the user's records of the skill; login required.
 */
public class ClinicalScoreReportTest extends AppTest {

    private Intent report() {
        // The score string 85.5 is shown as 85 and .5 in two views, and the exam id E100 matches
        // the intent's id extra.
        ExamResultVo exam = new ExamResultVo("C1", 12, "", "", "2026-12-01 10:00", "E100", null, null, null,
                "85.5", "R1", 1, 1, "2026-12-01 09:30", 2, 1800);
        YddConfig.INSTANCE.getKvData().put("scoreReportExam", exam);
        return new Intent(RuntimeEnvironment.getApplication(), Z4ScorePeportActivity.class)
                .putExtra("id", "E100").putExtra("skillId", "S1").putExtra("skillName", "胸腔穿刺术")
                .putExtra("score", "85.5").putExtra("paperName", "技能考核一");
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void theReportShowsTheExamAndTheUsersRecordsOfTheSkill() {
        // Logging out and then back in through the start screen gives a fresh clinical session for
        // the report's requests.
        YddUserManager.getInstance().logoutUser(false);
        nav.start(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        nav.click(nav.view("tBtn"));
        until(() -> YddUserManager.getInstance().userIsLogin());

        nav.start(report());
        assertEquals("技能考核一", text(nav.view("nameTv")));
        assertEquals("85", text(nav.view("score1Tv")));
        assertEquals(".5", text(nav.view("score2Tv")));
        RecyclerView rv = (RecyclerView) nav.view("rv");
        // One record for the skill, whose inner list has two steps; both waits are needed because
        // rows bind only after the request returns.
        until(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("胸腔穿刺术", text(row.findViewById(R.id.tipTv)));
        RecyclerView steps = row.findViewById(R.id.rv);
        until(() -> steps.getChildCount() == 2);
    }

    @Test
    public void loggedOutTheReportAsksTheServerNothing() {
        YddUserManager.getInstance().logoutUser(false);
        nav.start(report());
        // With nothing to wait for, the test runs for one second to show that no answer came back
        // to fill the rows or the data.
        idle(1000);
        assertEquals(0, ((RecyclerView) nav.view("rv")).getChildCount());
        Z4ScorePeportActivity a = (Z4ScorePeportActivity) nav.current();
        assertNull(a.getViewModel().getMData());
    }
}
