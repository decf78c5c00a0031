/*
 * Lists question sets fetched from a URL. init wires the back button, reads the url extra and
 * sends a GET through OkHttpUtils. The callback decodes the reply into a ChoiceBean with Gson and
 * hands its entity list to a ChoiceAdapter. onResume sends the same request again, but only the
 * first successful reply sets the adapter, so later replies leave the shown list as it is. A
 * network error shows one toast, and a reply that fails to parse or reports no success shows
 * another.
 */
package com.calvera.medical.QuestionSugar;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChoiceExercisesActivity extends BaseActivity {
    private RecyclerView choice_recyclerview;
    private ImageView choice_back;
    private String url = "";
    private ChoiceAdapter choiceAdapter;

    @Override
    protected int setLayoutResID() {
        return R.layout.choice_activity;
    }

    @Override
    protected void init() {
        initView();
        initFinish();
        // Must be read before initNet, which builds the request from this field. The empty default
        // is replaced here, and becomes null if the extra is missing.
        url = getIntent().getStringExtra("url");
        initNet();
        StatusBarCompat.setStatusBarColor(ChoiceExercisesActivity.this, Color.parseColor("#ffffff"));
    }

    private void initView() {
        choice_back = findViewById(R.id.choice_back);
        choice_recyclerview = findViewById(R.id.choice_recyclerview);
    }

    private void initFinish() {
        choice_back.setOnClickListener(view -> {
            finish();
        });
    }

    private void initNet() {
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastConfigUtils.showToast(ChoiceExercisesActivity.this, "网络请求失败，请检查网络后重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                // A null body does nothing and shows no toast.
                if (!(response == null)) {
                    ChoiceBean choiceBean;
                    try {
                        choiceBean = new Gson().fromJson(response, ChoiceBean.class);
                    } catch (JsonParseException e) {
                        choiceBean = null;
                    }
                    if (choiceBean != null && choiceBean.getSuccess()) {
                        // The null check stops later replies from replacing the adapter; the
                        // LinearLayoutManager lays out the rows in one vertical scrolling column.
                        if (choiceAdapter == null) {
                            choiceAdapter = new ChoiceAdapter(ChoiceExercisesActivity.this, choiceBean.getEntity());
                            choice_recyclerview.setLayoutManager(new LinearLayoutManager(ChoiceExercisesActivity.this));
                            choice_recyclerview.setAdapter(choiceAdapter);
                        }
                    } else {
                        ToastConfigUtils.showToast(ChoiceExercisesActivity.this, "做题出现问题，请联系客服！");
                    }

                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the fetch each time the activity comes back to the foreground.
        initNet();
    }
}
