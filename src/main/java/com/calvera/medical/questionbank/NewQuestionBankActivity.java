/*
 * Shows a two-pane question bank screen. initData fetches the category list for the logged-in user
 * from Api.ZKQUESTION and hands that one list to both a left adapter and a right adapter, and a
 * tap on a left row smooth-scrolls the right list to the same position. The keyboard's search key
 * and the search icon both send the trimmed keyword to Api.ZKSEARCH; when the reply's code is
 * "SUCCESS", they open SearchQuestion with the results and the keyword as extras. Every request
 * sends MyApplication.userLoginFields[3] as uid. init looks up all views before calling initData,
 * because the response handlers write into those fields.
 */
package com.calvera.medical.questionbank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.main.QuestionbankpurchasedActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The two adapters are created only inside a successful category response, so both stay null until
 * that reply has been handled.
 */
public class NewQuestionBankActivity extends BaseActivity {
    private RecyclerView recyclerView_left, recyclerView_right;
    private Question_left_Adapter question_left_adapter;
    private Question_right_Adapter question_right_adapter;
    private ImageView iv_back;
    private TextView tv_opened_question;
    private ImageView question_image;
    /**
     * Search keyword input, read both by the keyboard action handler and by the search icon's
     * click handler.
     */
    private EditText aqb_edit;


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_question_bank_class;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        recyclerView_left = findViewById(R.id.question_back_left);
        recyclerView_right = findViewById(R.id.question_back_right);

        iv_back = findViewById(R.id.iv_back);
        tv_opened_question = findViewById(R.id.tv_opened_question);
        question_image = findViewById(R.id.question_image);
        aqb_edit = findViewById(R.id.aqb_edit);
        // Asking for the search action puts a search key on the soft keyboard, and the plain text
        // input class keeps the field to a single line of text.
        aqb_edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        aqb_edit.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        // Called only after every findViewById above, because its response callback sets layout
        // managers and adapters on both RecyclerViews.
        initData();

