/*
 * Search results screen: it takes a keyword from the SEARCH_TEXT intent extra or from the
 * keyboard's search action, posts it to Api.SEARCHMAIN with a page number and a page size of 10,
 * and fills three lists: course packages, free trials in a two-column grid, and news items. A
 * page-1 response rebuilds all three adapters and the question bank image, while later pages,
 * requested by the load-more footer, only append news items. currentPage and getSearchText are
 * shared by the editor action, the load-more listener and the network callbacks. A response with a
 * code other than 200, or with no data, swaps the results for the empty layout.
 */
package com.calvera.medical.CourseRecommendation;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.ToastConfigUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索推荐界面
 *
 */
public class CourseRecommendationActivity extends BaseActivity {
    /**
     * Edit box holding the keyword; the load-more listener uses the keyword last submitted from it.
     */
    private EditText recommend_editText;
    private ImageView search_exit;
    /**
     * Set from the intent and afterwards only by a non-empty search, so an empty search leaves the
     * previous keyword in place for later pages.
     */
    private String getSearchText;
    private RecyclerView course_recycler,trial_recycler,seek_recycler;
    private CourseAdapter courseAdapter;
    private TrialAdapter trialAdapter;
    private SeekAdapter seekAdapter;
    private List<CourseRecommendBean.DataDTO.PackageListDTO> courseList = new ArrayList<>();
    private List<CourseRecommendBean.DataDTO.FreeTrialListDTO> freeTrialList = new ArrayList<>();
    /**
     * Shared by reference with seekAdapter: page 1 replaces it with a copy of the response's news,
     * and later pages grow it through addData.
     */
    private List<CourseRecommendBean.DataDTO.NewsListDTO> newsList = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    /**
     * Page of the latest request: each search resets it to 1, load-more increments it before
     * requesting, and a failed later page steps it back.
     */
    private int currentPage = 1;
    private ImageView question_bank;
    private LinearLayout more_linear;
    /**
     * Results container, swapped with more_linear (the empty layout) depending on the response
     * code and on whether data is present.
     */
    private NestedScrollView more_nestedScroll;
    private RelativeLayout relative_Course,relative_commend;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_course_recommendation;
    }

    @Override
    protected void init() {
        initView();
        initSearch();
        // The extra's keyword both fills the box and seeds the page-1 request at the end of init.
        getSearchText = getIntent().getStringExtra("SEARCH_TEXT");
        recommend_editText.setText(getSearchText);
        StatusBarCompat.setStatusBarColor(this,0xFFFFFFFF);
        search_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each news row gets 30 px above and 32 px below, and the 2 px bar fills the last 2 px of
        // that bottom gap, so it sits 30 px from each neighbouring row.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#EDEDED"), 2, 30);
        seek_recycler.addItemDecoration(dividerItemDecoration);
       //初始化加載更多
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Each pull past the end requests the next page, and only the news list grows, since only
        // the page-1 branch rebuilds the other lists.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //修改page值
                currentPage++;
                // The keyword last submitted is used for the next page, not text typed since then.
                String title= getSearchText;
                //调用接口

                initInterface(title,currentPage);
                // Closes the footer after a 1000 ms delay without waiting for the request, whose
                // callback arrives separately.
                refreshlayout.finishLoadMore(1000);
            }
        });
        // Runs after the views and listeners are ready, since the callback writes to views and
        // adapters.
        initInterface(getSearchText,1);
    }

    /**
     * 初始化控件操作
     */
    public void initView(){
        recommend_editText = (EditText)findViewById(R.id.recommend_editText);
        search_exit = (ImageView)findViewById(R.id.search_exit);
        course_recycler = (RecyclerView)findViewById(R.id.course_recycler);
        trial_recycler = (RecyclerView)findViewById(R.id.trial_recycler);
        seek_recycler = (RecyclerView)findViewById(R.id.seek_recycler);
        question_bank = (ImageView)findViewById(R.id.question_bank);
        mRefreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        more_linear = (LinearLayout)findViewById(R.id.more_linear);
        more_nestedScroll =(NestedScrollView)findViewById(R.id.more_nestedScroll);
        relative_Course = (RelativeLayout)findViewById(R.id.relative_Course);
        relative_commend = (RelativeLayout)findViewById(R.id.relative_commend);

    }

    /**
     *编辑框回车事件
     */
    private void initSearch(){
        //1.设置软键盘的回车键为 serch 选项
        recommend_editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Makes the keyboard show a search key, which reports IME_ACTION_SEARCH to the listener
        // below.
        recommend_editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //2.设置EditText的监听
        recommend_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了搜索之后关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true marks the action consumed; any other action returns false and
                    // gets the default handling.
                    performSearch(v);
                    return true;
                }
                return false;
            }
        });
    }
