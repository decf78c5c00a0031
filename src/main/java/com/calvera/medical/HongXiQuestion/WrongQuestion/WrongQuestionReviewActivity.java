/*
 * Shows wrong-answer categories fetched from the server as collapsible groups of topic rows.
 * Tapping a row starts a two-step fetch: first the question id list, then the full questions for
 * those ids. The questions are parked in WrongQuestionTransferStore, and
 * ClassQuestionAnswerActivity opens with the returned key. A stored "three page" flag chooses the
 * endpoint variants and the subject key for every request. expandedIds remembers which groups are
 * open across renders, and a single loading dialog spans each request chain. All requests are
 * tagged with the activity so onDestroy can cancel them.
 */
package com.calvera.medical.HongXiQuestion.WrongQuestion;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.QuestionClass.ClassQuestionAnswerActivity;
import com.calvera.medical.HongXiQuestion.WrongQuestion.Bean.WrongQuestionBean;
import com.calvera.medical.HongXiQuestion.WrongQuestion.Bean.WrongQuestionHandBean;
import com.calvera.medical.HongXiQuestion.WrongQuestion.Bean.WrongQuestionListBean;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.LoadingDialog;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class WrongQuestionReviewActivity extends BaseActivity {
    private static final String TAG = "WrongQuestionReview";

    private LinearLayout categoryContainer;
    private View scrollView;
    private View emptyView;
    private LoadingDialog loadingDialog;
    /**
     * Keys are category ids with null mapped to "". Categories that share an id, or that both lack
     * one, share one entry, so they expand and collapse together on the next render.
     */
    private final Set<String> expandedIds = new HashSet<>();

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_wrong_question_review;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        findViewById(R.id.wrong_back).setOnClickListener(v -> finish());
        categoryContainer = findViewById(R.id.wrong_category_container);
        scrollView = findViewById(R.id.wrong_scroll);
        emptyView = findViewById(R.id.wrong_empty);
        requestWrongCategories();
    }

    private void requestWrongCategories() {
        showLoading();
        // True only when the stored value is exactly "1"; null or any other text selects the
        // default endpoints and the HONGXI_SUBJECT key.
        boolean threePage = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        String subject = value(MmkvUtils.getInstance().getValues(threePage ? "HONGXI_PACKAGE" : "HONGXI_SUBJECT"));
        String exam = value(MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE"));
        // The fallback applies only outside three-page mode. For example, a subject containing
        // "技能" with no stored exam type sends "实践技能", and any other subject sends "综合笔试". In
        // three-page mode an empty exam type is sent as "".
        if (!threePage && exam.isEmpty()) {
            exam = subject.contains("技能") ? "实践技能" : "综合笔试";
        }
        String url = threePage ? HongXiApi.HongXi_Get_Question_Wrong_List2 : HongXiApi.HongXi_Get_Question_Wrong_List;
        OkHttpUtils.post().url(url)
                .addParams("packages", subject)
                .addParams("exam_type", exam)
                .addParams("mobile", mobile())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        showEmpty();
                        Log.e(TAG, "错题分类加载失败", e);
                        ToastConfigUtils.showToast(WrongQuestionReviewActivity.this, "错题列表加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        try {
                            WrongQuestionBean bean = new Gson().fromJson(response, WrongQuestionBean.class);
                            // A missing or non-200 code is turned into an exception so it takes
                            // the same path as malformed JSON: the catch shows the empty view and
                            // a toast.
                            if (bean == null || bean.getCode() == null || bean.getCode() != 200) {
                                throw new IllegalStateException(bean == null ? "返回为空" : bean.getMsg());
                            }
                            renderCategories(bean.getData());
                        } catch (Exception e) {
                            showEmpty();
                            Log.e(TAG, "错题分类解析失败，response=" + response, e);
                            ToastConfigUtils.showToast(WrongQuestionReviewActivity.this, "错题列表解析失败");
                        }
                    }
                });
    }

    /**
     * Clears old views before each render so repeated calls do not stack duplicate groups.
     */
    private void renderCategories(List<WrongQuestionBean.CategoryDTO> categories) {
        categoryContainer.removeAllViews();
        if (categories == null || categories.isEmpty()) {
            showEmpty();
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Runs whenever nothing is expanded. For categories with ids A and B, only A starts open;
        // if the user closes every group, the next render reopens the first.
        if (expandedIds.isEmpty()) {
            expandedIds.add(value(categories.get(0).getCategory_id()));
        }
        for (WrongQuestionBean.CategoryDTO category : categories) {
            addCategory(category);
        }
    }

    /**
     * Builds one group: a header with a name, a count and an arrow, above a child panel. Header
     * clicks toggle the panel and keep expandedIds in step.
     */
    private void addCategory(WrongQuestionBean.CategoryDTO category) {
        LinearLayout group = new LinearLayout(this);
        group.setOrientation(LinearLayout.VERTICAL);
        categoryContainer.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(10), 0, dp(10), 0);
        TextView name = text(value(category.getCategory_name()), 16, "#333333");
        name.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 gives the name whatever space remains after the fixed 68dp
        // count and 22dp arrow.
        header.addView(name, new LinearLayout.LayoutParams(0, dp(54), 1));

        TextView count = text("共 " + integer(category.getCategory_num()) + " 题", 14, "#999999");
        count.setGravity(Gravity.CENTER);
        header.addView(count, new LinearLayout.LayoutParams(dp(68), dp(54)));

        ImageView arrow = arrowView();
        boolean expanded = expandedIds.contains(value(category.getCategory_id()));
        // The same right-arrow image is rotated -90 when open and 90 when closed; the click
        // handler animates between these same two angles.
        arrow.setRotation(expanded ? -90 : 90);
        header.addView(arrow, new LinearLayout.LayoutParams(dp(22), dp(54)));
        group.addView(header);

        LinearLayout children = new LinearLayout(this);
        children.setOrientation(LinearLayout.VERTICAL);
        children.setPadding(dp(10), 0, dp(10), 0);
        children.setBackground(childrenBackground());
        children.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // A null item list still renders the header, with an empty panel.
        if (category.getItem() != null) {
            for (WrongQuestionBean.ItemDTO item : category.getItem()) {
                addChild(children, item);
            }
        }
        group.addView(children);

        header.setOnClickListener(v -> {
            // The new state comes from the panel's current visibility, not from expandedIds. The
            // add and remove below keep the set matching what is on screen.
            boolean next = children.getVisibility() != View.VISIBLE;
            children.setVisibility(next ? View.VISIBLE : View.GONE);
            arrow.animate().rotation(next ? -90 : 90).setDuration(160).start();
            String id = value(category.getCategory_id());
            if (next) {
                expandedIds.add(id);
            } else {
                expandedIds.remove(id);
            }
        });
    }

    /**
     * Each row opens its own topic through requestWrongQuestions. Its arrow stays unrotated,
     * unlike the header arrows.
     */
    private void addChild(LinearLayout parent, WrongQuestionBean.ItemDTO item) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(12), 0, dp(4), 0);
        row.addView(text(value(item.getCategory_name()), 15, "#666666"), new LinearLayout.LayoutParams(0, dp(48), 1));
        TextView count = text(String.valueOf(integer(item.getCategory_num())), 14, "#777777");
        count.setGravity(Gravity.CENTER);
        row.addView(count, new LinearLayout.LayoutParams(dp(30), dp(48)));
        row.addView(arrowView(), new LinearLayout.LayoutParams(dp(22), dp(48)));
        row.setOnClickListener(v -> requestWrongQuestions(item));
        parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
    }

    /**
     * First step of opening a topic. It sends the same subject, exam and mobile values as the
     * category request, plus the row's name as disease_name. On success the loading dialog stays
     * up and is handed to requestWrongQuestionDetails, which dismisses it.
     */
    private void requestWrongQuestions(WrongQuestionBean.ItemDTO item) {
        showLoading();
        boolean threePage = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        String subject = value(MmkvUtils.getInstance().getValues(threePage ? "HONGXI_PACKAGE" : "HONGXI_SUBJECT"));
        String exam = value(MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE"));
        if (!threePage && exam.isEmpty()) {
            exam = subject.contains("技能") ? "实践技能" : "综合笔试";
        }
        String url = threePage ? HongXiApi.HongXi_Get_Question_Wrong2 : HongXiApi.HongXi_Get_Question_Wrong;
        OkHttpUtils.post().url(url)
                .addParams("packages", subject)
                .addParams("exam_type", exam)
                .addParams("mobile", mobile())
                .addParams("disease_name", value(item.getCategory_name()))
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        Log.e(TAG, "错题ID列表加载失败", e);
                        ToastConfigUtils.showToast(WrongQuestionReviewActivity.this, "错题加载失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            WrongQuestionListBean bean = new Gson().fromJson(response, WrongQuestionListBean.class);
                            if (bean == null || bean.getCode() == null || bean.getCode() != 200) {
                                throw new IllegalStateException(bean == null ? "返回为空" : bean.getMsg());
                            }
                            // The insertion-ordered set keeps the server order, trims ids and
                            // drops blank and repeated ones. For example, " 7", "7", "" and "9"
                            // become "7,9".
                            Set<String> questionIds = new LinkedHashSet<>();
                            if (bean.getData() != null) {
                                for (WrongQuestionListBean.QuestionDTO question : bean.getData()) {
                                    String questionId = value(question.getId()).trim();
                                    if (!questionId.isEmpty()) {
                                        questionIds.add(questionId);
                                    }
                                }
                            }
                            // No usable ids means no second request, so the dialog must be closed
                            // here.
                            if (questionIds.isEmpty()) {
                                dismissLoading();
                                ToastConfigUtils.showToast(WrongQuestionReviewActivity.this, "暂无错题");
                                return;
                            }
                            requestWrongQuestionDetails(item, TextUtils.join(",", questionIds));
                        } catch (Exception e) {
                            dismissLoading();
                            Log.e(TAG, "错题ID列表解析失败，response=" + response, e);
                            ToastConfigUtils.showToast(WrongQuestionReviewActivity.this, "错题列表解析失败");
                        }
                    }
                });
    }

    /**
     * Second step: fetches the full questions for the comma-joined ids. The mobile number is sent
     * only outside three-page mode.
     */
    private void requestWrongQuestionDetails(WrongQuestionBean.ItemDTO item, String questionIds) {
        boolean threePage = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        String url = threePage ? HongXiApi.HongXi_Get_Question_Wrong_Hand2 : HongXiApi.HongXi_Get_Question_Wrong_Hand;
        PostFormBuilder request = OkHttpUtils.post().url(url).addParams("questionIds", questionIds);
        if (!threePage) {
            request.addParams("mobile", mobile());
        }
        request.tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                Log.e(TAG, "错题详情加载失败", e);
                ToastConfigUtils.showToast(WrongQuestionReviewActivity.this, "错题详情加载失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoading();
                try {
                    WrongQuestionHandBean bean = new Gson().fromJson(response, WrongQuestionHandBean.class);
                    if (bean == null || bean.getCode() == null || bean.getCode() != 200) {
                        throw new IllegalStateException(bean == null ? "返回为空" : bean.getMsg());
                    }
                    // A successful response with no questions shows a toast and does not open the
                    // answer screen.
                    if (bean.getData() == null || bean.getData().isEmpty()) {
                        ToastConfigUtils.showToast(WrongQuestionReviewActivity.this, "暂无错题");
                        return;
                    }
                    // The list is stored under a one-time key instead of being put in the Intent.
                    // The receiver gets only the key and the count, and the list can be taken from
                    // the store just once.
                    String questionKey = WrongQuestionTransferStore.put(bean.getData());
                    // The tId extra comes from the row item's id; cut and types are both set to
                    // "全部".
                    startActivity(new Intent(WrongQuestionReviewActivity.this, ClassQuestionAnswerActivity.class)
                            .putExtra("tId", value(item.getId()))
                            .putExtra("cut", "全部")
                            .putExtra("types", "全部")
                            .putExtra("wrong_question_mode", true)
                            .putExtra("wrong_question_token", questionKey)
                            .putExtra("wrong_question_count", bean.getData().size()));
                } catch (Exception e) {
                    Log.e(TAG, "错题详情解析失败，response=" + response, e);
                    ToastConfigUtils.showToast(WrongQuestionReviewActivity.this, "错题详情解析失败");
                }
            }
        });
    }

    private ImageView arrowView() {
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.ic_arrow_right2);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return image;
    }

    private GradientDrawable childrenBackground() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#F6F6F6"));
        float radius = dp(12);
        // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the bottom corners are rounded. The panel appears to hang from its
        // header.
        shape.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        return shape;
    }

    /**
     * Clears the groups as well as hiding them, so a later render starts from an empty container.
     */
    private void showEmpty() {
        categoryContainer.removeAllViews();
        scrollView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private TextView text(String content, int size, String color) {
        TextView textView = new TextView(this);
        textView.setText(content);
        textView.setTextSize(size);
        textView.setTextColor(Color.parseColor(color));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Falls back to userLoginFields[10] only when the stored phone is null or empty. The length
     * check requires at least 11 entries so the index cannot go out of range. With neither source
     * available, the result is "".
     */
    private String mobile() {
        String mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if ((mobile == null || mobile.isEmpty()) && MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10) {
            mobile = MyApplication.userLoginFields[10];
        }
        return value(mobile);
    }

    private int integer(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, at density 2.75, 54dp
     * gives 148.5 + 0.5 = 149.0, which is 149px.
     */
    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    private String value(String value) {
        return value == null ? "" : value;
    }

    /**
     * The dialog is created once and reused. The isShowing check lets chained requests call this
     * again without showing it twice.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(this);
        dismissLoading();
        super.onDestroy();
    }
}
