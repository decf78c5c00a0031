/*
 * Shows the signed-in user's orders in a list with pull-to-refresh and pull-up paging, fetching
 * each page by POST from the order endpoint. onCreate binds the views, registers the listeners and
 * then triggers an automatic refresh, which requests page 1; each load-more raises currentPage
 * before it requests. Responses are moved onto the UI thread, where handleResponse parses the JSON
 * with Gson, replaces or extends orderList, and sets hasMore from the length of the page.
 * currentPage, hasMore and orderList are shared by the listeners and both handlers. A failed
 * load-more steps currentPage back so the same page is asked for again, and the empty layout and
 * the list are always shown one at a time.
 */
package com.calvera.medical.MyorderPackage;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.MyApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyOrderActivity extends AppCompatActivity {



    private MyOrderAdapter orderAdapter;
    /**
     * Stays null until the first successful response that carries a data array; it is then created
     * together with the adapter, and the adapter keeps this same list instance.
     */
    private List<OrderBean.DataDTO> orderList;
    private RecyclerView My_order_recyclerview;
    private ImageView order_iv_back;

    // 下拉刷新组件
    private SmartRefreshLayout refresh_layout;

    // 空布局控件
    private ConstraintLayout empty_layout;
    private LinearLayout empty_content_container;
    private ImageView empty_image;
    private TextView empty_text;

    // 分页参数
    private int currentPage = 1;
    /**
     * A page with fewer items than this ends paging. It is also the page_size sent with each
     * request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Written by each successful response that carries a data array and read by the load-more
     * listener before it sends a request.
     */
    private boolean hasMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because findViewById finds nothing until
        // then.
        setContentView(R.layout.activity_my_order);



        // The order matters: initData calls autoRefresh, which fires the refresh listener, so
        // initListener must register that listener first.
        initView();
        initListener();
        initData();

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
    }


    private void initView() {
        order_iv_back = findViewById(R.id.order_iv_back);

        refresh_layout = findViewById(R.id.refresh_layout);
        My_order_recyclerview = findViewById(R.id.My_order_recyclerview);

        empty_layout = findViewById(R.id.empty_layout);
        empty_content_container = findViewById(R.id.empty_content_container);
        empty_image = findViewById(R.id.empty_image);
        empty_text = findViewById(R.id.empty_text);

        refresh_layout.setEnableRefresh(true);
        refresh_layout.setEnableLoadMore(true);
        // With auto load-more off, a further page is requested only when the user pulls up, not
        // when the list is simply scrolled to its end.
        refresh_layout.setEnableAutoLoadMore(false);
    }

    private void initListener() {

        order_iv_back.setOnClickListener(v -> finish());

        // 下拉刷新
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts paging at page 1, and resetNoMoreData clears the "no more" footer
            // left by an earlier last page, so pulling up works again.
            currentPage = 1;
            hasMore = true;
            refresh_layout.resetNoMoreData();
            loadOrderData(true);
        });

        // 上拉加载更多
        refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            if (hasMore) {
                // The page number is raised before the request, so every failure path lowers it
                // again.
                currentPage++;
                loadOrderData(false);
            } else {
                refresh_layout.finishLoadMoreWithNoMoreData();
            }
        });

    }


    private void initData() {
        // Hides the empty layout so the list area shows while the first refresh runs.
        showEmptyView(false);
        refresh_layout.autoRefresh();
    }

    /**
     * With isRefresh true the response replaces the list; with false it is appended as page
     * currentPage.
     */
    private void loadOrderData(boolean isRefresh) {

        // The uId header takes userLoginFields[3].
        OkHttpUtils
                .post()
                .url(Api.BUYORDER)
                .addHeader("uId", MyApplication.userLoginFields[3])
                .addParams("type", "0")
                .addParams("page", String.valueOf(currentPage))
                .addParams("page_size", String.valueOf(PAGE_SIZE))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleRequestError(isRefresh);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, isRefresh);
                    }
                });
    }



    private void handleRequestError(boolean isRefresh) {
        // runOnUiThread keeps the view updates on the main thread, whatever thread the callback
        // arrives on.
        runOnUiThread(() -> {
            if (isRefresh) {
                refresh_layout.finishRefresh(false);
            } else {
                // Undoes the increment made by the load-more listener: if page 3 fails,
                // currentPage returns to 2 and the next pull-up asks for page 3 again. The guard
                // keeps it at 1 or more.
                if (currentPage > 1) {
                    currentPage--;
                }
                refresh_layout.finishLoadMore(false);
            }

            // Items that are already loaded stay visible after an error; the empty layout appears
            // only when nothing has been loaded.
            if (orderList == null || orderList.isEmpty()) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
            }
            Toast.makeText(MyOrderActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
        });
    }


    private void handleResponse(String response, boolean isRefresh) {
        runOnUiThread(() -> {
            try {
                Gson gson = new Gson();
                OrderBean orderBena = gson.fromJson(response, OrderBean.class);
                // Success is judged by the code field in the response body, not by the HTTP
                // status.
                if (orderBena != null && orderBena.getCode() == 200) {
                    List<OrderBean.DataDTO> newData = orderBena.getData();
                    // A missing data array counts as an empty page here, but it leaves orderList
                    // and hasMore as they were.
                    int newDataSize = newData != null ? newData.size() : 0;
                    if (newData != null) {
                        // The list and adapter are created lazily on the first data; later
                        // responses reuse them.
                        if (orderAdapter == null) {
                            orderList = new ArrayList<>();
                            My_order_recyclerview.setLayoutManager(new LinearLayoutManager(this));
                            orderAdapter = new MyOrderAdapter(this, orderList);
                            My_order_recyclerview.setAdapter(orderAdapter);

                        }
                        if (isRefresh) {
                            orderList.clear();
                            orderList.addAll(newData);
                        } else {
                            orderList.addAll(newData);
                        }
                        // The list passed here is the same object the adapter already holds, so
                        // this mainly triggers a full redraw.
                        orderAdapter.updateData(orderList);

                        // With PAGE_SIZE 10, a page of 7 items ends paging. A full last page of 10
                        // keeps hasMore true, so paging only ends when the next request returns 0
                        // items.
                        if (newData.size() < PAGE_SIZE) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                    }

                    // An empty refresh always shows the empty layout. An empty load-more shows it
                    // only when nothing was loaded before.
                    if (newDataSize == 0) {
                        if (!isRefresh) {
                            if (orderList == null || orderList.isEmpty()) {
                                showEmptyView(true);
                            } else {
                                showEmptyView(false);
                            }
                        } else {
                            showEmptyView(true);
                        }
                    } else {
                        showEmptyView(false);
                    }

                    if (isRefresh) {
                        refresh_layout.finishRefresh(true);
                    } else {
                        if (hasMore) {
                            refresh_layout.finishLoadMore(true);
                        } else {
                            // Puts the footer into its "no more data" state, which lasts until
                            // resetNoMoreData on the next refresh.
                            refresh_layout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // Shows the server's msg when a body was parsed, and a request-failed text
                    // otherwise.
                    Toast.makeText(MyOrderActivity.this,
                            orderBena != null ? orderBena.getMsg() : "请求失败，code: " + (orderBena != null ? orderBena.getCode() : "null"),
                            Toast.LENGTH_SHORT).show();

                    if (orderList == null || orderList.isEmpty()) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                    }

                    if (isRefresh) {
                        refresh_layout.finishRefresh(false);
                    } else {
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        refresh_layout.finishLoadMore(false);
                    }
                }
            } catch (Exception e) {
                // Catches Gson parse errors and any exception thrown while the result is applied,
                // and handles them the same way as a network error.
                e.printStackTrace();
                Toast.makeText(MyOrderActivity.this, "解析错误: " + e.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("TAG_ORDER", "解析错误: " + e.getMessage());

                if (orderList == null || orderList.isEmpty()) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                }

                if (isRefresh) {
                    refresh_layout.finishRefresh(false);
                } else {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    refresh_layout.finishLoadMore(false);
                }
            }
        });
    }


    private void showEmptyView(boolean show) {
        // When the empty layout is missing, neither view is touched.
        if (empty_layout != null) {
            if (show) {
                empty_layout.setVisibility(View.VISIBLE);
                My_order_recyclerview.setVisibility(View.GONE);
            } else {
                empty_layout.setVisibility(View.GONE);
                My_order_recyclerview.setVisibility(View.VISIBLE);
            }
        }
    }



}
