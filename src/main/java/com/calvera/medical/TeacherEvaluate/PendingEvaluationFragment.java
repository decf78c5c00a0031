/*
 * Shows the user's pending evaluations as a paged list with pull-to-refresh and load-more, fetched
 * by POST from Api.EVALUATE. allDataList accumulates the pages and is handed to PendingEvalAdapter
 * as the same list object, while currentPage holds the page the next request asks for. onResume
 * reloads from page 1 on first display and after the user leaves for the evaluate page. initData's
 * callbacks then decide whether to replace or append, when to show the empty hint and when paging
 * has reached its end.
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

/**
 * @description: 待评价列表
 */
public class PendingEvaluationFragment extends Fragment {

    // 控件定义
    private LinearLayout tvEmptyHint;
    private RecyclerView ipRecyclerview;
    private SmartRefreshLayout refreshLayout;
    private PendingEvalAdapter adapter;

    /**
     * Shared with the adapter through setData; it is cleared before each page-1 load and appended
     * to on later pages.
     */
    private List<EvaluationBean.DataDTO.ExistingRecordDTO> allDataList = new ArrayList<>();

    /**
     * 1-based page number sent to the server. Load-more increments it before the request, and
     * failure paths on later pages step it back so the same page is requested again next time.
     */
    private int currentPage = 1;
    private final int pageSize = 10;
    /**
     * Set when a row's evaluate button is tapped, so that returning to this fragment reloads the
     * list from page 1.
     */
    private boolean needsRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pending_evaluation, container, false);

        tvEmptyHint = root.findViewById(R.id.tv_empty_hint);
        ipRecyclerview = root.findViewById(R.id.ip_recyclerview);
        refreshLayout = root.findViewById(R.id.refreshLayout);

        // 1.初始化适配器
        adapter = new PendingEvalAdapter();
        // Launching through the fragment starts the evaluate page with request code 100.
        // needsRefresh is set first so onResume reloads the list when the user comes back.
        adapter.setOnEvaluateListener(intent -> {
            needsRefresh = true;
            startActivityForResult(intent, 100);
        });

        // 2.列表管理器
        ipRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        ipRecyclerview.setAdapter(adapter);
        ipRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Pixel offsets: none on the left and 15 on the top, right and bottom of every
                // row, so adjacent rows sit 30 px apart.
                outRect.set(0, 15, 15, 15);
            }
        });

        // 3.设置刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull restarts paging at page 1 with an emptied list, which the response then
            // refills.
            currentPage = 1;
            allDataList.clear();
            initData("no");
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Advances the page before the request; if that page fails, the callbacks undo the
            // increment.
            currentPage++;
            initData("no");
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also fires on first display. It keeps firing while the list is empty, for example
        // after an empty result, so each return to the fragment retries the load.
        if (needsRefresh || allDataList.isEmpty()) {
            needsRefresh = false;
            currentPage = 1;
            allDataList.clear();
            initData("no");
        }
    }

    /**
     * Every caller passes "no" as the status. Without a stored token it skips the request, stops
     * both indicators and shows the empty hint.
     */
    private void initData(String status) {
        String token = MmkvUtils.mInstance.getValues("tag_token");
        // Index 10 of the login fields is sent as the mobile parameter, or as an empty string when
        // it is null.
        String mobile = MyApplication.userLoginFields[10];

        if (token == null || token.isEmpty()) {
            Log.w("PendingEvalFragment", "Token is null or empty, skip request.");
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            showEmpty();
            return;
        }

        String finalMobile = mobile == null ? "" : mobile;

        OkHttpUtils.post()
                .url(Api.EVALUATE)
                .addHeader("Authorization", token)
                .addParams("mobile", finalMobile)
                .addParams("status", status)
                .addParams("page", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("PendingEvalFragment", "请求失败: " + (e != null ? e.getMessage() : "unknown"));
                        // Undoes the load-more increment. Page 1 stays as it is, and the list and
                        // empty hint are left unchanged.
                        if (currentPage > 1) currentPage--;
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG_PendingEvalFragment", response);
                        // Stops if the fragment is no longer attached, so no views or adapter are
                        // touched after it is gone.
                        if (!isAdded() || response == null) {
                            finishRefreshState();
                            return;
                        }
                        try {
                            EvaluationBean bean = new Gson().fromJson(response, EvaluationBean.class);

                            if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                                List<EvaluationBean.DataDTO.ExistingRecordDTO> newDataList = bean.getData().getExistingRecord();

                                if (newDataList != null && !newDataList.isEmpty()) {
                                    showContent();
                                    // Page 1 replaces the list and ends a refresh; later pages
                                    // append to it and end a load-more.
                                    if (currentPage == 1) {
                                        allDataList.clear();
                                        allDataList.addAll(newDataList);
                                        refreshLayout.finishRefresh();
                                    } else {
                                        allDataList.addAll(newDataList);
                                        refreshLayout.finishLoadMore();
                                    }
                                    adapter.setData(allDataList);
                                    // A short page marks the end. With pageSize 10, a page of 7
                                    // records disables further load-more.
                                    if (newDataList.size() < pageSize) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // An empty first page shows the hint. An empty later page only
                                    // marks the end and keeps currentPage as it is.
                                    if (currentPage == 1) {
                                        showEmpty();
                                        refreshLayout.finishRefresh();
                                    } else {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {
                                // A non-200 code or missing data is handled like a failure: page 1
                                // shows the empty hint, and a later page is stepped back so it can
                                // be requested again.
                                if (currentPage == 1) showEmpty();
                                else currentPage--;
                                finishRefreshState();
                            }

                        } catch (JsonSyntaxException jsonException) {
                            Log.e("PendingEvalFragment", "JSON解析失败", jsonException);
                            if (currentPage == 1) showEmpty();
                            else currentPage--;
                            finishRefreshState();
                        }
                    }
                });
    }

    /**
     * Stops both the refresh and load-more indicators, since these paths do not track which of the
     * two started the request.
     */
    private void finishRefreshState() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Swaps the list for the empty hint; the null checks guard against views that have not been
     * bound.
     */
    private void showEmpty() {
        if (ipRecyclerview != null) ipRecyclerview.setVisibility(View.GONE);
        if (tvEmptyHint != null) {
            tvEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    private void showContent() {
        if (tvEmptyHint != null) tvEmptyHint.setVisibility(View.GONE);
        if (ipRecyclerview != null) ipRecyclerview.setVisibility(View.VISIBLE);
    }
}
