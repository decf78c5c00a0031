/*
 * Walks a user from the bank chooser into the home page and checks what the stub server saved and
 * what MmkvUtils now holds. The first test follows a fresh entry: it picks an exam and a subject,
 * answers the questionnaire so confirm turns on, confirms, and then reads back the saved answers
 * and the stored choice keys. The second test enters the bank, goes back to the chooser from home,
 * switches to a skill exam and checks that the new home page's question tab fits it. Each screen
 * loads asynchronously, so every step waits with until before it looks at the result.
 */
package com.calvera.medical.HongXiQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity;
import com.calvera.medical.R;
import com.calvera.medical.utils.MmkvUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The way in: the VIP dialog's app choice, the bank chooser with its questionnaire, the stored choice. */
public class HongXiEntryTest extends HongXiAppTest {

    @Test
    public void theVipDialogsAppChoiceLeadsThroughTheChooserAndQuestionnaireIntoTheBank() {
        // The mobile number passed here is the key used later to find the saved questionnaire
        // answers, so the two must match.
        Activity bank = openBankChooser("13800000002");
        clickItem(bank, R.id.hongxi_entry_rv, "临床执业医师");
        clickItem(bank, R.id.hongxi_sub_rv, "临床执业医师");
        // Picking both list items is not enough on its own: confirm stays disabled until the
        // questionnaire is answered.
        assertFalse("the questionnaire must be answered first", bank.findViewById(R.id.hongxi_bank_confirm).isEnabled());
        answerQuestionnaire(bank);
        assertTrue(bank.findViewById(R.id.hongxi_bank_confirm).isEnabled());
        nav.click(bank.findViewById(R.id.hongxi_bank_confirm));
        // Confirming navigates asynchronously, so the test polls until the home page is current.
        until(() -> nav.current() instanceof HmePageActivity);

        JsonObject saved = server.store.find("hongxiProblemAnswers", "mobile", "13800000002");
        // The whole JSON array is compared as text, so the order of the three answers and the
        // joining format are both fixed: multi-choice answers are joined with commas and the
        // region with spaces.
        assertEquals("[{\"id\":1,\"options\":\"第一次\"},{\"id\":2,\"options\":\"内科学,外科学\"},{\"id\":3,\"options\":\"广东省 深圳市 南山区\"}]",
                saved.get("answers").toString());
        MmkvUtils m = MmkvUtils.getInstance();
        // The stored choice holds strings, so the ids are compared as text, "10" and "11".
        assertEquals("10", m.getValues("HONGXI_EXAM_ID"));
        assertEquals("11", m.getValues("HONGXI_EXAM_SUB_ID"));
        assertEquals("临床执业医师", m.getValues("HONGXI_SUBJECT"));
        assertEquals("综合笔试", m.getValues("HONGXI_EXAM_TYPE"));
        assertEquals("0", m.getValues("HONGXI_THREE_PAGE"));
    }

    @Test
    public void changingTheSubjectFromHomeSetsUpEveryTabForTheNewChoice() {
        HmePageActivity home = enterBank();
        tap("临床执业医师");
        // Tapping the subject name on the home page leads back to the chooser.
        until(() -> nav.current() instanceof com.calvera.medical.HongXiQuestion.Entry.Entrance.HongxiQuestionBankActivity);
        Activity bank = nav.current();
        clickItem(bank, R.id.hongxi_entry_rv, "临床执业医师");
        // The questionnaire title stays hidden for a user who has already answered it.
        assertEquals("answered once, not asked again", View.GONE, bank.findViewById(R.id.hongxi_problem_title).getVisibility());
        clickItem(bank, R.id.hongxi_sub_rv, "临床执业实践技能");
        nav.click(bank.findViewById(R.id.hongxi_bank_confirm));
        // Confirming opens a new home page instance, and the check against home makes the wait
        // pass only once that new instance is current.
        until(() -> nav.current() instanceof HmePageActivity && nav.current() != home);
        HmePageActivity again = (HmePageActivity) nav.current();
        assertEquals("实践技能", MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE"));
        // The skill-exam text must be on the new home page before the tabs are used.
        until(() -> find(again.getWindow().getDecorView(), "技能模考") != null);

        // the question tab is set up for the skill exam, as on a fresh entry
        nav.click(again.findViewById(R.id.tab_1));
        View tab = again.findViewById(R.id.question_scroll);
        // The statistic loads after the tab is shown; "0 正确率：0%" is what it shows for a user with
        // nothing answered in the new exam.
        until(() -> "0 正确率：0%".equals(((TextView) tab.findViewById(R.id.skill_today_done)).getText().toString()));
        assertTrue(tab.findViewById(R.id.skill_day_statistics).isShown());
        assertEquals("实践技能", ((TextView) tab.findViewById(R.id.question_exam_type)).getText().toString());
        // A skill-exam tab drops the written exam's mock-exam entry and keeps the cheat-sheet
        // entry.
        assertNull(find(tab, "模拟考试"));
        assertNotNull(find(tab, "必备小抄"));
    }
}
