/*
 * Lists the user's already-evaluated course records, with pull-to-refresh and page-by-page
 * load-more. The first onResume and every refresh reset currentPage to 1 and call initData;
 * load-more increments currentPage first. initData posts a request with status "yes". Its callback
 * replaces or extends allDataList and hands that list to EvaluationAdapter. When a later page
 * fails, currentPage is rolled back so the next load-more asks for the same page again.
 */
package com.calvera.medical.TeacherEvaluate;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EvaluatedFragment extends Fragment {

    // 1. 定义所有UI控件（对应布局文件的ID）
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout tvEmptyHint;
    private EvaluationAdapter adapter;

    // 2. 分页参数（核心：管理加载逻辑）
    private int currentPage = 1;  // 初始页码：1
    /**
     * Also the end-of-list threshold: a page that returns fewer items than this marks that there
     * is no more data.
     */
    private int pageSize = 10;    // 每页加载数量：10条
    /**
     * Passed by reference to the adapter's setData, which stores it, so this fragment and the
     * adapter share one list; clearing it here also empties the adapter's backing list.
     */
    private List<EvaluationBean.DataDTO.ExistingRecordDTO> allDataList = new ArrayList<>(); // 累积所有数据
    /**
     * Limits the automatic load to the first resume; later reloads come only from refresh and
     * load-more.
     */
    private boolean isFirstResume = true;
    /**
     * 3. 加载布局文件（Fragment核心逻辑）
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 绑定布局文件：fragment_empty_evaluation.xml
        View view = inflater.inflate(R.layout.fragment_empty_evaluation, container, false);

        // 4. 初始化控件（通过view.findViewById）
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.vi_recyclerview);
        tvEmptyHint = view.findViewById(R.id.tv_empty_hint);

        // 5. 初始化RecyclerView
        adapter = new EvaluationAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // 列表间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 15px on the top, right and bottom of every item and none on the left, so
                // neighbouring items sit 30px apart.
                outRect.set(0, 15, 15, 15);
            }
        });

        // 设置刷新逻辑
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            allDataList.clear(); // 刷新时清空原有数据
            initData("yes");
        });

        // 设置加载更多逻辑
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            currentPage++; // 加载下一页
            // The page number goes up before the request; the failure paths below lower it again,
            // so a failed page is retried.
            initData("yes");
        });

         return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In MyReviewActivity's pager only the visible page is resumed, so this first load happens
        // when this tab is first shown.
        if (isFirstResume) {
            isFirstResume = false;
            // 首次显示时重置页码并加载数据
            currentPage = 1;
            allDataList.clear();
            initData("yes");
        }
    }

    // ==========================================
    // 网络请求
    // ==========================================
    /**
     * 初始化数据请求 【已评价】数据
     * 状态：status = "yes"
     */
    private void initData(String status) {
        // 1. 获取 Token
        String token =  MmkvUtils.mInstance.getValues("tag_token");
        // 获取手机号 (用于接口提交)
         String t_mobile = MyApplication.userLoginFields[10];
        // 2. 防止 Token 为空导致的崩溃或日志报错
        if (token == null || token.isEmpty()) {
            // With no token, no request is sent; the spinners are stopped and the empty hint is
            // shown.
            Log.w("EvaluatedFragment", "Token is null or empty, skip request.");
            finishRefreshState(); // 必须结束刷新控件，否则菊花一直转
            showEmpty();
            return;
        }

        // 3. 发起 Post 请求
        OkHttpUtils.post()
                .url(Api.EVALUATE)
                .addHeader("Authorization", token)
                .addParams("mobile", t_mobile == null ? "" : t_mobile)
                .addParams("status", status)
                .addParams("page", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 请求失败（网络错误等）
                        Log.e("EvaluatedFragment", "请求失败: " + (e != null ? e.getMessage() : "unknown"));
                        // A refresh failure keeps page 1 and only load-more pages roll back; for
                        // example, a failed request for page 3 leaves currentPage at 2.
                        if (currentPage > 1) currentPage--; // 加载更多失败时回退页码
                        finishRefreshState();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 4. UI 安全检查：如果 Fragment 已经销毁或没关联 Activity，直接返回，防止崩溃
                        if (!isAdded() || response == null) {
                            // isAdded is false once the fragment is detached, so the code below
                            // that touches views is skipped.
                            finishRefreshState();
                            return;
                        }

                        try {
                            // 5. 解析 JSON
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, which the check below treats as
                            // a failure.
                            EvaluationBean bean = gson.fromJson(response, EvaluationBean.class);

                            // 6. 业务逻辑判断
                            if (bean == null || bean.getCode() != 200 || bean.getData() == null) {
                                // 业务失败或数据结构异常
                                if (currentPage == 1) {
                                    // On page 1 a business failure shows the empty hint. On a
                                    // later page the items already shown stay, and only the page
                                    // counter rolls back.
                                    showEmpty();
                                } else {
                                    currentPage--; // 加载更多失败时回退页码
                                }
                                finishRefreshState();
                                return;
                            }

                            // 7. 获取 Data 下的 existingRecord
                            List<EvaluationBean.DataDTO.ExistingRecordDTO> dataList = bean.getData().getExistingRecord();

                            // 8. 判断现有数据情况
                            if (dataList != null && !dataList.isEmpty()) {
                                showContent(); // 有数据，显示列表
                                // 区分下拉刷新和上拉加载的数据处理
                                if (currentPage == 1) {
                                    // 随刷即清空 (防止下拉刷新数据堆积)
                                    allDataList.clear();
                                    // Clearing again here means page 1 always ends with exactly
                                    // this response's items, even if something was added after the
                                    // refresh listener cleared the list.
                                    allDataList.addAll(dataList);
                                    refreshLayout.finishRefresh();
                                } else {
                                    // 加载更多：追加数据
                                    allDataList.addAll(dataList);
                                    refreshLayout.finishLoadMore();
                                }
                                // 刷新 UI
                                adapter.setData(allDataList);
                                // 处理“没有更多数据”的状态
                                if (dataList.size() < pageSize) {
                                    // Example: with pageSize 10, a page of 7 items turns off
                                    // further load-more. A page of exactly 10 leaves it on, and a
                                    // next response that comes back empty is handled in the else
                                    // branch.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                            } else {
                                // 列表为空的情况
                                if (currentPage == 1) {
                                    // 第一页就是空的 -> 显示空布局
                                    showEmpty();
                                    refreshLayout.finishRefresh();
                                } else {
                                    // 后续页是空的 -> 说明滑到底了
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            Log.e("EvaluatedFragment", "JSON解析失败", e);
                            // A malformed body is handled like a business failure: empty hint on
                            // page 1, page rollback otherwise.
                            if (currentPage == 1) showEmpty();
                            else currentPage--; // 加载更多失败时回退页码
                            finishRefreshState();
                        }
                    }
                });
    }
    /**
     * 辅助方法：统一结束刷新/加载动画
     */
    private void finishRefreshState() {
        // Both animations are ended because the error paths do not track whether a refresh or a
        // load-more started the request.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 显示数据为空的状态
     */
    private void showEmpty() {
        // Hides the list and shows the hint; showContent does the reverse.
        if (recyclerView != null) recyclerView.setVisibility(View.GONE);
        if (tvEmptyHint != null) tvEmptyHint.setVisibility(View.VISIBLE);
    }

    /**
     * 显示有数据的状态
     */
    private void showContent() {
        if (tvEmptyHint != null) tvEmptyHint.setVisibility(View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
    }
}
