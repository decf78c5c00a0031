/*
 * Robolectric tests of the AI assistant screen and its complaint form, run against the stub server
 * through the AppTest helpers. Each test opens AnsweringActivity by intent and types a question or
 * a complaint. It then clicks the send view and polls with until until the reply row or a toast
 * appears. Finally it checks the rendered rows, the clipboard, the image viewer or the stored
 * complaints. Replies come from the server's stored matches, so the expected texts follow its
 * data.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.Answering.AnsweringActivity;
import com.calvera.medical.Answering.ComplaintActivity;
import com.calvera.medical.Answering.ImageViewerActivity;

import org.junit.Test;

/** The AI assistant (Answering.AnsweringActivity, started by intent) and its complaint form. */
public class AnsweringTest extends AppTest {

    private AnsweringActivity open() {
        // Started directly by intent, so the launcher screens are skipped; tests that need a user
        // call loggedIn first.
        return (AnsweringActivity) nav.start(new Intent(ApplicationProvider.getApplicationContext(), AnsweringActivity.class));
    }

    private RecyclerView ask(AnsweringActivity a, String question) {
        ((EditText) a.findViewById(R.id.answer_editText)).setText(question);
        nav.click(a.findViewById(R.id.red_grey_linear));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The answer is complete once the last row's copy control is visible. Scrolling to that
        // row first lets findViewHolderForAdapterPosition return a bound holder instead of null.
        until(() -> {
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(last);
            View copy = h == null ? null : h.itemView.findViewById(R.id.copy_answer_Linear);
            return copy != null && copy.getVisibility() == View.VISIBLE;
        });
        return list;
    }

    private View lastRow(RecyclerView list) {
        // After ask returns, the last adapter position holds the newest answer.
        return nav.row(list, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void aQuestionIsAnsweredOverTheSocketWithReasoningPicturesReferencesAndCopy() {
        loggedIn("13800000001");
        AnsweringActivity a = open();
        RecyclerView list = ask(a, "心肌梗死最常见的部位？");
        // The rows are the greeting, the question and the answer, so a count of exactly 3 means
        // one reply per question.
        assertEquals("greeting, question, answer", 3, list.getAdapter().getItemCount());
        View answer = lastRow(list);
        String text = ((TextView) answer.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(text, text.startsWith("与题库中的“心肌梗死最常见的部位是哪里？”最接近。"));
        assertTrue(text, text.contains("答案：左心室前壁"));
        // The shown text must contain neither think tags nor double asterisks, while the copied
        // text checked below keeps the markdown.
        assertFalse("think-tags and markdown are rendered", text.contains("<think>") || text.contains("**"));
        RecyclerView refs = answer.findViewById(R.id.answer_recycler2);
        assertEquals(2, refs.getAdapter().getItemCount());
        RecyclerView pics = answer.findViewById(R.id.answer_recycler);
        assertEquals(2, pics.getAdapter().getItemCount());

        // Copy puts the unrendered text on the clipboard, bold markers included, and shows a
        // confirmation toast.
        nav.click(answer.findViewById(R.id.copy_answer_Linear));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clip.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("**答案**：左心室前壁"));
        assertEquals("✓ 内容已复制", lastToast());

        // Tapping the second picture opens the viewer at position 2 of 2.
        nav.click(nav.row(pics, 1).findViewById(R.id.answer_img));
        assertTrue(nav.current() instanceof ImageViewerActivity);
        assertEquals("2/2", ((TextView) nav.view("tv_position")).getText().toString());
    }

    @Test
    public void anAnswerWithoutPicturesStillShowsItsReferences() {
        // No loggedIn call here: in this test an answer arrives without a logged-in user.
        AnsweringActivity a = open();
        View answer = lastRow(ask(a, "糖尿病酮症酸中毒首先怎么治疗？"));
        RecyclerView refs = answer.findViewById(R.id.answer_recycler2);
        assertEquals(View.VISIBLE, refs.getVisibility());
        assertEquals(1, refs.getAdapter().getItemCount());
        // With no pictures the picture list is GONE, while the references stay visible.
        assertEquals(View.GONE, answer.findViewById(R.id.answer_recycler).getVisibility());
    }

    @Test
    public void aQuestionWithNoStoredMatchGetsThePlainReply() {
        AnsweringActivity a = open();
        // A question with no stored match gets the fixed apology text as its answer row.
        RecyclerView list = ask(a, "xyz");
        String text = ((TextView) lastRow(list).findViewById(R.id.tv_message)).getText().toString();
        assertTrue(text, text.contains("抱歉，暂未找到相关内容"));
    }

    @Test
    public void aComplaintIsCappedAt500CharactersAndStored() {
        loggedIn("13800000001");
        AnsweringActivity a = open();
        nav.click(a.findViewById(R.id.complaint_image));
        ComplaintActivity c = (ComplaintActivity) nav.current();
        EditText edit = c.findViewById(R.id.comp_edit);
        StringBuilder longText = new StringBuilder();
        // 600 characters are typed against a 500 limit. The field keeps 500, the counter reads 500
        // / 500, and a limit toast is shown.
        for (int i = 0; i < 600; i++) {
            longText.append('字');
        }
        edit.setText(longText);
        assertEquals(500, edit.getText().length());
        assertEquals("500 / 500", ((TextView) c.findViewById(R.id.comp_index)).getText().toString());
        assertEquals("已到达最大文字量！", lastToast());

        edit.setText("回答里的图片和问题无关");
        ((EditText) c.findViewById(R.id.edit_text)).setText("13900000000");
        nav.click(c.findViewById(R.id.comp_context));
        // Sending is awaited through the success toast before the store is read. The stored module
        // names the assistant, and the field is cleared afterwards.
        until(() -> "已收到您的反馈！".equals(lastToast()));
        assertEquals("回答里的图片和问题无关", server.store.list("complaints").get(0).get("content").getAsString());
        assertEquals("AI小助手", server.store.list("complaints").get(0).get("module").getAsString());
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void aComplaintWithoutLoginIsRefusedByTheServer() {
        AnsweringActivity a = open();
        nav.click(a.findViewById(R.id.complaint_image));
        ComplaintActivity c = (ComplaintActivity) nav.current();
        ((EditText) c.findViewById(R.id.comp_edit)).setText("无法登录也想反馈");
        nav.click(c.findViewById(R.id.comp_context));
        // Without a login the server refuses, the app shows its login-prompt toast, and the
        // complaints list stays empty.
        until(() -> "请先登录".equals(lastToast()));
        assertTrue(server.store.list("complaints").isEmpty());
    }
}