//    当按了搜索之后关闭软键盘
    private void performSearch(TextView v) {
        // 获取输入框内容并去除两端空白字符
        String query = v.getText().toString().trim();
        // 新搜索从第一页开始
        currentPage = 1;
        if (!query.isEmpty()) {
            getSearchText = query;
        }
        // An empty query is still passed on: initInterface's empty check shows its own toast and
        // returns before any request, so the user sees that toast as well as the one below.
        initInterface(query,1);
        // 检查搜索内容是否为空
        if (!query.isEmpty()) {
            // 点击搜索后，清除 EditText 的焦点
            recommend_editText.clearFocus();
            // 关闭软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, so the keyboard is hidden only when the manager
            // exists; the focus has already been cleared either way.
            if (imm != null) {
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(recommend_editText.getWindowToken(), 0);
            }
        } else {
            // 搜索内容为空时提示用户
            ToastConfigUtils.showToast(this,"搜索内容不能为空！");
        }
    }

    /**
     * 接口请求
     */
    public void initInterface(String title,int page){
        // Logs the page and keyword joined with no separator, for example page 2 with keyword
        // "heart" logs "2heart".
        Log.e("TAG_edit",page+title);
        //如果标题为空，就不进行后续操作
        if(title.equals("")){
            ToastConfigUtils.showToast(this,"搜索内容异常，请重新搜索！");
            return;
        }
        // POST of keyword, page and a fixed pageSize of 10 as string parameters; page is captured
        // so the callbacks know which request they answer even after currentPage has moved on.
        OkHttpUtils.post()
                .url(Api.SEARCHMAIN)
                .addParams("keyword",title)
                .addParams("page",page+"")
                .addParams("pageSize","10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG_edit", "request failed", e);
                        // Only a failed later page that is still the latest rolls the counter
                        // back, so the next load-more retries it: page 3 failing while currentPage
                        // is 3 sets it to 2, and the next pull asks for 3 again. A failure from an
                        // older request or from a new search leaves the counter alone.
                        if (page > 1 && page == currentPage) {
                            currentPage = page - 1;
                        }
                        ToastConfigUtils.showToast(CourseRecommendationActivity.this,"网络请求失败，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // A null body is ignored, with no toast and no change to the layout.
                        if(response != null){
                            CourseRecommendBean courseRecommendBean = new Gson().fromJson(response,CourseRecommendBean.class);
                            // Code 200 shows the results container first; a null data object below
                            // hides it again.
                            if(courseRecommendBean.getCode() == 200){
                                more_nestedScroll.setVisibility(View.VISIBLE);
                                more_linear.setVisibility(View.GONE);
                                if(courseRecommendBean.getData()!=null){
                                    if(page == 1){
                                        // An empty package list hides the question bank image and
                                        // both section headers, relative_Course and
                                        // relative_commend; the trial and news lists are still
                                        // bound below.
                                        if(courseRecommendBean.getData().getPackage_list().size()==0){
                                            question_bank.setVisibility(View.GONE);
                                            relative_Course.setVisibility(View.GONE);
                                            relative_commend.setVisibility(View.GONE);
                                        }else {
                                            question_bank.setVisibility(View.VISIBLE);
                                            relative_Course.setVisibility(View.VISIBLE);
                                            relative_commend.setVisibility(View.VISIBLE);
                                        }
                                        // Copied into a new list, so the adapter holds a list
                                        // separate from the parsed response.
                                        courseList = new ArrayList<>(courseRecommendBean.getData().getPackage_list());
                                        courseAdapter = new CourseAdapter(CourseRecommendationActivity.this,courseList,title);
                                        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(CourseRecommendationActivity.this);
                                        course_recycler.setLayoutManager(linearLayoutManager1);
                                        course_recycler.setAdapter(courseAdapter);
                                        // Rounds the image corners with a 12 px radius, the same
                                        // transform the trial cells use.
                                        RequestOptions options =new RequestOptions()
                                                .transform(new RoundedCorners(12));
                                        Glide.with(CourseRecommendationActivity.this)
                                                .load(courseRecommendBean.getData().getQuestion_bank().getImg())
                                                .apply(options)
                                                .into(question_bank);
                                        //题库按钮跳转到第三方程序，
                                        question_bank.setOnClickListener(new View.OnClickListener() {
                                            // When tapped, reads the app id, mini program id and
                                            // page path from this page-1 response and asks WeChat,
                                            // through its Open SDK, to open the release build of
                                            // that mini program.
                                            @Override
                                            public void onClick(View v) {
                                                //需要从接口中获取第三方应用的AppID和原始ID
                                                String id = courseRecommendBean.getData().getQuestion_bank().getAppid(); // 填应用AppId
                                                IWXAPI api = WXAPIFactory.createWXAPI(CourseRecommendationActivity.this, id);
                                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                req.userName = courseRecommendBean.getData().getQuestion_bank().getOriginal_id(); // 填小程序原始id
                                                req.path = courseRecommendBean.getData().getQuestion_bank().getUrl();                  // 填小程序页面路径
                                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                                api.sendReq(req);
                                            }
                                        });

                                        // Unlike the other two lists, the trial list from the
                                        // response is handed to the adapter without copying.
                                        trialAdapter = new TrialAdapter(CourseRecommendationActivity.this,courseRecommendBean.getData().getFree_trial_list(),title);
                                        // Two columns, so trial cells fill rows of two.
                                        GridLayoutManager gridLayoutManager = new GridLayoutManager(CourseRecommendationActivity.this,2);
                                        trial_recycler.setLayoutManager(gridLayoutManager);
                                        trial_recycler.setAdapter(trialAdapter);
                                        //趣聊和热点
                                        newsList = new ArrayList<>(courseRecommendBean.getData().getNews_list());
                                        seekAdapter = new SeekAdapter(CourseRecommendationActivity.this,newsList,title);
                                        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(CourseRecommendationActivity.this);
                                        seek_recycler.setLayoutManager(linearLayoutManager2);
                                        seek_recycler.setAdapter(seekAdapter);
                                    }else {
                                        // A later page builds a fresh adapter over the existing
                                        // newsList, so highlighting uses this request's keyword;
                                        // addData then appends the page and notifies the inserted
                                        // range, and the full refresh below rebinds every row.
                                        seekAdapter = new SeekAdapter(CourseRecommendationActivity.this,newsList,title);
                                        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(CourseRecommendationActivity.this);
                                        seek_recycler.setLayoutManager(linearLayoutManager2);
                                        seek_recycler.setAdapter(seekAdapter);
                                        seekAdapter.addData(courseRecommendBean.getData().getNews_list());
                                        seekAdapter.notifyDataSetChanged();
                                    }
                                }else {
//                                    没有搜索到数据就显示新的布局(说明没数据)
                                    more_nestedScroll.setVisibility(View.GONE);
                                    more_linear.setVisibility(View.VISIBLE);
                                    ToastConfigUtils.showToast(CourseRecommendationActivity.this,courseRecommendBean.getMsg());
                                }
                            }else {
                                // Any other code shows the same empty layout and message.
                                more_nestedScroll.setVisibility(View.GONE);
                                more_linear.setVisibility(View.VISIBLE);
                                ToastConfigUtils.showToast(CourseRecommendationActivity.this,courseRecommendBean.getMsg());
                            }

                        }
                    }
                });
    }
}
