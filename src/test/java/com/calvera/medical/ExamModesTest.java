/*
 * Opens ExamPageActivity through tab 2's wrong-question, note, favourite and daily-practice
 * entries. Each test seeds the fake server's answerRecords, questionCollects and questionNotes
 * lists for one or two mobile numbers. It then checks the page title, the ViewPager's page count,
 * the first question text and the collect label. The wrong-question test also pages to the end of
 * the first batch to load more. The daily test checks that answers are sent as daily, and that a
 * wrong multiple choice is also kept in the local WrongQuestion table.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calvera.medical.QuestionSugar.ExamPageActivity;
import com.calvera.medical.QuestionSugar.LocalDataBase.WrongQuestion;
import com.google.gson.JsonObject;

import org.junit.Test;

/** ExamPageActivity's other entries from tab 2: wrong questions, notes, daily practice, favourites. */
public class ExamModesTest extends QuestionBankBase {

    /**
     * Twelve question ids, each seeded as answered E. 90017 is answered A afterwards, which leaves
     * 11 wrong ones and matches the " / 11" total.
     */
    private static final String[] QUESTIONS = {"90001", "90002", "90004", "90005", "90011", "90012",
            "90013", "90014", "90015", "90016", "90017", "90018"};

    /**
     * Builds a record keyed by mobile and questionId. A null field leaves out the extra property,
     * as favourites need.
     */
    private void saved(String list, String mobile, String questionId, String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("questionId", questionId);
        if (field != null) {
            o.addProperty(field, value);
        }
        server.store.list(list).add(o);
    }

    /**
     * The adapter's count grows as further batches of questions are loaded.
     */
    private int pages(ExamPageActivity page) {
        return ((ViewPager) page.findViewById(R.id.page_viewpager)).getAdapter().getCount();
    }

    @Test
    public void wrongQuestionsLoadTenAtATimeAndTheNextTenAtTheLastPage() {
        for (String id : QUESTIONS) {
            saved("answerRecords", "13800000002", id, "answer", "E");
        }
        saved("answerRecords", "13800000002", "90017", "answer", "A"); // answered right since
        // A favourite seeded for question 90001 makes its page start as collected.
        saved("questionCollects", "13800000002", "90001", null, null);
        loggedIn("13800000002");
        View tab = openTab();
        nav.click(tab.findViewById(R.id.ll_cuoti));
        ExamPageActivity page = loadedExamPage();
        assertEquals("错题记录", text(page.getWindow().getDecorView(), R.id.page_text));
        // Ten pages are loaded at first out of eleven wrong questions.
        assertEquals(10, pages(page));
        assertEquals(" / 11", text(currentPage(page), R.id.tv_num_all2));
        assertEquals("1.肺炎链球菌肺炎最常见的诱因是", question(page));
        assertEquals("已收藏", text(page.getWindow().getDecorView(), R.id.page_collectText));
        nav.click(page.findViewById(R.id.page_collect));
        until(() -> "取消收藏".equals(lastToast()));

        // Nine taps move from page 1 to page 10, the last one loaded, which triggers loading the
        // next batch.
        for (int i = 2; i <= 10; i++) {
            nav.click(page.findViewById(R.id.page_next));
        }
        until(() -> pages(page) == 11);
        nav.click(page.findViewById(R.id.page_next));
        until(() -> "11.主动脉瓣狭窄典型杂音位于".equals(question(page)));
    }

    @Test
    public void notesShowTheQuestionsTheUserWroteNotesOn() {
        saved("questionNotes", "13800000001", "90012", "note", "硝普钠：快速可控");
        loggedIn("13800000001");
        nav.click(openTab().findViewById(R.id.ll_biji));
        ExamPageActivity page = loadedExamPage();
        assertEquals("笔记", text(page.getWindow().getDecorView(), R.id.page_text));
        assertEquals(1, pages(page));
        assertEquals("1.高血压急症首选的降压药是", question(page));
        assertTrue(shown(currentPage(page).findViewById(R.id.ll_note)));
        assertEquals("硝普钠：快速可控", text(currentPage(page), R.id.tv_biji));
    }

    @Test
    public void favouritesShowTheUsersStarredQuestions() {
        // Only the favourite of the logged-in number may show; the other number's favourite must
        // not.
        saved("questionCollects", "13800000001", "90101", null, null);
        saved("questionCollects", "13800000002", "90001", null, null);
        loggedIn("13800000001");
        nav.click(openTab().findViewById(R.id.ll_save));
        ExamPageActivity page = loadedExamPage();
        assertEquals("收藏", text(page.getWindow().getDecorView(), R.id.page_text));
        assertEquals(1, pages(page));
        assertEquals("1.消化性溃疡最常见的并发症是", question(page));
        assertEquals("已收藏", text(page.getWindow().getDecorView(), R.id.page_collectText));
    }

    @Test
    public void dailyPracticeIsTheCategorysSetAndItsAnswersAreSentAsDaily() {
        loggedIn("13800000001");
        nav.click(openTab().findViewById(R.id.ll_daily));
        ExamPageActivity page = loadedExamPage();
        assertEquals("每日一练", text(page.getWindow().getDecorView(), R.id.page_text));
        // The daily set holds three questions.
        assertEquals(3, pages(page));
        assertEquals("1.慢性阻塞性肺疾病的主要特征是", question(page));
        nav.click(option(page, "B"));
        // A single choice is sent as soon as it is tapped.
        until(() -> server.store.find("answerRecords", "type", "每日一练") != null);
        JsonObject sent = server.store.find("answerRecords", "type", "每日一练");
        assertEquals("90002", sent.get("questionId").getAsString());
        assertEquals("13800000001", sent.get("mobile").getAsString());

        // a multiple choice is sent as daily on 提交, and a wrong one is kept as wrong
        nav.click(page.findViewById(R.id.page_next));
        until(() -> question(page).startsWith("2."));
        nav.click(option(page, "A"));
        nav.click(option(page, "C"));
        // A multiple choice is sent only when page_subject is clicked.
        nav.click(page.findViewById(R.id.page_subject));
        until(() -> server.store.find("answerRecords", "questionId", "90003") != null);
        assertEquals("每日一练", server.store.find("answerRecords", "questionId", "90003").get("type").getAsString());
        // The wrong multiple choice is kept once in the local WrongQuestion table.
        assertEquals(1, WrongQuestion.find(WrongQuestion.class, "question_id = ?", "90003").size());
    }
}
