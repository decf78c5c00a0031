/*
 * Runs a teacher rating form and, after a successful submit, a paged list of records from a second
 * request. Four rating bars feed four JsonTeacherBean entries, and every change re-serialises all
 * four into json. The first user rating on the top bar reveals the other rows and copies its score
 * to them. handleSubmit throttles taps, shows a blocking dialog and posts json with the comment
 * and chosen tag. A 200 reply notifies the listener and swaps to the second layout, whose
 * SmartRefreshLayout drives initEvaluated through the shared currentPage and allDataList.
 */
package com.calvera.medical.TeacherEvaluate;

import android.animation.ObjectAnimator;
import android.app.Dialog;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvera.medical.AdapterBean.RatingBarRecyclerview;
import com.calvera.medical.R;
import com.calvera.medical.bean.JsonTeacherBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import per.wsj.library.AndRatingBar;

//口碑评论
public class ThreeFragment extends BaseFragment{
    /**
     * Its refresh and load-more listeners are attached only in showSuccessState, so paging starts
     * only after a successful submit.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Layout inflated for this fragment; it holds both the form (linearTeacher1) and the success
     * list (linearTeacher2).
     */
    protected int setLayoutResID() {
        return R.layout.three_fragment;
    }

    private RecyclerView recycler_view_horizontal, teacherRecycler;
    private OnEvaluationSuccessListener evaluationSuccessListener;
    private LinearLayout submit_linear, linearTeacher1, linearTeacher2;
    private TextView teacher_text1, teacher_text2, teacher_text3, teacher_text4;
    private TextView bar_text1, bar_text2, bar_text3, bar_text4;
    private TextView tvEvalCount, PackageName, ClassName;
    private AndRatingBar ratingBars, ratingBarTwo, ratingBarThree, ratingBarFour; //四个评分条
    private ImageView ClassNameImage;
    private EditText teacher_edit;
    /**
     * Stays null until a rating bar reports a change; handleSubmit refuses to send while it is
     * null, so a submit without touching any bar is blocked.
     */
    private String json;
    private Dialog loadingDialog; // 加载动画对话框
    /**
     * Always four entries in a fixed order; index i matches rating bar i, level text i and label i
     * in initBatch.
     */
    private final List<JsonTeacherBean> teacherBeans = new ArrayList<>();
    /**
     * One-based page number; load-more increments it before the request, and each failure path on
     * a later page decrements it back.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Lets onResume reload the list when the user returns to the success layout.
     */
    private boolean hasShownSuccess = false; //是否已显示成功界面
    /**
     * Pages accumulated so far; page 1 replaces the contents and later pages append.
     */
    private List<EvaluationBean.DataDTO.ExistingRecordDTO> allDataList = new ArrayList<>();
    private PendingEvalAdapter evaluationadapter = new PendingEvalAdapter();

    /**
     * The listener fires after a 200 submit reply and after each successful list page load.
     */
    public void setOnEvaluationSuccessListener(OnEvaluationSuccessListener listener) {
        this.evaluationSuccessListener = listener;
    }

