/*
 * Edits and submits a note for one question. init fills the editor with any NOTE_CONTENT passed in
 * and keeps NOTE_ID for the request. On submit, submitNote checks the text and the user's phone
 * number, then posts both with the question id. A reply with code 200 posts a sticky
 * NoteSubmittedEvent, sets RESULT_OK and closes the screen. Any other reply, a network error or a
 * parse failure shows a toast and keeps the screen open.
 */
package com.calvera.medical.second;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.QuestionSugar.NoteBean;
import com.calvera.medical.QuestionSugar.NoteSubmittedEvent;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class NoteActivity extends BaseActivity {
    @BindView(R.id.et_biji)
    EditText et_biji;
    private TextView tv_title;
    /**
     * Question id from NOTE_ID; sent as subquestion_id and carried in the submitted event.
     */
    private String id2;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_note;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));

         String noteContent = getIntent().getStringExtra("NOTE_CONTENT");
         id2 = getIntent().getStringExtra("NOTE_ID");

        // Existing text is loaded only when non-empty, and the cursor is placed after it so typing
        // continues the note.
        if (noteContent != null && !noteContent.isEmpty()) {
            et_biji.setText(noteContent);
            et_biji.setSelection(noteContent.length()); // 将光标移到最后
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_submit})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_submit:
                String et = et_biji.getText().toString();
                // An empty editor is ignored without a message; whitespace-only text passes here
                // but is rejected with a toast in submitNote.
                if(et==null||et.equals("")){

                }else {
                    submitNote(Api.GETNOTE, et);
                }

                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void submitNote(String url, String et) {
        // Trimming treats a note of only spaces as empty.
        if (et.trim().isEmpty()) {
            ToastConfigUtils.showToast(this, "笔记内容不能为空");
            return;
        }

        // 从MyApplication获取当前用户手机号（userLoginFields[10]）
        String userPhone = MyApplication.userLoginFields[10];
        // Stops before any request when the stored phone number is missing, since the server call
        // needs it.
        if (userPhone == null || userPhone.isEmpty()) {
            ToastConfigUtils.showToast(this, "用户信息异常");
            return;
        }


        // 发送POST请求
        OkHttpUtils.post()
                .url(url)
                .addParams("mobile", userPhone)
                .addParams("subquestion_id", id2)
                .addParams("note", et)
                .addParams("is_hongxi", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures only show a toast; the typed note stays in the editor
                        // for another try.
                        runOnUiThread(() -> ToastConfigUtils.showToast(NoteActivity.this, "网络请求失败"));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing and UI work run on the main thread, so toasts, setResult and
                        // finish happen there.
                        runOnUiThread(() -> {
                            try {
                                 NoteBean noteList = new Gson().fromJson(response, NoteBean.class);
                                 // Code 200 counts as success; the event is posted sticky, so a
                                 // subscriber that registers after this screen closes still
                                 // receives it.
                                 if(noteList.getCode()==200){
                                     EventBus.getDefault().postSticky(new NoteSubmittedEvent(id2, et));
                                     setResult(RESULT_OK);
                                     finish();

                                 }else {
                                     // Shows the server's own message for any non-200 code.
                                     ToastConfigUtils.showToast(NoteActivity.this, noteList.getMsg());

                                 }

                            } catch (Exception e) {
                                // Catches any parse failure, including a null NoteBean from an
                                // empty body, whose getCode call would otherwise throw.
                                ToastConfigUtils.showToast(NoteActivity.this, "数据解析异常");
                            }
                        });
                    }
                });
    }
}
