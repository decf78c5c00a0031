/*
 * Shows the detail page of one VIP course package. It takes the title, cover URL and package id
 * from the launching Intent and fills the header. Then, using the phone number saved in MMKV, it
 * sends two POST requests. The first loads the package's teaching-class list into a horizontal
 * year selector and a chapter list, and rebuilds the chapter list each time a year is tapped. The
 * second asks whether this package's agreement has been read. When the server reports read state
 * 2, a dialog appears: declining closes the screen and accepting posts the acceptance through
 * saveAgreement.
 */
package com.calvera.medical.LearningCenter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.DIalog.FirstDialog;
import com.calvera.medical.R;
import com.calvera.medical.bean.CourseVipDetailsBean;
import com.calvera.medical.bean.ReadAgreementBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class CourseVipDetailsActivity extends BaseActivity {

    /**
     * titleId holds the Intent extra "id". It is used as the course id for the class-list request
     * and as hq_package_id for both agreement requests.
     */
    private String titleId, title, titleImg;
    private TextView tv_title;
    private ImageView img;
    private RecyclerView ac_rec_list, course_vip_recycler;
    private CourseVipAdapter courseVipAdapter;
    private ImageView iv_back;
    private ChapterAdapter chapterAdapter;
    /**
     * Created only when the agreement check returns read state 2; otherwise it stays null.
     */
    private FirstDialog firstDialog;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_coursedetails;
    }

    @Override
    protected void init() {
        // Must run before initConfig, which writes into tv_title and img and would hit null views
        // if the lookups had not happened yet.
        initView();
        initConfig();
        // iv_back is only assigned inside initView, so the listener can only be attached after
        // that call.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img = (ImageView) findViewById(R.id.img);
        ac_rec_list = (RecyclerView) findViewById(R.id.ac_rec_list);
        course_vip_recycler = (RecyclerView) findViewById(R.id.course_vip_recycler);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    public void initConfig() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        title = getIntent().getStringExtra("title");
        titleImg = getIntent().getStringExtra("img");
        titleId = getIntent().getStringExtra("id");
        // Saves the package id under MMKV key "Class_id" before any request is sent, so it is
        // stored even if both requests later fail.
        MmkvUtils.getInstance().setValues("Class_id", titleId);
        tv_title.setText(title);
        Glide.with(this).load(titleImg).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(img);
        String mMkvPhone = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        // A missing stored phone number sends neither request. The user only sees the login-error
        // toast, and both lists stay empty.
        if (mMkvPhone != null) {
            initNetWorkVip(titleId, mMkvPhone);
            isReadAgreement(mMkvPhone, titleId);
        } else {
            ToastConfigUtils.showToast(this, "登录异常！请重新登录您的账号！");
        }
    }

    public void initNetWorkVip(String titleId, String mMkvPhone) {
        // Whole seconds since the epoch as a decimal string; integer division drops the
        // milliseconds, so 12345 ms becomes "12".
        String nowTime = System.currentTimeMillis() / 1000 + "";
        // The signature is the MD5 hex of a fixed prefix followed by id, phone and ts with no
        // separators. The same nowTime string is sent as "ts", so the signed value and the sent
        // value always match.
        String MD5Str = "YOUR_SIGN_SECRET" + titleId + mMkvPhone + nowTime;
        String sign = MyUtils.md5Hex(MD5Str);
        OkHttpUtils
                .post()
                .url(Api.GETCOURSEVIP)
                .addParams("id", titleId)
                .addParams("mobile", mMkvPhone)
                .addParams("ts", nowTime)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(CourseVipDetailsActivity.this, "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            final CourseVipDetailsBean courseVipDetailsBean = new Gson().fromJson(response, CourseVipDetailsBean.class);
                            if (courseVipDetailsBean != null) {
                                // Only code 200 builds the lists. Any other code shows the
                                // server's msg as a toast and leaves the lists unchanged.
                                if (courseVipDetailsBean.getCode() == 200) {

                                    // The year adapter and every chapter adapter built below share
                                    // this one teachclasslist instance; none of them gets its own
                                    // copy.
                                    courseVipAdapter = new CourseVipAdapter(courseVipDetailsBean.getData().getTeachclasslist(), CourseVipDetailsActivity.this);
                                    courseVipAdapter.setOnYearClickListener(new CourseVipAdapter.OnYearClickListener() {
                                        @Override
                                        public void onYearClick(String yearName) {
                                            List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO> teachClassList = courseVipDetailsBean.getData().getTeachclasslist();
                                            for (CourseVipDetailsBean.DataDTO.TeachclasslistDTO singLeTeach : teachClassList) {
                                                Log.e("TAG_Teacher", courseVipDetailsBean.getData().getTeachclasslist().toString());
                                            }
                                            chapterAdapter = new ChapterAdapter(CourseVipDetailsActivity.this, courseVipDetailsBean.getData().getTeachclasslist(), yearName);
                                            course_vip_recycler.setLayoutManager(new LinearLayoutManager(CourseVipDetailsActivity.this));
                                            course_vip_recycler.setAdapter(chapterAdapter);
                                            chapterAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    // The year selector scrolls horizontally; the chapter list
                                    // below uses a default vertical manager.
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CourseVipDetailsActivity.this);
                                    ac_rec_list.setLayoutManager(linearLayoutManager);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    ac_rec_list.setAdapter(courseVipAdapter);

                                    // Before any year is tapped, the chapter list is built with
                                    // "全" as the year name, the same parameter that onYearClick
                                    // later fills with the tapped year.
                                    chapterAdapter = new ChapterAdapter(CourseVipDetailsActivity.this, courseVipDetailsBean.getData().getTeachclasslist(), "全");
                                    course_vip_recycler.setLayoutManager(new LinearLayoutManager(CourseVipDetailsActivity.this));
                                    course_vip_recycler.setAdapter(chapterAdapter);
                                } else {
                                    ToastConfigUtils.showToast(CourseVipDetailsActivity.this, courseVipDetailsBean.getMsg());
                                    Log.e("TAG_yichang", courseVipDetailsBean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends the uid from MyApplication.userLoginFields[3] and the phone as headers, and the
     * package id as a form parameter. tag(this) lets onDestroy cancel the request if the screen
     * closes first.
     */
    private void isReadAgreement(String mobile, String hq_package_id) {
        OkHttpUtils
                .post()
                .url(Api.READORNOT)
                .addHeader("uid", MyApplication.userLoginFields[3])
                .addHeader("mobile", mobile)
                .addParams("hq_package_id", hq_package_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            final ReadAgreementBean readAgreementBean;
                            // A malformed response is logged together with its raw body and then
                            // ignored, so no dialog appears and the callback does not throw.
                            try {
                                readAgreementBean = new Gson().fromJson(response, ReadAgreementBean.class);
                            } catch (Exception e) {
                                Log.e("AGREEMENT", "协议状态解析失败，response=" + response, e);
                                return;
                            }
                            // The dialog opens only when every check passes and read equals 2. A
                            // non-200 code, null data or any other read value leaves the screen
                            // usable with no prompt.
                            if (readAgreementBean != null && readAgreementBean.getCode() == 200 && readAgreementBean.getData() != null && readAgreementBean.getData().getRead() == 2) {
                                // The response can arrive after the user has left. Showing a
                                // dialog on a finishing or destroyed activity would fail with a
                                // window token error, so the callback returns early.
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                firstDialog = new FirstDialog(CourseVipDetailsActivity.this, R.layout.first_run_item, hq_package_id);
                                firstDialog.setCancelable(false);//是否可点击外部取消
                                firstDialog.show();
                                // The listener is attached after show(). A false button result
                                // closes this screen; a true result records acceptance for the
                                // same phone and package.
                                firstDialog.setListener(new FirstDialog.onListener() {
                                    @Override
                                    public void OnListener(boolean butClick) {
                                        if (!butClick) {
                                            finish();
                                        } else {
                                            saveAgreement(mobile, hq_package_id);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Posts the acceptance with the same uid and mobile headers as the read check, plus an
     * "osType" header with the value "Android".
     */
    public void saveAgreement(String mobile, String hq_package_id) {
        OkHttpUtils
                .post()
                .url(Api.GETREADDEAL)
                .addHeader("uid", MyApplication.userLoginFields[3])
                .addHeader("mobile", mobile)
                .addHeader("osType", "Android")
                .addParams("hq_package_id", hq_package_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            final ReadAgreementBean readAgreementBean = new Gson().fromJson(response, ReadAgreementBean.class);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, which includes the agreement read
        // check, before the base class tears down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
