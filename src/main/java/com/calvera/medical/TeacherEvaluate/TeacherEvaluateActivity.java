/*
 * Collects a learner's rating of a teacher on four criteria, plus a quick tag and free text, and
 * posts it to the server. onCreate binds the views, fills the header from intent extras, sets up
 * the horizontal tag list and then calls initBatch. initBatch keeps teacherBeans in step with the
 * four rating bars and re-serializes them into json on every change. The first user rating on the
 * first bar reveals the other three criteria, each prefilled with that value. handleSubmit
 * throttles and validates, initTeacher posts, and dismissDialogAfterMinDelay holds the loading
 * dialog for at least one second before the result is reported.
 */
package com.calvera.medical.TeacherEvaluate;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvera.medical.AdapterBean.RatingBarRecyclerview;
import com.calvera.medical.R;
import com.calvera.medical.bean.JsonTeacherBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import per.wsj.library.AndRatingBar;

public class TeacherEvaluateActivity extends AppCompatActivity {
    private ImageView newCourseNext;
    private AndRatingBar ratingBarTwo;
    private AndRatingBar ratingBarThree;
    private AndRatingBar ratingBarFour;
    private RecyclerView recycler_view_horizontal,teacherRecycler;
    private TextView bar_text1, bar_text2, bar_text3, bar_text4;
    private TextView teacher_text1, teacher_text2, teacher_text3, teacher_text4;
    private LinearLayout submit_linear, linearTeacher1, linearTeacher2;
    private EditText teacher_edit;
    private ImageView ClassNameImage;
    private TextView PackageName, ClassName;
    /**
     * Intent extras: param1 and param2 fill the class and package titles, param3 is the image
     * source for Glide, and param4, param5 and param6 are sent as videoId, packageId and
     * chapterId.
     */
    private String param1, param2, param3, param4, param5, param6;
    private TextView tv_success_count;
    /**
     * Stays null until some rating listener has fired; handleSubmit treats null as "nothing rated
     * yet".
     */
    private String json;
    private AndRatingBar ratingBars;
    /**
     * Last tag picked in the horizontal list; handleSubmit replaces null or empty with "专业".
     */
    private String TeacherText;
    private List<String> list = new ArrayList<>();
    /**
     * Time of the last accepted submit, in milliseconds, used for the five second throttle.
     */
    private long lastClickTime = 0;
    private Dialog loadingDialog;
    /**
     * Only ever set to true, so the expansion runs at most once per activity instance.
     */
    private boolean isExpanded = false;// 标记是否已展开
    /**
     * Index order matches the rating bar, level text and title arrays in initBatch (0 is the
     * overall score).
     */
    private final List<JsonTeacherBean> teacherBeans = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_evaluate);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        linearTeacher1 = findViewById(R.id.linear_teacher1);
        linearTeacher2 = findViewById(R.id.linear_teacher2);
        teacherRecycler = findViewById(R.id.teacher_recycler);
        newCourseNext = findViewById(R.id.newCourseNext);
        ratingBars = findViewById(R.id.ratingBar);
        ratingBarTwo = findViewById(R.id.ratingBarTwo);
        ratingBarThree = findViewById(R.id.ratingBarThree);
        ratingBarFour = findViewById(R.id.ratingBarFour);
        recycler_view_horizontal = findViewById(R.id.recycler_view_horizontal);
        bar_text1 = findViewById(R.id.bar_text1);
        bar_text2 = findViewById(R.id.bar_text2);
        bar_text3 = findViewById(R.id.bar_text3);
        bar_text4 = findViewById(R.id.bar_text4);
        teacher_text1 = findViewById(R.id.teacher_text1);
        teacher_text2 = findViewById(R.id.teacher_text2);
        teacher_text3 = findViewById(R.id.teacher_text3);
        teacher_text4 = findViewById(R.id.teacher_text4);
        submit_linear = findViewById(R.id.submit_linear);
        teacher_edit = findViewById(R.id.teacher_edit);
        ClassNameImage = findViewById(R.id.ClassNameImage);
        PackageName = findViewById(R.id.text_PackageName);
        ClassName = findViewById(R.id.text_ClassName);
        tv_success_count = findViewById(R.id.tv_success_count);
        // The rating panel is shown first and the second panel starts hidden.
        linearTeacher1.setVisibility(View.VISIBLE);
        linearTeacher2.setVisibility(View.GONE);

        newCourseNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (getIntent() != null) {
            param1 = getIntent().getStringExtra("key_param1");
            param2 = getIntent().getStringExtra("key_param2");
            param3 = getIntent().getStringExtra("key_param3");
            param4 = getIntent().getStringExtra("key_param4");
            param5 = getIntent().getStringExtra("key_param5");
            param6 = getIntent().getStringExtra("key_param6");

        }
        // Missing extras become empty strings so setText, Glide and the uid/videoId request params
        // get a non-null value.
        if (param1 == null) {
            param1 = "";
        }
        if (param2 == null) {
            param2 = "";
        }
        if (param3 == null) {
            param3 = "";
        }
        if (param4 == null) {
            param4 = "";
        }
        Glide.with(this)
                .load(param3)
                .into(ClassNameImage);

        PackageName.setText(param2);
        ClassName.setText(param1);
        list.add("专业");
        list.add("认真");
        list.add("效果好");
        RatingBarRecyclerview adapter = new RatingBarRecyclerview(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view_horizontal.setLayoutManager(layoutManager);
        recycler_view_horizontal.setAdapter(adapter);
        // Stores the selected tag text, which is later sent as evaluateFeel.
        adapter.setOnItemSelectedListener(selected -> {
            TeacherText = selected;
        });
        initBatch();
    }


    public void initBatch() {
        // Clearing keeps the list at exactly four beans, which the index lookups below rely on.
        teacherBeans.clear();
        teacherBeans.add(createBean("整体评分"));
        teacherBeans.add(createBean("讲课速度"));
        teacherBeans.add(createBean("专业能力"));
        teacherBeans.add(createBean("敬业程度"));

        // 将控件集合成数组
        AndRatingBar[] ratingBars = {
                this.ratingBars,
                ratingBarTwo,
                ratingBarThree,
                ratingBarFour,
        };
        // 将等级说明控件集合成数组
        TextView[] barTexts = {
                bar_text1,
                bar_text2,
                bar_text3,
                bar_text4,
        };
        // 将标题控件集合成数组
        TextView[] teacherTexts = {
                teacher_text1,
                teacher_text2,
                teacher_text3,
                teacher_text4,
        };
        // 初始化标题文字
        for (int i = 0; i < 4; i++) {
            // The bound of 4 matches the bean count and all three arrays.
            teacherTexts[i].setText(teacherBeans.get(i).getMenus());
        }

        for (int index = 0; index < 4; index++) {
            // Copies the loop index into an effectively final local so each lambda keeps its own
            // bar position.
            int currentSelect = index;
            ratingBars[index].setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
                // 用户首次操作第一个评分条时展开其余评分项
                if (currentSelect == 0 && fromUser && !isExpanded) {
                    isExpanded = true;
                    expandAndSync(rating);
                }

                // 通用处理
                playScaleAnim(ratingBar);
                // The float is stored as text, so a rating of 3.5 becomes "3.5".
                teacherBeans.get(currentSelect).setScore(String.valueOf(rating));
                // The whole list is re-serialized each time, so json always carries the current
                // scores of all four criteria.
                json = new Gson().toJson(teacherBeans);
                Log.d("JSON", json);

                // 更新文字说明
                barTexts[currentSelect].setText(getLevelText(rating));
                teacherTexts[currentSelect].setText(
                        teacherBeans.get(currentSelect).getMenus()
                );
            });
        }

        submit_linear.setOnClickListener(v -> handleSubmit());
    }

    // 展开时同步数据
    private void expandAndSync(float rating) {
        // 显示隐藏的控件
        View[] hideViews = {
                teacher_text2, teacher_text3, teacher_text4,
                ratingBarTwo, ratingBarThree, ratingBarFour,
                bar_text2, bar_text3, bar_text4,
                teacher_edit
        };
        // Each view is made visible at zero alpha and then faded in over 300 ms.
        for (View view : hideViews) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).start();
        }

        // 同步评分
        ratingBarTwo.setRating(rating);
        ratingBarThree.setRating(rating);
        ratingBarFour.setRating(rating);

        // 同步文字说明
        String levelText = getLevelText(rating);
        bar_text2.setText(levelText);
        bar_text3.setText(levelText);
        bar_text4.setText(levelText);

        // 初始化标题文字
        teacher_text2.setText(teacherBeans.get(1).getMenus());
        teacher_text3.setText(teacherBeans.get(2).getMenus());
        teacher_text4.setText(teacherBeans.get(3).getMenus());
    }
    private void handleSubmit() {
        long currentTime = System.currentTimeMillis();
        // This is a five second throttle. lastClickTime is updated after the json check, so a
        // submit rejected for no rating does not start the window.
        if (currentTime - lastClickTime < 5000) {
            ToastConfigUtils.showToast(this, "请不要连续点击，五秒后再试");
            return;
        }
        // The trimmed text may be empty; it is sent as is, and only the rating is required.
        String evaluateContent = teacher_edit.getText().toString().trim();
        // This check runs before lastClickTime is set, so a rejected attempt can be retried at
        // once.
        if (json==null){
            ToastConfigUtils.showToast(this, "请为我们的老师进行评价后再提交");
            return;
        }
        lastClickTime = currentTime;
        if (TeacherText == null || TeacherText.isEmpty() ){
            TeacherText="专业";
        }
        showLoadingDialog();
        // uid comes from MyApplication.userLoginFields[3], and param4 is passed as videoId.
        initTeacher(json, evaluateContent, TeacherText, MyApplication.userLoginFields[3], param4);
    }


    private void showSuccessState() {
        dismissLoadingDialog();
        
        // 从第一个界面切换到第二个界面
        linearTeacher1.setVisibility(View.GONE);
        linearTeacher2.setVisibility(View.VISIBLE);
        
        // 更新成功弹窗内容
        tv_success_count.setText("8");
        
        // 滚动到顶部
        View rootView = findViewById(android.R.id.content);
        if (rootView instanceof ScrollView) {
            ((ScrollView) rootView).smoothScrollTo(0, 0);
        }
    }
    // 显示加载弹窗
    private void showLoadingDialog() {
        // 如果Activity已经销毁或正在销毁，不显示Dialog
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A new dialog is made on each call and kept in the field so dismissLoadingDialog can find
        // it.
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The user cannot close it; only dismissLoadingDialog removes it once the request
        // finishes.
        loadingDialog.setCancelable(false); // 设置不可取消
        loadingDialog.setContentView(R.layout.custom_dialog_layout);
        loadingDialog.show();
    }
    // 隐藏弹窗
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field makes a second dismiss call a no-op.
            loadingDialog = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a dialog still showing if the activity is destroyed while a request is pending.
        dismissLoadingDialog();
    }
    private void playScaleAnim(AndRatingBar ratingBar) {
        // Pulses the bar from 1.0 to 1.2 and back to 1.0 on both axes at once, over 300 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ratingBar, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ratingBar, "scaleY", 1.0f, 1.2f, 1.0f);
        scaleX.setDuration(300).setInterpolator(new DecelerateInterpolator());
        scaleY.setDuration(300).setInterpolator(new DecelerateInterpolator());
        scaleX.start();
        scaleY.start();
    }

    // 创建JSON字段
    private JsonTeacherBean createBean(String name) {
        JsonTeacherBean bean = new JsonTeacherBean();
        bean.setMenus(name);
        // Criteria the user never touches are serialized with score "0".
        bean.setScore("0");
        return bean;
    }
    private void initTeacher(String scoreJson, String evaluateContent, String evaluateFeel, String uid, String videoId) {
        // Start time for the one second minimum display of the loading dialog.
        long requestStartTime = System.currentTimeMillis();
        // Sends the score JSON, comment, tag and the ids as form parameters to Api.EVALUATEGET.
        OkHttpUtils.post()
                .url(Api.EVALUATEGET)
                .addParams("scoreJson", scoreJson)
                .addParams("evaluateContent", evaluateContent)
                .addParams("evaluateFeel", evaluateFeel)
                .addParams("uid", uid)
                .addParams("videoId", videoId)
                .addParams("packageId", param5)
                .addParams("chapterId", param6)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG_error", e.getMessage());
                        // Network failure keeps the user on the screen with a retry toast; the
                        // throttle still blocks a new submit within five seconds.
                        dismissDialogAfterMinDelay(requestStartTime, () -> ToastConfigUtils.showToast(TeacherEvaluateActivity.this, "评价提交失败，请重试"));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG_response", response);
                        // Only code 200 is a stored evaluation; any other reply is a failure.
                        EvaluationBean result;
                        try {
                            // A malformed body throws JsonSyntaxException, which is mapped to null
                            // and takes the failure path.
                            result = new Gson().fromJson(response, EvaluationBean.class);
                        } catch (JsonSyntaxException e) {
                            result = null;
                        }
                        if (result == null || result.getCode() == null || result.getCode() != 200) {
                            // Prefers the server's msg for the toast and falls back to the generic
                            // failure text.
                            String failure = result != null && result.getMsg() != null ? result.getMsg() : "评价提交失败，请重试";
                            dismissDialogAfterMinDelay(requestStartTime, () -> ToastConfigUtils.showToast(TeacherEvaluateActivity.this, failure));
                            return;
                        }
                        // On success the caller receives RESULT_OK and this screen closes after
                        // the toast.
                        dismissDialogAfterMinDelay(requestStartTime, () -> {
                            setResult(RESULT_OK);
                            ToastConfigUtils.showToast(TeacherEvaluateActivity.this, "评价成功");
                            finish();
                        });
                    }
                })
        ;
    }

    /**
     * Keeps the loading dialog up for at least one second, then runs afterDismiss after the
     * dismiss.
     */
    private void dismissDialogAfterMinDelay(long startTime, Runnable afterDismiss) {
        long minShowDuration = 1000;
        long elapsed = System.currentTimeMillis() - startTime;
        // For example, a reply after 300 ms gives a delay of 700 ms, while a reply after 1500 ms
        // gives max(0, -500) = 0.
        long delay = Math.max(0, minShowDuration - elapsed);
        // With no wait left, the dismiss and the follow-up run right away on the calling thread.
        if (delay == 0) {
            dismissLoadingDialog();
            if (afterDismiss != null) afterDismiss.run();
        } else {
            // The delayed dismiss is posted to the main looper, so the UI work runs on the main
            // thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                dismissLoadingDialog();
                if (afterDismiss != null) afterDismiss.run();
            }, delay);
        }
    }

    // 根据评分返回等级文字
    private String getLevelText(float rating) {
        // Each threshold includes its upper bound: 1.0 or below is "非常差", 1.5 and 2.0 give "差",
        // 3.5 gives "满意", and anything above 4 gives "非常满意".
        if (rating <= 1) return "非常差";
        if (rating <= 2) return "差";
        if (rating <= 3) return "一般";
        if (rating <= 4) return "满意";
        return "非常满意";
    }
}
