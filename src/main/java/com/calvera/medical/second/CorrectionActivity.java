/*
 * Collects a free-text error report about a question and posts it to Api.CORRECTIONURL. The post
 * carries the question id and category taken from the launching Intent, plus the logged-in user
 * id. The submit click first checks that the text is non-empty and that a user id exists, then
 * calls initNet, which turns null values into empty strings and sends all four as form parameters.
 * The activity closes only when the parsed reply's success code is 200, and the server message is
 * shown as a toast for every parsed reply.
 */
package com.calvera.medical.second;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.PostBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CorrectionActivity extends BaseActivity {

    @BindView(R.id.et_correction)
    EditText etcorrection;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_correction;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
    }

    @OnClick({R.id.iv_back, R.id.tv_tj})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CorrectionActivity.this.finish();
                break;
            case R.id.tv_tj:
                // Both extras are read as strings; when absent they are null and become empty
                // strings in initNet.
                String topicId = getIntent().getStringExtra("topicid");
                String describe = etcorrection.getText().toString();
                String categoryId = getIntent().getStringExtra("categoryId");
                String uid;
                // Turns a null fourth entry of the shared MyApplication.userLoginFields array into
                // an empty string, writing back into that array, so a missing id fails the login
                // check below.
                if (MyApplication.userLoginFields[3] == null) {
                    MyApplication.userLoginFields[3] = "";
                }
                uid = MyApplication.userLoginFields[3];
                // Empty text is checked first, so an empty report from a logged-out user gets the
                // empty-content toast, not the login toast.
                if (!describe.equals("")) {
                    if (uid != null && !uid.equals("")) {
                        initNet(topicId, describe, categoryId, uid);
                    } else {
                        Toast.makeText(CorrectionActivity.this, "不好意思，您没有登录,请您登陆后再提交纠错信息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CorrectionActivity.this, "内容为空，不可以提交纠错信息", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Any null argument is replaced with an empty string, so all four form fields are always sent;
     * the category id goes out under the name "project".
     */
    public void initNet(String topicId, String describe, String categoryId, String uid) {
        if (topicId == null) {
            topicId = "";
        }
        if (describe == null) {
            describe = "";
        }
        if (categoryId == null) {
            categoryId = "";
        }
        if (uid == null) {
            uid = "";
        }
        OkHttpUtils
                .post()
                .url(Api.CORRECTIONURL)
                .addParams("topicid", topicId)
                .addParams("describe", describe)
                .addParams("project", categoryId)
                .addParams("uid", uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(CorrectionActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null body is ignored; otherwise the body is parsed as PostBean and its
                        // success value is compared with 200.
                        if (response != null) {
                            PostBean postBean = new Gson().fromJson(response, PostBean.class);
                            if (postBean.getSuccess()==200) {
                                CorrectionActivity.this.finish();
                            }
                            // This toast is shown for both outcomes, after finish has already been
                            // requested when the code was 200.
                            Toast.makeText(CorrectionActivity.this, "" + postBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
