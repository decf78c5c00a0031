/*
 * Shows the tracking history of one parcel chosen in ExpressAdapter. init reads the tracking
 * number, courier name and record id from the launching intent, then starts two independent
 * requests. initOkHttp fetches the trail and fills the list, while initModify posts the record id
 * with a user id header. Neither request waits for the other, and the back image closes the
 * screen.
 */
package com.calvera.medical.express;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ExpressTrailActivity extends BaseActivity {
    private RecyclerView My_express_recycler;
    private ExpressTrailAdapter expressTrailAdapter;
    private ImageView express_img;
    @Override
    protected void init() {
        // initView runs first because the request callbacks and the click listener below use the
        // view fields.
        initView();
        verSion();
        Intent intent = getIntent();
        // These keys match the extras put by ExpressAdapter; a missing extra arrives as null.
        String oddnumbers = intent.getStringExtra("oddnumbers");
        String expressname = intent.getStringExtra("expressname");
        String Course_Id = intent.getStringExtra("Course_Id");
        initOkHttp(oddnumbers,expressname);
        initModify(Course_Id);
        express_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initModify(String course_Id) {
        // The uId header comes from index 3 of MyApplication.userLoginFields, and the id is the
        // record id passed in as Course_Id.
        OkHttpUtils.post()
                .url(Api.MODIFY)
                .addHeader("uId",MyApplication.userLoginFields[3])
                .addParams("id",course_Id)
                .build()
                .execute(new StringCallback() {
                    // Nothing happens on failure; the trail list does not depend on this request.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response!=null){
                            Gson gson = new Gson();
                            ModifyBean modifyBean = gson.fromJson(response, ModifyBean.class);
                            int code = modifyBean.getCode();
                            if (code==200){
                                modifyBean.getData();
                            }
                        }
                    }
                });
    }

    private void initOkHttp(String oddnumbers, String expressname) {
        OkHttpUtils.post()
                .url(Api.GETTRAILQUANTITY)
                .addParams("oddnumbers",oddnumbers)
                .addParams("expressname",expressname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response!=null){
                            Gson gson = new Gson();
                            ExpressTrailBean expressTrailBean = gson.fromJson(response, ExpressTrailBean.class);
                            int code = expressTrailBean.getCode();
                            // A non-200 code leaves the list empty with no message; a 200 with
                            // null data shows a network-error toast asking the user to contact the
                            // course teacher.
                            if (code==200){
                                if (expressTrailBean.getData()!=null){
                                    // A new adapter is made for each response and receives the
                                    // data list directly; that list must be non-null because the
                                    // adapter's item count calls size on it.
                                    expressTrailAdapter = new ExpressTrailAdapter(ExpressTrailActivity.this,expressTrailBean.getData());
                                    My_express_recycler.setLayoutManager(new LinearLayoutManager(ExpressTrailActivity.this));
                                    My_express_recycler.setAdapter(expressTrailAdapter);
                                }else {
                                    ToastConfigUtils.showToast(ExpressTrailActivity.this,"网络错误，请联系购课老师！");
                                }
                            }
                        }
                    }
                });
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void verSion() {
        // The light status bar flag needs API 23, so it is only set from M upward and makes the
        // status bar icons dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    private void initView() {
        My_express_recycler = findViewById(R.id.My_express_recycler);
        express_img = findViewById(R.id.express_img);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_express_trail;
    }
}
