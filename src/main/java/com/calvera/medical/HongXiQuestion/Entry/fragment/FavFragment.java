/*
 * The favourites tab. On each resume it fetches favourite categories and draws them depth-first as
 * one flat list, indenting children by depth. Tapping any row fetches that category's favourite
 * questions. If there are any, they go to WrongQuestionTransferStore.put, and only its return
 * value and the count travel in the intent to the answer screen. Both requests pick a two- or
 * three-level endpoint by HongXiPages.threePage() and send the same mobile, packages and exam_type
 * parameters. Both are tagged with the fragment and cancelled in onDestroyView.
 */
package com.calvera.medical.HongXiQuestion.Entry.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.Entry.Bean.CollectCategoryBean;
import com.calvera.medical.HongXiQuestion.HongXiPages;
import com.calvera.medical.HongXiQuestion.QuestionClass.Bean.MyCollectQuestionListBean;
import com.calvera.medical.HongXiQuestion.QuestionClass.ClassQuestionAnswerActivity;
import com.calvera.medical.HongXiQuestion.WrongQuestion.WrongQuestionTransferStore;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的收藏（题库第 4 个 tab）：收藏题目按分类列出；点分类（或其下的子分类）取出收藏的题目，
 * 进入答题页逐题查看。
 */
public class FavFragment extends BaseFragment {

    /**
     * Holds the category rows; it is cleared on every successful load.
     */
    private LinearLayout container;
    /**
     * Visible only when the category list is missing or empty.
     */
    private View empty;

    @Override
    protected int setLayoutResID() {
        return R.layout.frg_fav;
    }

    @Override
    protected void initView(View view) {
        container = view.findViewById(R.id.fav_category_container);
        empty = view.findViewById(R.id.fav_empty);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, so favourites changed in the answer screen show up on return.
        loadCategories();
    }

    private void loadCategories() {
        String url = HongXiPages.threePage() ? HongXiApi.HongXi_Get_Collect_Cate2 : HongXiApi.HongXi_Get_Collect_Cate;
        OkHttpUtils.post().url(url)
                .addParams("mobile", HongXiPages.mobile())
                .addParams("packages", HongXiPages.packages())
                .addParams("exam_type", HongXiPages.examType())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors after detach are ignored, because getActivity() would no longer
                        // give a usable context.
                        if (isAdded()) {
                            ToastConfigUtils.showToast(getActivity(), "收藏加载失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) {
                            return;
                        }
                        CollectCategoryBean bean = new Gson().fromJson(response, CollectCategoryBean.class);
                        // Cleared before the empty check, so old rows disappear when the list
                        // becomes empty.
                        container.removeAllViews();
                        boolean none = bean == null || bean.getData() == null || bean.getData().isEmpty();
                        empty.setVisibility(none ? View.VISIBLE : View.GONE);
                        if (none) {
                            return;
                        }
                        for (CollectCategoryBean.CategoryDTO c : bean.getData()) {
                            addCategory(c, 0);
                        }
                    }
                });
    }

    /**
     * Adds a parent before its children, recursing through any depth. Each level adds 16dp of left
     * padding, e.g. depth 2 adds 32dp.
     */
    private void addCategory(CollectCategoryBean.CategoryDTO c, int depth) {
        LinearLayout row = HongXiPages.row(getActivity(), c.getCategory_name(), "收藏 " + c.getCategory_num() + " 题");
        row.setPadding(row.getPaddingLeft() + HongXiPages.dp(getActivity(), 16) * depth, row.getPaddingTop(),
                row.getPaddingRight(), row.getPaddingBottom());
        // Every row opens its own category id, whether it is a parent or a child.
        row.setOnClickListener(v -> openQuestions(c));
        container.addView(row);
        if (c.getChild() != null) {
            for (CollectCategoryBean.CategoryDTO child : c.getChild()) {
                addCategory(child, depth + 1);
            }
        }
    }

    private void openQuestions(CollectCategoryBean.CategoryDTO c) {
        String url = HongXiPages.threePage() ? HongXiApi.HongXi_Get_My_Collect_Question_List2 : HongXiApi.HongXi_Get_My_Collect_Question_List;
        OkHttpUtils.post().url(url)
                .addParams("mobile", HongXiPages.mobile())
                .addParams("packages", HongXiPages.packages())
                .addParams("exam_type", HongXiPages.examType())
                .addParams("category_id", c.getCategory_id() == null ? "" : c.getCategory_id())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isAdded()) {
                            ToastConfigUtils.showToast(getActivity(), "收藏题目加载失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) {
                            return;
                        }
                        MyCollectQuestionListBean bean = new Gson().fromJson(response, MyCollectQuestionListBean.class);
                        // An empty result shows a toast and stays on the list.
                        if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                            ToastConfigUtils.showToast(getActivity(), "该分类暂无收藏题目");
                            return;
                        }
                        // The category id and the fixed "全部" filters are passed alongside the
                        // token and count.
                        startActivity(new Intent(getActivity(), ClassQuestionAnswerActivity.class)
                                .putExtra("tId", c.getCategory_id())
                                .putExtra("cut", "全部")
                                .putExtra("types", "全部")
                                .putExtra("wrong_question_token", WrongQuestionTransferStore.put(bean.getData()))
                                .putExtra("wrong_question_count", bean.getData().size()));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled with the view, so late replies do not rebuild a container
        // that is gone.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }
}
