/*
 * Lets the user cancel their account. init looks up the views and wires the click handlers, then
 * posts to the getlist endpoint with a uid header and fills the RecyclerView with the accounts it
 * returns. Tapping wa_linear opens a confirmation dialog whose positive button calls
 * OKHttpWriteOff. That method posts to the cancel endpoint, and on code 200 it closes the screen
 * and sets the MMKV key "tag_disagree_write" to "1". Both requests build their URL from the
 * app.server system property, falling back to a built-in base.
 */
package com.calvera.medical.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.AdapterBean.WriteAdapter;
import com.calvera.medical.R;
import com.calvera.medical.bean.OffBean;
import com.calvera.medical.bean.WriteOffBean;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * @name WriteOffActivity 申请注销账号
 */
public class WriteOffActivity extends BaseActivity {

    private ImageView iv_back;
    private LinearLayout wa_linear;
    private RecyclerView wa_recycler;
    private TextView wa_photo;


    @Override
    protected int setLayoutResID() {
        return R.layout.write_activity;
    }

    @Override
    protected void init() {
        // PhotoData runs first because the getlist callback writes to wa_photo and wa_recycler,
        // which are looked up there.
        PhotoData();
        OkHttpData();
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
    }

    private void PhotoData() {
        wa_photo = findViewById(R.id.wa_photo);
        wa_recycler = findViewById(R.id.wa_recycler);
        wa_linear = findViewById(R.id.wa_linear);
        iv_back = findViewById(R.id.iv_back);

        wa_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does not send the cancellation. Only the dialog's positive button calls
                // OKHttpWriteOff, and the negative button, with a null listener, just closes the
                // dialog.
                new AlertDialog.Builder(WriteOffActivity.this)
                        .setTitle("提示")
                        .setMessage("请您再次确认注销用户，注销后将清除所有数据")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                OKHttpWriteOff();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void OkHttpData() {
        // The uid header carries index 3 of MyApplication.userLoginFields, the same value
        // OKHttpWriteOff sends.
        OkHttpUtils.post().url(System.getProperty("app.server", "https://www.exam-service.example/") + "japi/hq-user/getlist")
                .addHeader("uid", MyApplication.userLoginFields[3])
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastConfigUtils.showToast(WriteOffActivity.this,"网络错误，请联系购课老师！");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (response != null) {
                            WriteOffBean bean = new Gson().fromJson(response, WriteOffBean.class);
                            // code is compared as a number, which gives three outcomes. Code 200
                            // with data fills the list. Code 200 with null data shows the generic
                            // network-error toast. Any other code shows the server's msg.
                            if (bean.getCode() == 200) {
                                if (bean.getData() != null) {
                                    // Example: with three accounts returned, the heading names
                                    // only the first account's phone, while all three go to
                                    // WriteAdapter. An empty list leaves the heading unchanged but
                                    // still installs an adapter with no rows.
                                    if (!bean.getData().isEmpty()) {
                                        wa_photo.setText("注销"+bean.getData().get(0).getPhone()+"绑定的账号");
                                    }
                                    WriteAdapter adapter = new WriteAdapter(bean.getData(), WriteOffActivity.this);
                                    wa_recycler.setLayoutManager(new LinearLayoutManager(WriteOffActivity.this));
                                    wa_recycler.setAdapter(adapter);
                                } else {
                                    ToastConfigUtils.showToast(WriteOffActivity.this,"网络错误，请联系购课老师！");
                                }
                            }else {
                                ToastConfigUtils.showToast(WriteOffActivity.this,bean.getMsg());
                            }
                        }
                    }
                });
    }

    public void OKHttpWriteOff(){
        OkHttpUtils.post().url(System.getProperty("app.server", "https://www.exam-service.example/") + "japi/hq-user/cancel")
                .addHeader("uid", MyApplication.userLoginFields[3])
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showShort("网络错误，请联系购课老师！");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (response != null) {
                            OffBean bean = new Gson().fromJson(response, OffBean.class);
                            // finish only schedules the close, so the toast and the MMKV write
                            // below still run in this callback.
                            if (bean.getCode() == 200) {
                                finish();
                                ToastUtils.showShort(bean.getMsg());
                                // Stores "1" under "tag_disagree_write" in MMKV, so the value
                                // persists beyond this screen.
                                MmkvUtils.getInstance().setValues("tag_disagree_write","1");
                            }else {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        }
                    }
                });
    }
}
