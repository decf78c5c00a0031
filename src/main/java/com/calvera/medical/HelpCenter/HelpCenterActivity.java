/*
 * Builds the help centre screen. It posts one request for the help data, shows the first data
 * group's children as a horizontal tab row and the selected tab's articles in a two-column grid,
 * and swaps in a pinned copy of the tab row once the page scrolls past it. Both tab rows share one
 * HelpHorizontalAdapter so they show the same selection. init must run initView first, because
 * every later step reads the views it looks up. The sticky switching keeps its state in isSticky
 * and lastStickyTime.
 */
package com.calvera.medical.HelpCenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HelpCenterActivity extends BaseActivity {

    private RecyclerView help_recyclerview2, help_recyclerview1, sticky_recyclerview1;
    private EditText help_search;
    private NestedScrollView nestedScrollView;
    private LinearLayout helpLinear;
    private LinearLayout stickyContainer;
    private HelpVerticalAdapter helpVerticalAdapter;
    private HelpHorizontalAdapter helpHorizontalAdapter;

    @Override
    protected int setLayoutResID() {
        return R.layout.res_help_activity;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFEBDE"));
        initView();
        setupBackButton();
        initData();
        initScrollViewData();
    }

    private void setupBackButton() {
        ImageView ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> finish());
        }
    }

    public void initView() {
        // 三个RecyclerView
        help_recyclerview1 = findViewById(R.id.help_recyclerview1);
        sticky_recyclerview1 = findViewById(R.id.sticky_recyclerview1);
        help_recyclerview2 = findViewById(R.id.help_recyclerview2);

        help_search = findViewById(R.id.help_search);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        helpLinear = findViewById(R.id.help_linear);
        stickyContainer = findViewById(R.id.sticky_container);
    }

    // 下方竖向列表数据
    private List<HelpBean.DataDTO.ChildDTO.ChildDTOS> verticalItemList = new ArrayList<>();

    public void initData() {
        OkHttpUtils
                .post()
                .url(Api.HELPCENTER)
                .addParams("title", "帮助中心")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("HelpCenter", "请求失败", e);
                        Toast.makeText(HelpCenterActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        // An empty body is dropped silently, without the toast shown on a network
                        // failure.
                        if (TextUtils.isEmpty(s)) return;
                        try {
                            HelpBean helpBean = new Gson().fromJson(s, HelpBean.class);

                            // 空数据保护：避免 index out of bounds
                            if (helpBean == null || helpBean.getData() == null || helpBean.getData().isEmpty()) {
                                // Null or empty data is handled here, before get(0) in
                                // handleHelpData can be reached.
                                runOnUiThread(() -> handleEmptyData());
                                return;
                            }

                            // 主线程更新 UI
                            runOnUiThread(() -> handleHelpData(helpBean));

                        } catch (JsonSyntaxException e) {
                            Log.e("HelpCenter", "JSON 解析失败", e);
                            Toast.makeText(HelpCenterActivity.this, "数据格式错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // 处理空数据时的 UI 操作，避免重复代码
    private void handleEmptyData() {
        // Clears the shared tab content list and creates the grid adapter on first use; an
        // existing adapter is only told to redraw.
        verticalItemList.clear();
        if (helpVerticalAdapter == null) {
            helpVerticalAdapter = new HelpVerticalAdapter(HelpCenterActivity.this, verticalItemList);
            help_recyclerview2.setAdapter(helpVerticalAdapter);
        } else {
            helpVerticalAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Runs on the UI thread once the response holds at least one data entry. Only entry 0 feeds
     * the tabs, and the first tab's articles load into the grid as the default, matching the tab
     * adapter's initial selection of 0.
     */
    public void handleHelpData(HelpBean helpBean) {
        //---------------------------下方总列表--------------------------------
        help_recyclerview2.setLayoutManager(new GridLayoutManager(this, 2));//总列表

        //---------------------------顶部横向Tab列表--------------------------------
        HelpBean.DataDTO list = helpBean.getData().get(0);

        // 使用对应的适配器
        helpHorizontalAdapter = new HelpHorizontalAdapter(this, list.getChild());
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        help_recyclerview1.setLayoutManager(layoutManager1);
        // 禁用嵌套滚动，防止与父ScrollView冲突
        help_recyclerview1.setNestedScrollingEnabled(false);
        help_recyclerview1.setAdapter(helpHorizontalAdapter);
        // A tab click replaces the contents of verticalItemList with that tab's children, or
        // leaves it empty when they are null. It then pushes them into the grid adapter and
        // scrolls the grid back to its first item.
        helpHorizontalAdapter.setOnItemClickListener(new HelpHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, HelpBean.DataDTO.ChildDTO item) {
                verticalItemList.clear();
                if (item.getChild() != null) {
                    verticalItemList.addAll(item.getChild());
                }

                if (helpVerticalAdapter == null) {
                    helpVerticalAdapter = new HelpVerticalAdapter(HelpCenterActivity.this, verticalItemList);
                    help_recyclerview2.setAdapter(helpVerticalAdapter);
                } else {
                    helpVerticalAdapter.updateData(verticalItemList);
                }

                help_recyclerview2.smoothScrollToPosition(0);
            }
        });

        //---------------------------悬浮横向Tab列表--------------------------------
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The pinned row uses the same adapter instance as the top row, so a selection in either
        // redraws both, since RecyclerView sends adapter notifications to every attached view.
        sticky_recyclerview1.setLayoutManager(layoutManager2);
        // 禁用嵌套滚动，防止与父ScrollView冲突
        sticky_recyclerview1.setNestedScrollingEnabled(false);

        // 可以为悬浮Tab列表设置不同的适配器，如果需要的话
        sticky_recyclerview1.setAdapter(helpHorizontalAdapter);

        // 初始化顶部Tab数据：默认选中第一个Tab时，将其Child添加到verticalItemList
        verticalItemList.clear();
        // 始终以索引0作为默认选中项（如果列表为空，防止越界）
        if (!list.getChild().isEmpty()) {
            // The isEmpty check guards get(0); a first tab whose children are null leaves the grid
            // empty.
            HelpBean.DataDTO.ChildDTO firstItem = list.getChild().get(0);
            if (firstItem.getChild() != null) {
                verticalItemList.addAll(firstItem.getChild());
            }
        }

        // 创建竖向Adapter并绑定
        if (helpVerticalAdapter == null) {
            // The adapter may already exist if handleEmptyData ran earlier. It is then refreshed
            // through updateData, because it keeps its own copy of the list.
            helpVerticalAdapter = new HelpVerticalAdapter(this, verticalItemList);
            help_recyclerview2.setAdapter(helpVerticalAdapter);
        } else {
            helpVerticalAdapter.updateData(verticalItemList);
        }
    }


    /**
     * post defers the setup until helpLinear and the placeholder have been laid out and report
     * real positions; read directly in init they would still be zero.
     */
    public void initScrollViewData() {
        // 使用 NestedScrollView 的正确滚动监听方式
        nestedScrollView.post(() -> {
            int marginTop = helpLinear.getTop();
            View placeholderContainer = findViewById(R.id.placeholder_container);
            int placeholderHeight = placeholderContainer.getHeight(); // 占位高度

            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldX, oldY) -> {
                // Pins on any scroll that reaches the top row's offset, but unpins only while
                // scrolling up and at least half the placeholder height above it. Example:
                // marginTop 600 and a placeholder of 120 pin at scrollY 600 and unpin only at 540
                // or less, so small moves near the edge do not toggle the rows.
                if (!isSticky && scrollY >= marginTop) {
                    sticky();
                } else if (isSticky && scrollY < oldY && scrollY <= marginTop - (placeholderHeight / 2)) {
                    unsticky();
                }
            });
        });
    }

    private boolean isSticky = false;
    private long lastStickyTime = 0L;
    private static final long STICKY_DEBOUNCE = 100L;  // 防抖间隔100ms

    private void sticky() {
        // A switch within 100 ms of the previous one is ignored. isSticky stays unchanged, so the
        // next scroll event that still meets the condition tries again.
        if (System.currentTimeMillis() - lastStickyTime < STICKY_DEBOUNCE) return;
        lastStickyTime = System.currentTimeMillis();
        // INVISIBLE rather than GONE keeps the top row's space in the layout, so content below
        // does not shift while the pinned copy is shown.
        help_recyclerview1.setVisibility(View.INVISIBLE);
        stickyContainer.setVisibility(View.VISIBLE);
        isSticky = true;
    }

    private void unsticky() {
        if (System.currentTimeMillis() - lastStickyTime < STICKY_DEBOUNCE) return;
        lastStickyTime = System.currentTimeMillis();
        help_recyclerview1.setVisibility(View.VISIBLE);
        stickyContainer.setVisibility(View.GONE);
        isSticky = false;
    }

}
