/*
 * Collects complaint text, capped at 500 characters, plus an optional contact phone, and posts
 * both to Api.POSTCOMPLAINT when the user taps a submit bar. init wires a TextWatcher that
 * refreshes the character counter and enables the bar only while the trimmed text is non-empty.
 * updateSendButtonState switches the bar's background, text color, enabled flags and click
 * listener together. initComplaint checks the text again, sends the form through OkHttpUtils, and
 * on a 200 code clears both fields, which through the watcher greys the bar out again.
 */
package com.calvera.medical.Answering;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.BeanUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

// 投诉/意见反馈页面
public class ComplaintActivity extends BaseActivity {

    // 布局中套的EditText
    private EditText comp_edit, edit_text; // 反馈内容、联系电话

    // 提交信息
    private RelativeLayout comp_context;
    // 标语
    private TextView comp_text, comp_index;

    /**
     * Back arrow; its click only finishes this activity.
     */
    private ImageView iv_back;

    // 最大字数500
    private int maxLength = 500;


    @Override
    protected int setLayoutResID() {
        return R.layout.complaint_activity;
    }

    /**
     * initView must run first, because updateSendButtonState and every listener below use the
     * views it looks up; the bar starts disabled since the complaint field is empty on entry.
     */
    @Override
    protected void init() {

        // 初始化控件
        initView();
        // 初始化按钮状态
        updateSendButtonState(false); // 初始化按钮状态为禁用

        // 限制输入的最大长度
        comp_edit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });

        // 监听comp_edit输入变化
        comp_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 更新字数统计
                int currentLength = s.length();
                // Counter reads current over max, e.g. 12 typed characters show "12 / 500"; it is
                // refreshed on every change, including programmatic setText.
                comp_index.setText(currentLength + " / " + maxLength);

                // 根据输入内容是否为空来更新按钮状态
                boolean hasText = !TextUtils.isEmpty(s.toString().trim());
                // Whitespace-only input counts as empty, so "   " keeps the submit bar grey and
                // unclickable.
                updateSendButtonState(hasText); // 根据输入状态更新按钮

                // 提示用户已达到最大字数
                if (currentLength >= maxLength) {
                    // The LengthFilter already stops input at maxLength, so here the length is
                    // normally exactly 500; the delete range is then empty and only the toast
                    // shows.
                    s.delete(maxLength, s.length()); // 超出的字符将被删除
                    ToastConfigUtils.showToast(ComplaintActivity.this, "已到达最大文字量！");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // 设置 comp_context 的点击监听器
        comp_context.setOnClickListener(v -> initComplaint());

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 初始化布局中的控件
    private void initView() {
        // Light grey status bar for this screen.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f5f5f5"));

        comp_edit = findViewById(R.id.comp_edit); // 意见反馈
        comp_index = findViewById(R.id.comp_index); // 字数统计
        comp_context = findViewById(R.id.comp_context);

        edit_text = findViewById(R.id.edit_text); // 联系电话
        comp_text = findViewById(R.id.comp_text); // 提交按钮文字

        iv_back = findViewById(R.id.iv_back); // 返回
    }

    // 初始化提交按钮逻辑
    private void initComplaint() {
        // Trimmed content is what gets sent; empty content is rejected with a toast before any
        // request is made.
        String content = comp_edit.getText().toString().trim();
        if (content.isEmpty()) {
            ToastConfigUtils.showToast(ComplaintActivity.this, "请输入投诉内容");
            return;
        }
        // mobile identifies the logged-in account from the shared login fields, while phone is the
        // contact number typed by the user, sent untrimmed and possibly empty.
        String mobile = MyApplication.userLoginFields[10];
        String phone = edit_text.getText().toString();

        // 提交反馈
        OkHttpUtils.post().url(Api.POSTCOMPLAINT)
                .addParams("mobile", mobile)
                .addParams("content", content)
                .addParams("origin", "Android")
                .addParams("phone", phone)
                .addParams("module", "AI小助手")
                .build()
                .execute(new StringCallback() {
                    // Network or HTTP failure: the exception message is shown as a toast and the
                    // fields are kept.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 请求失败时的处理
                        ToastConfigUtils.showToast(ComplaintActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null body is ignored with no message to the user.
                        if (response != null) {
                            Gson gson = new Gson();
                            BeanUtils beanUtils = gson.fromJson(response, BeanUtils.class);
                            Integer code = beanUtils.getCode();
                            if (code == 200) {
                                // Clearing comp_edit fires the TextWatcher, which resets the
                                // counter to "0 / 500" and disables the submit bar; edit_text has
                                // no watcher.
                                comp_edit.setText("");
                                edit_text.setText("");

                                ToastConfigUtils.showToast(ComplaintActivity.this, "已收到您的反馈！");
                            } else {
                                // Any other code shows the msg text from the response body.
                                ToastConfigUtils.showToast(ComplaintActivity.this, beanUtils.getMsg());
                            }
                        }
                    }
                });
    }


    // 根据输入状态更新按钮样式和逻辑
    private void updateSendButtonState(boolean enable) {
        // 设置按钮背景
        comp_context.setBackgroundResource(enable ? R.drawable.answer_red_send : R.drawable.answer_grey_send);

        // 设置文字颜色
        comp_text.setTextColor(ContextCompat.getColor(this, enable ? R.color.white : R.color.gray));

        // 更新按钮的点击状态
        comp_context.setClickable(enable);
        // Background, text color, clickable and enabled flags and the listener are switched
        // together so the bar's look always matches whether it submits.
        comp_context.setEnabled(enable);

        // 设置按钮的点击逻辑
        comp_context.setOnClickListener(enable ? v -> initComplaint() : null); // 激活状态绑定点击事件，禁用状态则移除点击事件
    }
}
