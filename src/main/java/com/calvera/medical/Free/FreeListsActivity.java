/*
 * Shows a free-content screen with a horizontal category strip, a pager of sub-category pages, an
 * image banner and a two-column video grid that supports pull-to-refresh and load-more. initOkhttp
 * fetches the category tree, and BigLinear builds the strip from it and picks the first child
 * title. initBanner then posts the level-one name, the digit-stripped level-two title and a page
 * number, and its result feeds both the banner and the grid. currentName, currentTitle and
 * currentPage are shared state: category taps, popup picks, SharedViewModel titles, refresh and
 * load-more all set them before calling initBanner, whose callbacks roll currentPage back on
 * failure. iv_more opens a popup grid of all categories, and the search box launches
 * FreeSearchActivity.
 */
package com.calvera.medical.Free;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.SpUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import okhttp3.Call;

/**
 * Description：免费模块 顶部标题、下面排列
 */

public class FreeListsActivity extends BaseActivity {
    private ContentViewAdapter contentViewAdapter;
    private FreeBigClassAdapter freeBigClassAdapter;
    private ViewPager2 viewPager2;
    private FreePagerAdapter freePagerAdapter;
    private RecyclerView free_title,free_recycler_video;
    private Banner banner;
    private PopupWindow window;
    private LinearLayout free_img;
    private ImageView free_cancel;
    private EditText free_search;
    private CountBean countBean = new CountBean();
    private ImageView iv_more;
    private View contentView,bgView;
    private RefreshLayout mRefreshLayout;
    private CircleIndicator3 indicator;
    private FreeVideoAdapter freeVideoAdapter;
    /**
     * Set by onLoadMore and cleared when initBanner's request ends either way, so only one
     * load-more page request is pending at a time.
     */
    private boolean isLoading = false;
    private SharedViewModel viewModel;
    /**
     * 1-based page index sent as "page". It is reset to 1 on every category or title change,
     * raised by load-more and lowered again in initBanner's onError.
     */
    private int currentPage = 1;
    private String currentTitle; // 保存当前标题
    private String currentName; // 保存当前名称
    private ImageView iv_back;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_free;
    }

    @Override
    protected void init() {
        // Must run first, because every later step dereferences the views it binds.
        initView();
        initOkhttp();
        initViewPager();
        initSearch();
        // The first video request uses the hard-coded default pair, because the category list has
        // not arrived yet; BigLinear replaces the pair once initOkhttp succeeds.
        initBanner("医师资格", "临床", currentPage);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));

        viewModel = new ViewModelProvider(this).get(SharedViewModel.class);
        viewModel.getData().observe(this, s -> {
            // Digits are stripped the same way initBanner does it, so "A12" becomes "A" before it
            // is stored as the level-two filter.
            s = s.replaceAll("\\d", "");
            currentTitle = s;

            // currentName is still null if no category was chosen yet, so the default level-one
            // name is used.
            if (currentName == null) {
                currentName = "医师资格";
            }
            currentPage = 1; // Reset page number when the shared title changes
            // Re-enables load-more, which an earlier empty page may have switched off with
            // finishLoadMoreWithNoMoreData.
            mRefreshLayout.setNoMoreData(false);

            // Load video data with the new title
            initBanner(currentName, currentTitle, 1);
        });
        // Attaches a provisional two-dot indicator before any pager adapter exists; initOkhttp
        // recreates it with the real page count.
        indicator.setViewPager(viewPager2);
        indicator.createIndicators(2, 0);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1; // Reset page number when refreshing
                if (currentName != null && currentTitle != null) {
                    initBanner(currentName, currentTitle, currentPage);
                } else {
                    // Fallback to default values if either is null
                    initBanner("医师资格", "临床", currentPage);
                }
                // Closes the header after a one-second delay whatever the request returns;
                // initBanner's callback may close it earlier.
                refreshLayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Ignores a second pull while a page is pending, so currentPage is not advanced twice
            // for one page.
            if (!isLoading) {
                isLoading = true;  // 设置加载状态为true
                currentPage++;
                if (currentName != null && currentTitle != null) {
                    initBanner(currentName, currentTitle, currentPage);
                } else {
                    initBanner("医师资格", "临床", currentPage);
                }
                // The footer closes after one second; the success or failure state comes from
                // initBanner's callback.
                refreshLayout.finishLoadMore(1000);
            }
        }
        });
        free_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FreeListsActivity.this, ZbActivity.class);
                SpUtils userMessage = SpUtils.getInstance("UserMessage");
                // Reads the stored keyword, falling back to "4" when none is saved, and appends it
                // as a query parameter to the target URL.
                String keyword = userMessage.getString("keyword", "4");
                String url = Api.MSZBKMORE + "?keyword=" + keyword;
                intent.putExtra("urll", url);

                // SINGLE_TOP reuses ZbActivity if it is already on top instead of stacking another
                // copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        viewPager2.setPageTransformer(new HeightPageTransformer());
        // 设置页面转换器，实现平移和透明度效果
        viewPager2.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                int pageWidth = page.getWidth();
                if (position < -1.0f) {
                    // 前一页，设置为不可见
                    page.setAlpha(0.0f);
                } else if (position <= 1.0f) {
                    // 中间页，设置平移和透明度效果
                    page.setTranslationX(pageWidth * -position * 0.5f);
                    page.setAlpha(1 - Math.abs(position));
                } else {
                    // 后一页，设置为不可见
                    page.setAlpha(0.0f);
                }
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator in step with the page the user settles on.
                indicator.animatePageSelected(position);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Builds a dropdown under free_lin that lists every category in a three-column grid, with a
     * dimming view added to the decor view. Picking a category that has children rebuilds the
     * strip at that index, swaps the pager and dismisses the popup. The dismiss listener removes
     * the dimming view and nulls window, so each call builds a fresh popup.
     */
    private void showPrivacyPop(List<FreeBean.DataDTO> data2) {
        contentView = LayoutInflater.from(this).inflate(R.layout.free_list_content, null);
        for (FreeBean.DataDTO dto : data2) {
            Log.e("TAG_CONGT",dto.getTitle());
        }

        RecyclerView contentViewRecycler = contentView.findViewById(R.id.contentview_recycler);
        contentViewRecycler.setLayoutManager(new GridLayoutManager(this,3));
        contentViewAdapter = new ContentViewAdapter(this, data2);
        contentViewAdapter.setListener(new ContentViewAdapter.onListener() {
            @Override
            public void OnListener(List<FreeBean.DataDTO.ChildDTO> child, List<FreeBean.DataDTO> data, int currentPosition, String name) {
                // Categories without children leave the popup open and change nothing.
                if (child != null && !child.isEmpty()) {
                    if (freeBigClassAdapter != null) {
                        // Rebuilding the strip with the picked index also resets the paging state
                        // and reloads videos for that category's first child.
                        BigLinear(data, name, currentPosition);
                        freeBigClassAdapter.updateCurrentPosition(currentPosition);
                    }

                    freePagerAdapter = new FreePagerAdapter(FreeListsActivity.this, child);
                    viewPager2.setAdapter(freePagerAdapter);

                    int itemCnt = freePagerAdapter.getItemCount();

                    // FreePagerAdapter returns two pages only when a category has more than five
                    // children, so the indicator is shown only in that case.
                    if (itemCnt > 1) {
                        indicator.setViewPager(viewPager2);
                        indicator.setVisibility(View.VISIBLE);
                        indicator.createIndicators(itemCnt, 0);
                    } else {
                        indicator.setVisibility(View.GONE);
                    }

                    window.dismiss();
                } else {
                    Log.e("FreeListsActivity", "freeBigClassAdapter list is empty or null");
                }
            }
        });
        contentViewRecycler.setAdapter(contentViewAdapter);

        // Measuring with UNSPECIFIED gives the content's natural height. If that is zero, half the
        // screen is used instead; for example, a 2000 px screen gives 1000.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = contentView.getMeasuredHeight();
        if (height <= 0) {
            height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
        }

        // Create the PopupWindow
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setTouchable(true);

        // Create a semi-transparent background view
        bgView = new View(this);
        // Half-transparent black that dims the screen behind the popup.
        bgView.setBackgroundColor(0x80000000);
        bgView.setVisibility(View.VISIBLE);

        // Add the background view to the window
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();

        rootView.addView(bgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int[] location = new int[2];
        findViewById(R.id.free_lin).getLocationOnScreen(location);
        // y is the screen bottom edge of free_lin; for example, a top of 200 and a height of 120
        // give 320, so the dim layer starts under the header instead of covering it.
        int y = location[1] + findViewById(R.id.free_lin).getHeight();

        bgView.setTranslationY(y); // 使用偏移后的Y坐标
        window.showAsDropDown(findViewById(R.id.free_lin), 0, 0); // 锚点free_lin

        // Scroll down the popup
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        contentView.startAnimation(translateAnimation);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Scroll up the popup when dismissed
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
                translateAnimation.setDuration(500);
                contentView.startAnimation(translateAnimation);

                // Hide the background view and remove it from the window
                bgView.setVisibility(View.GONE);
                // The dim view is detached here, so the next popup adds its own dim view.
                rootView.removeView(bgView);
                window = null;
            }
        });
    }
    /*
    绑定控件
    * */
    public void initView() {
        free_title = findViewById(R.id.free_title);
        banner = findViewById(R.id.banner);
        free_recycler_video=findViewById(R.id.free_recycler_video);
        viewPager2=findViewById(R.id.viewPager2);
        free_img=findViewById(R.id.free_img);
        iv_more=findViewById(R.id.iv_more);
        free_search=findViewById(R.id.free_search);
        free_cancel=findViewById(R.id.free_cancel);
        iv_back=findViewById(R.id.iv_back);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        indicator=findViewById(R.id.indicator);
    }

    /**
     * Posts to FREESORT for the category tree; failures are ignored and leave the screen on its
     * default categories. On code 200 it builds the strip at index 0, wires iv_more to the popup
     * with the same data, and fills the pager from the first category's children.
     */
    public void initOkhttp() {
        OkHttpUtils
                .post()//
                .url(Api.FREESORT)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (response != null) {
                            Gson gson = new Gson();
                            FreeBean freeMoreBean = gson.fromJson(response, FreeBean.class);
                            // This needs a non-empty data list. Position 0 (the highlighted first
                            // category) is passed to BigLinear, so its entry needs at least one
                            // child.
                            if (freeMoreBean.getCode() == 200) {
                                BigLinear(freeMoreBean.getData(), "", 0);
                                iv_more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPrivacyPop(freeMoreBean.getData());
                                    }
                                });
                                // The pager starts on the first category, matching the index that
                                // BigLinear highlighted.
                                freePagerAdapter = new FreePagerAdapter(FreeListsActivity.this, freeMoreBean.getData().get(0).getChild());
                                viewPager2.setAdapter(freePagerAdapter);
                                indicator.setViewPager(viewPager2);
                                // The dot count comes from the adapter, so it is 1 or 2.
                                indicator.createIndicators(freePagerAdapter.getItemCount(), 0);
                            }

                        }
                    }
                });
    }

    /*
    设置顶部大类列表，并加载所选分类的视频
    * */
    public void BigLinear(List<FreeBean.DataDTO> data, String name1, int position) {
        // Rebuilds the strip from scratch on each call, replacing both its adapter and its
        // listener.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        free_title.setLayoutManager(linearLayoutManager);
        freeBigClassAdapter = new FreeBigClassAdapter(FreeListsActivity.this, data, 0, free_title);
        free_title.setAdapter(freeBigClassAdapter);
        currentName=name1;
        // The chosen category's first child becomes the level-two filter, with digits stripped,
        // and name1 becomes currentName, so refresh and load-more reuse both values.
        currentTitle = data.get(position).getChild().get(0).getTitle().replaceAll("\\d", "");
        currentPage = 1;
        // The raw title is passed because initBanner strips the digits itself.
        initBanner(name1, data.get(position).getChild().get(0).getTitle(), 1);
        freeBigClassAdapter.setListener(new FreeBigClassAdapter.onListener() {
            @Override
            public void OnListener(List<FreeBean.DataDTO.ChildDTO> child, String name, int currentPosition) {
                // Clears any earlier no-more-data state so that load-more works for the newly
                // tapped category.
                mRefreshLayout.resetNoMoreData();
                if (child != null && !child.isEmpty()) {
                    freePagerAdapter = new FreePagerAdapter(FreeListsActivity.this, child);
                    viewPager2.setAdapter(freePagerAdapter);

                    int itemCnt = freePagerAdapter.getItemCount();

                    if (itemCnt > 1) {
                        indicator.setViewPager(viewPager2);
                        indicator.setVisibility(View.VISIBLE);
                        indicator.createIndicators(itemCnt, 0);
                    } else {
                        indicator.setVisibility(View.GONE);
                    }

                    // Only the first child's title is used as the filter; for example, "X3"
                    // becomes "X", and page 1 is requested for it.
                    String title = child.get(0).getTitle();
                    String replace = title.replaceAll("\\d", "");
                    currentName = name;  // 更新当前名称
                    currentTitle = replace;  // 更新当前标题
                    currentPage = 1;  // 重置为第一页

                    initBanner(currentName, currentTitle, currentPage);
                }
            }
        });
    }


    /*
    * 轮播
    * */
    public void initBanner(String name1, String title, int page) {
        // Strips every digit from the title, so "A12" is sent as "A".
        String replace = title.replaceAll("\\d", "");

        OkHttpUtils
                .post()
                .url(Api.FREELIST)
                .addParams("levelOne", name1)
                .addParams("levelTwo", replace)
                .addParams("page", String.valueOf(page))
                .addParams("pageSize", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(FreeListsActivity.this, "网络请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        // Page 1 comes from a refresh, a category change, a title change or a
                        // load-more after page 1 failed, so the header is finished. Later pages
                        // finish the footer instead.
                        if (page == 1) {
                            mRefreshLayout.finishRefresh(false);
                            // 首页失败时，下次上拉重新请求第一页
                            currentPage = 0;
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                            // Rolls back only if no newer request has moved currentPage since; for
                            // example, page 3 failing while currentPage is 3 leaves 2, so the next
                            // pull retries page 3.
                            if (currentPage == page) {
                                currentPage--;
                            }

                        }
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            Gson gson = new Gson();
                            FreeBannerBean freeMoreBean = gson.fromJson(response, FreeBannerBean.class);
                            // Success needs code 200 and a non-empty list; the banner is rebuilt
                            // from every successful page, load-more pages included.
                            if (freeMoreBean.getCode() == 200 && freeMoreBean.getData().size() != 0) {
                                initBannerData(freeMoreBean.getData());
                                // Page 1 replaces the grid adapter with a new one, and later pages
                                // append to the existing adapter.
                                if (page == 1) {
                                    freeVideoAdapter = new FreeVideoAdapter(FreeListsActivity.this, freeMoreBean.getData());
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(FreeListsActivity.this, 2);
                                    free_recycler_video.setLayoutManager(gridLayoutManager);
                                    free_recycler_video.setAdapter(freeVideoAdapter);
                                } else {
                                    if (freeMoreBean.getData().size() == 0) {
                                        Toast.makeText(FreeListsActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();

                                    } else {
                                        // 加载更多时，将新的数据添加到适配器中，并通知适配器数据已更改
                                        freeVideoAdapter.addData(freeMoreBean.getData());
                                        freeVideoAdapter.notifyDataSetChanged();

                                    }
                                }
                                // The success toast shows only when a pull-down refresh is
                                // actually in progress.
                                if (page == 1 && mRefreshLayout.isRefreshing()) {
                                    Toast.makeText(FreeListsActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
                                }
                                mRefreshLayout.finishRefresh();

                            } else {
                                // A non-200 or empty result clears the grid on page 1, and for any
                                // page it turns off further load-more until something resets it.
                                if (page == 1) {
                                    freeVideoAdapter = new FreeVideoAdapter(FreeListsActivity.this, new ArrayList<>());
                                    free_recycler_video.setAdapter(freeVideoAdapter);
                                }
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Cleared on every response, including a null one, so load-more is never
                        // left blocked.
                        isLoading = false;
                    }
                });
    }

    /**
     * Takes the img2 URLs of at most the first four items; for example, 20 items give four slides
     * and 2 items give two.
     */
    private void initBannerData(List<FreeBannerBean.DataDTO> datas) {
        List<String> imageUrls = new ArrayList<>();
        int itemCount = Math.min(datas.size(), 4); // 确保最多取4个元素

        for (int i = 0; i < itemCount; i++) {
            imageUrls.add(datas.get(i).getImg2());
        }
        // The banner auto-loops every 3000 ms with a rectangle indicator; taps on slides do
        // nothing.
        banner.setAdapter(new BannerImageAdapter<String>(imageUrls) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        // 使用 Glide 加载图片
                        Glide.with(holder.itemView)
                                .load(data)
                                .into(holder.imageView);

                        // 获取Banner的布局参数
                        ViewGroup.LayoutParams lp = banner.getLayoutParams();

                        // 重新设置Banner的布局参数
                        banner.setLayoutParams(lp);
                    }
                })
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {

                    }
                })
                .isAutoLoop(true)
                .setIndicator(new RectangleIndicator(this))
                .setLoopTime(3000);
        banner.start();
    }

    /**
     * Sets the box to single-line text with a search action key, so the editor action listener
     * below receives IME_ACTION_SEARCH.
     */
    public void initSearch() {
        free_search.setMaxLines(1);
        free_search.setInputType(InputType.TYPE_CLASS_TEXT);
        free_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        free_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box has text.
                if (s.length() > 0) {
                    free_cancel.setVisibility(View.VISIBLE);
                } else {
                    free_cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        free_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空EditText中的内容
                free_search.setText("");
                // 隐藏叉号按钮
                free_cancel.setVisibility(View.GONE);
            }
        });
        // 设置EditText的软键盘搜索键监听器
        free_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 用户按下搜索键，执行搜索操作
                    String query = free_search.getText().toString().trim();
                    // 执行搜索操作
                    performSearch(query);
                    // Returning true consumes the search key so the keyboard does no default
                    // handling.
                    return true;
                }
                return false;
            }
        });
    }

    //软键盘上搜索事件处理逻辑
    public void performSearch(String query) {
        // The query arrives trimmed, so input made only of spaces counts as empty and shows the
        // error toast.
        if (query != null && !query.isEmpty()) {
            Intent intent = new Intent(this, FreeSearchActivity.class);
            intent.putExtra("Search_Free", query);
            startActivity(intent);
        } else {
            ToastConfigUtils.showToast(this, "请正确输入搜索问题！");
        }
    }

    /**
     * On API 23 and later, adds the light status bar flag so the status bar icons are dark,
     * matching the white status bar colour that init sets.
     */
    public void initViewPager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(vis);
        }
    }
}