    /**
     * tvEvalCount and teacher_text2 look up the same id, so both fields refer to one view.
     */
    @Override
    protected void initView(View view) {
        linearTeacher1 = view.findViewById(R.id.linear_teacher1);
        linearTeacher2 = view.findViewById(R.id.linear_teacher2);
        tvEvalCount = view.findViewById(R.id.teacher_text2);
        teacherRecycler = view.findViewById(R.id.success_recycler);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ratingBars = view.findViewById(R.id.ratingBar);
        ratingBarTwo = view.findViewById(R.id.ratingBarTwo);
        ratingBarThree = view.findViewById(R.id.ratingBarThree);
        ratingBarFour = view.findViewById(R.id.ratingBarFour);
        // RecyclerView控件
        recycler_view_horizontal = view.findViewById(R.id.recycler_view_horizontal);
        // 五种程度文本
        bar_text1 = view.findViewById(R.id.bar_text1);
        bar_text2 = view.findViewById(R.id.bar_text2);
        bar_text3 = view.findViewById(R.id.bar_text3);
        bar_text4 = view.findViewById(R.id.bar_text4);
        // teacher文本
        teacher_text1 = view.findViewById(R.id.teacher_text1);
        teacher_text2 = view.findViewById(R.id.teacher_text2);
        teacher_text3 = view.findViewById(R.id.teacher_text3);
        teacher_text4 = view.findViewById(R.id.teacher_text4);
        // 提交评论按钮
        submit_linear = view.findViewById(R.id.submit_linear);
        // 输入评论
        teacher_edit = view.findViewById(R.id.teacher_edit);
        ClassNameImage = view.findViewById(R.id.ClassNameImage);
        PackageName = view.findViewById(R.id.text_PackageName);
        ClassName = view.findViewById(R.id.text_ClassName);
        success_eval_count = view.findViewById(R.id.success_eval_count);
    }

    private String className;
    private String packageName;
    private String coverUrl;
    private String videoId;
    private String packageId;
    private String chapterId;
    private String TeacherText;
    private List<String> list = new ArrayList<>();
    private TextView success_eval_count;


    /**
     * Uses the views from initView, so initView must have run first. Without a Bundle the six
     * string fields stay null and are shown and sent as they are.
     */
    @Override
    protected void initData() {
        // 显示第一个布局
        linearTeacher1.setVisibility(View.VISIBLE);
        linearTeacher2.setVisibility(View.GONE);
        if (getArguments() != null) {
            //获取传递的Key值
            className = getArguments().getString("key_param1", "");
            packageName = getArguments().getString("key_param2", "");
            coverUrl = getArguments().getString("key_param3", "");
            videoId = getArguments().getString("key_param4", "");
            packageId = getArguments().getString("key_param5", "");
            chapterId = getArguments().getString("key_param6", "");
            Log.e("TAG_Key", className + packageName + coverUrl + videoId + "-----" + packageId + "-----" + chapterId);
        }
        // The cover, course package name and class name fill the header of the form.
        Glide.with(this).load(coverUrl).into(ClassNameImage);
        PackageName.setText(packageName);
        ClassName.setText(className);

        // Tags shown in the horizontal list; the tapped one is sent as evaluateFeel.
        list.add("专业");
        list.add("认真");
        list.add("效果好");

        RatingBarRecyclerview recyclerview = new RatingBarRecyclerview(getContext(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view_horizontal.setLayoutManager(linearLayoutManager);
        recycler_view_horizontal.setAdapter(recyclerview);

        // Only the last tapped tag is kept; if none is tapped, handleSubmit sends "专业".
        recyclerview.setOnItemSelectedListener(text -> {
            TeacherText = text;
        });
        initBatch();
    }

    /**
     * Resets all four beans to score "0" and rebinds every rating listener, so calling it again
     * discards earlier scores.
     */
    public void initBatch() {
        teacherBeans.clear();
        teacherBeans.add(createBean("整体评分"));
        teacherBeans.add(createBean("讲课速度"));
        teacherBeans.add(createBean("专业能力"));
        teacherBeans.add(createBean("敬业程度"));

        AndRatingBar[] ratingBarArr = {ratingBars, ratingBarTwo, ratingBarThree, ratingBarFour};
        TextView[] textArr = {bar_text1, bar_text2, bar_text3, bar_text4};
        TextView[] teacherTextArr = {teacher_text1, teacher_text2, teacher_text3, teacher_text4};
        // Each label comes from the bean at the same index, so changing the order of the
        // createBean calls also changes the labels.
        for (int i = 0; i < 4; i++) {
            final int index = i;
            teacherTextArr[i].setText(teacherBeans.get(index).getMenus());
        }

        // 评分条监听：回调参数直接就是 float 评分，第一个评分条首次评分时展开其余项
        for (int i = 0; i < 4; i++) {
            final int index = i;
            // Every listener saves its own bar's score and refreshes json and the texts for that
            // index.
            ratingBarArr[index].setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
                // Only a user change on the top bar while still collapsed expands the form;
                // isExpanded is never reset, so later top-bar ratings no longer copy to the other
                // bars.
                if (index == 0 && fromUser && !isExpanded) {
                    isExpanded = true;
                    expandAndSync(rating);
                }

                playScaleAnim(ratingBar);//缩放动画

                // 直接保存分数
                teacherBeans.get(index).setScore(String.valueOf(rating));

                // 转 JSON
                json = new Gson().toJson(teacherBeans);
                Log.d("JSON", json);//转json

                // 刷新文字显示
                textArr[index].setText(getLevelText(rating));
                teacherTextArr[index].setText(teacherBeans.get(index).getMenus());
            });
        }

        // 提交
        submit_linear.setOnClickListener(v -> handleSubmit());
    }