        //返回键
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_opened_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewQuestionBankActivity.this, QuestionbankpurchasedActivity.class);
                startActivity(intent);
            }
        });

        //软键盘的搜索键
        aqb_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepting SEARCH, SEND and DONE lets the request fire whichever action key the
                // keyboard shows. Unlike the icon path, an empty keyword is not rejected here and
                // is sent as it is.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    String search_content = aqb_edit.getText().toString().trim();
                    // Query parameters: sign is fixed at "1", uid is userLoginFields[3], and
                    // keyword is the trimmed text, so "  heart " is sent as "heart".
                    OkHttpUtils.get()
                            .url(Api.ZKSEARCH)
                            .addParams("sign", "1")
                            .addParams("uid", MyApplication.userLoginFields[3])
                            .addParams("keyword", search_content)
                            .build()
                            .execute(new StringCallback() {
                                // Request failures show a short message to the user.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(NewQuestionBankActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    if (response == null) {
                                        Toast.makeText(NewQuestionBankActivity.this, "无响应！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // fastjson maps the body onto SearchBean. Any code other than
                                    // "SUCCESS" leaves the screen unchanged and shows no message.
                                    SearchBean sb = JSON.parseObject(response, SearchBean.class);
                                    if (sb.getCode().equals("SUCCESS")) {
                                        List<SearchBean.SearchTwoBean> searchList = sb.getData();

                                        Intent intent = new Intent(NewQuestionBankActivity.this, SearchQuestion.class);
                                        // The cast needs the parsed list to be an ArrayList of
                                        // Parcelable elements, otherwise it throws here.
                                        // "SEARCH_LIST" and "SEARCH_CONTENT" are the extra keys
                                        // the result screen is given.
                                        intent.putParcelableArrayListExtra("SEARCH_LIST", (ArrayList<? extends Parcelable>) searchList);
                                        intent.putExtra("SEARCH_CONTENT", search_content);
                                        startActivity(intent);

                                    }
                                }
                            });
                }
                // Returning false leaves the action unconsumed, so the EditText's default handling
                // of the key still runs after the request is queued.
                return false;
            }
        });


        // The search icon's listener is registered from a new thread. Its request and response
        // handling match the keyboard path, except that an empty keyword is refused first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                question_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String search_content = aqb_edit.getText().toString().trim();
                        // The keyword was trimmed first, so input made only of spaces also counts
                        // as empty and stops here with a toast.
                        if (search_content.equals("")) {
                            Toast.makeText(NewQuestionBankActivity.this, "还没输入任何搜索内容！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        OkHttpUtils.get()
                                .url(Api.ZKSEARCH)
                                .addParams("sign", "1")
                                .addParams("uid", MyApplication.userLoginFields[3])
                                .addParams("keyword", search_content)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Toast.makeText(NewQuestionBankActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        if (response == null) {
                                            Toast.makeText(NewQuestionBankActivity.this, "无响应！", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        SearchBean sb = JSON.parseObject(response, SearchBean.class);
                                        if (sb.getCode().equals("SUCCESS")) {
                                            List<SearchBean.SearchTwoBean> searchList = sb.getData();

                                            Intent intent = new Intent(NewQuestionBankActivity.this, SearchQuestion.class);
                                            intent.putParcelableArrayListExtra("SEARCH_LIST", (ArrayList<? extends Parcelable>) searchList);
                                            intent.putExtra("SEARCH_CONTENT", search_content);
                                            startActivity(intent);

                                        }

                                    }
                                });
                    }
                });
            }
        }).start();

    }

    /**
     * Loads the category tree once. A network error shows a toast; a null body or a non-"SUCCESS"
     * code returns silently and leaves both lists empty.
     */
    private void initData() {

        new Thread(new Runnable() {
            @Override
            public void run() {


                OkHttpUtils.get()
                        .url(Api.ZKQUESTION)
                        .addParams("uid", MyApplication.userLoginFields[3])
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(NewQuestionBankActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (response == null) {
                                    return;
                                }
                                // Gson parses the outer envelope. The data field is then
                                // serialized again with fastjson and re-parsed as a
                                // QuestionTypeBean list, which turns whatever type QuestionBean
                                // holds into a typed list.
                                Gson gson = new Gson();
                                QuestionBean qb = gson.fromJson(response, QuestionBean.class);
                                if (qb.getCode().equals("SUCCESS")) {
                                    List<QuestionTypeBean> dataList = JSON.parseArray(JSON.toJSON(qb.getData()).toString(), QuestionTypeBean.class);
                                    // Both adapters get the same dataList instance, so left row i
                                    // and right row i describe the same category. The scroll jump
                                    // below depends on that alignment.
                                    question_left_adapter = new Question_left_Adapter(dataList);
                                    question_left_adapter.setLeftClickListener(new Question_left_Adapter.OnLeftClickListener() {
                                        @Override
                                        public void OnClick(int position) {
                                            // The left index is used directly as the right list's
                                            // target position, for example a tap on left row 3
                                            // scrolls the right list to its row 3.
                                            recyclerView_right.smoothScrollToPosition(position);
                                        }
                                    });
                                    // Layout managers are attached in the same callback as the
                                    // adapters, so neither list has one until the category reply
                                    // succeeds.
                                    recyclerView_left.setLayoutManager(new LinearLayoutManager(NewQuestionBankActivity.this));
                                    recyclerView_left.setAdapter(question_left_adapter);

                                    question_right_adapter = new Question_right_Adapter(dataList, NewQuestionBankActivity.this);
                                    recyclerView_right.setLayoutManager(new LinearLayoutManager(NewQuestionBankActivity.this));
                                    recyclerView_right.setAdapter(question_right_adapter);
                                }
                            }
                        });

            }
        }).start();
    }
}