    // 展开显示并同步分数
    private void expandAndSync(float rating) {
        // Everything hidden below the first row fades in from alpha 0 to 1 over 300 ms.
        View[] views = {
                teacher_text2, teacher_text3, teacher_text4,
                ratingBarTwo, ratingBarThree, ratingBarFour,
                bar_text2, bar_text3, bar_text4, teacher_edit
        };

        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            //淡入效果
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).start();
        }

        // 同步分数值
        ratingBarTwo.setRating(rating);
        ratingBarThree.setRating(rating);
        ratingBarFour.setRating(rating);

        // 同步等级文字
        String levelText = getLevelText(rating);
        bar_text2.setText(levelText);
        bar_text3.setText(levelText);
        bar_text4.setText(levelText);

        // 同步类别文字
        teacher_text2.setText(teacherBeans.get(1).getMenus());
        teacher_text3.setText(teacherBeans.get(2).getMenus());
        teacher_text4.setText(teacherBeans.get(3).getMenus());
    }

    // 处理提交
    private void handleSubmit() {
        // Example: a tap at 10000 ms after an accepted tap at 7000 ms gives 3000 < 5000 and only
        // shows a toast.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 5000) {
            ToastConfigUtils.showToast(getActivity(), "请不要连续点击，五秒后再试");
            return;
        }

        // The trimmed comment may be empty and is still sent.
        String evaluateContent = teacher_edit.getText().toString().trim();
        if (json == null) {
            ToastConfigUtils.showToast(getActivity(), "请为我们的老师进行评价后再提交");
            return;
        }
        // Recorded only after the json check passes, so a rejected empty submit does not start the
        // five-second wait.
        lastClickTime = currentTime;

        if (TeacherText == null || TeacherText.isEmpty()) {
            TeacherText = "专业";
        }
        // The dialog cannot be cancelled; only the failure and success paths of initTeacher close
        // it.
        showLoadingDialog();
        initTeacher(json, evaluateContent, TeacherText, MyApplication.userLoginFields[3], videoId);
    }

    /**
     * Runs on the main thread after a 200 submit reply. It installs the adapter and paging
     * listeners, then autoRefresh triggers the refresh listener, which loads page 1 through
     * initEvaluated.
     */
    private void showSuccessState() {
        // 隐藏加载对话框
        dismissLoadingDialog();

        // 切换到第二个布局
        linearTeacher1.setVisibility(View.GONE);
        linearTeacher2.setVisibility(View.VISIBLE);

        teacherRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        teacherRecycler.setAdapter(evaluationadapter);

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            currentPage = 1;
            initEvaluated();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            currentPage++;
            initEvaluated();
        });

        // Set before the first load so onResume can reload the list from now on.
        hasShownSuccess = true;
        currentPage = 1;
        refreshLayout.autoRefresh();

        // 直接滚动父容器到顶部
        View parentView = getView();
        // Scrolling to the top works only when the fragment's root sits directly inside a
        // ScrollView; otherwise the position is left unchanged.
        if (parentView != null && parentView.getParent() instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) parentView.getParent();
            scrollView.smoothScrollTo(0, 0);
        }
    }


    // 显示加载动画对话框
    private void showLoadingDialog() {
        // Without an activity no dialog is made, and dismissLoadingDialog then does nothing
        // because the field is null.
        if (getActivity() == null) return;
        loadingDialog = new Dialog(getActivity());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false); // 不可取消
        loadingDialog.setContentView(R.layout.custom_dialog_layout);
        loadingDialog.show();
    }

    // 关闭加载对话框
    private void dismissLoadingDialog() {
        // Clearing the field after dismiss makes repeated calls from several response paths do
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // 播放缩放动画
    private void playScaleAnim(AndRatingBar bar) {
        // Grows the bar to 1.2 times its size and back over 300 ms as tap feedback.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bar, "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bar, "scaleY", 1f, 1.2f, 1f);
        scaleX.setDuration(300).setInterpolator(new DecelerateInterpolator());
        scaleY.setDuration(300).setInterpolator(new DecelerateInterpolator());
        scaleX.start();
        scaleY.start();
    }


    // 我的老师：
    private JsonTeacherBean createBean(String name) {
        // A score of "0" marks a category the user has not rated.
        JsonTeacherBean bean = new JsonTeacherBean();
        bean.setMenus(name);
        bean.setScore("0");
        return bean;
    }

    // 等级文字
    private String getLevelText(float score) {
        // Upper bounds are inclusive: 1 gives "非常差", 1.5 gives "差", 4 gives "满意", and 4.5 gives
        // "非常满意".
        if (score <= 1) return "非常差";
        else if (score <= 2) return "差";
        else if (score <= 3) return "一般";
        else if (score <= 4) return "满意";
        else return "非常满意";
    }

    /**
     * Starts at 0 so the first submit always passes the five-second check.
     */
    private long lastClickTime = 0;
    /**
     * Guards the one-time expansion triggered by the first bar.
     */
    private boolean isExpanded = false;

    //专门用于创建 ThreeFragment 实例的静态方法
    public static ThreeFragment newInstance(String className, String packageName, String coverUrl, String videoId, String packageId, String chapterId) {
        ThreeFragment fragment = new ThreeFragment();
        Bundle args = new Bundle();
        args.putString("key_param1", className);
        args.putString("key_param2", packageName);
        args.putString("key_param3", coverUrl);
        args.putString("key_param4", videoId);
        args.putString("key_param5", packageId);
        args.putString("key_param6", chapterId);
        fragment.setArguments(args);
        return fragment;
    }

    //评价
    private void initTeacher(String scoreJson, String evaluateContent, String evaluateFeel, String uid, String videoId) {
        // packageId and chapterId come from the fields set in initData, not from parameters. The
        // callbacks touch views, so their results are used on the main thread.
        OkHttpUtils.post()
                .url(Api.EVALUATEGET)
                .addParams("scoreJson", scoreJson)//JSon
                .addParams("evaluateContent", evaluateContent)//高级输入框
                .addParams("evaluateFeel", evaluateFeel)//程度选择
                .addParams("uid", uid)//UID
                .addParams("videoId", videoId)//教师页面updateId
                .addParams("packageId", packageId)//tu请求数据课包id
                .addParams("chapterId", chapterId)//tu请求数据课id：（不是随机课id）
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG_error", String.valueOf(e.getMessage()));
                        // 请求失败时关闭不可取消的加载对话框
                        dismissLoadingDialog();
                        if (getActivity() != null) {
                            ToastConfigUtils.showToast(getActivity(), "提交失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply that cannot be parsed is handled like a failed submit.
                        Log.e("TAG_response", response);
                        // Only code 200 is a stored evaluation; any other reply is a failure.
                        EvaluationBean result;
                        try {
                            result = new Gson().fromJson(response, EvaluationBean.class);
                        } catch (JsonSyntaxException e) {
                            result = null;
                        }
                        // Failure path: the server's msg is shown when present, otherwise a
                        // generic message, and the form stays on screen so the user can retry
                        // after the throttle.
                        if (result == null || result.getCode() == null || result.getCode() != 200) {
                            dismissLoadingDialog();
                            if (getActivity() != null) {
                                ToastConfigUtils.showToast(getActivity(), result != null && result.getMsg() != null ? result.getMsg() : "提交失败，请稍后重试");
                            }
                            return;
                        }
                        if (getActivity() != null) {
                            // If the activity is gone, neither the listener nor the layout switch
                            // runs.
                            getActivity().runOnUiThread(() -> {
                                if (evaluationSuccessListener != null) {
                                    evaluationSuccessListener.onEvaluationSuccess();
                                }
                                //切换到第二个布局
                                showSuccessState();
                            });
                        }
                    }
                });
    }
    //待评价
    private void initEvaluated() {
        // Asks for one page of records with status "no" for the mobile number at index 10 of the
        // login fields.
        String mobile = MyApplication.userLoginFields[10];
        OkHttpUtils.post().url(Api.EVALUATENO)
                .addParams("mobile", mobile)
                .addParams("getNewTotal", "get")
                .addParams("status", "no")
                .addParams("page", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("EvaluatedFragment", "请求失败: " + e.getMessage());
                        if (refreshLayout != null) {
                            // On page 1 the refresh is ended as failed. On later pages the
                            // load-more is ended and currentPage goes back, so the next swipe asks
                            // for the same page again.
                            if (currentPage == 1) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                refreshLayout.finishLoadMore(false);
                                currentPage--;
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Ignores replies that arrive after the fragment is detached, since the
                        // views may be gone.
                        if (!isAdded() || response == null) return;
                        try {
                            EvaluationBean existingBean = new Gson().fromJson(response, EvaluationBean.class);
                            // The success listener is notified on each good page load, not only
                            // once.
                            if (existingBean.getCode() == 200 && existingBean.getData() != null) {
                                if (evaluationSuccessListener != null) {
                                    evaluationSuccessListener.onEvaluationSuccess();
                                }

                                // The server's total is shown as the record count, independent of
                                // how many pages are loaded.
                                int total = existingBean.getData().getTotal();
                                success_eval_count.setText(String.valueOf(total));

                                List<EvaluationBean.DataDTO.ExistingRecordDTO> dataList = existingBean.getData().getExistingRecord();

                                // A refresh resets the no-more flag so load-more is possible again
                                // after it was disabled.
                                if (currentPage == 1) {
                                    allDataList.clear();
                                    if (dataList != null) {
                                        allDataList.addAll(dataList);
                                    }
                                    evaluationadapter.setData(allDataList);
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setNoMoreData(false);
                                } else {
                                    if (dataList != null) {
                                        allDataList.addAll(dataList);
                                    }
                                    evaluationadapter.setData(allDataList);
                                    refreshLayout.finishLoadMore();
                                }

                                // Example: with pageSize 10, a page of 7 records (or none) turns
                                // off further load-more.
                                if (dataList == null || dataList.size() < pageSize) {
                                    refreshLayout.setNoMoreData(true);
                                }
                            } else {
                                // A non-200 code or missing data follows the same rollback as a
                                // network error.
                                if (currentPage == 1) {
                                    refreshLayout.finishRefresh(false);
                                } else {
                                    refreshLayout.finishLoadMore(false);
                                    currentPage--;
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            Log.e("EvaluatedFragment", "JSON解析失败", e);
                            if (currentPage == 1) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                refreshLayout.finishLoadMore(false);
                                currentPage--;
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查是否已经显示过成功界面
        if (hasShownSuccess) {
            if (linearTeacher2.getVisibility() == View.VISIBLE) {
                currentPage = 1;
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Implemented by the host to react to a stored evaluation and to each loaded page.
     */
    public interface OnEvaluationSuccessListener {
        void onEvaluationSuccess();
    }
}
