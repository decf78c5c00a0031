/*
 * Runs a paged keyword search and shows the results as a horizontal row of subject chips above a
 * two-column grid of items. The first keyword comes from the launching intent. init wires up the
 * views, requests page 1, and attaches pull-to-refresh and load-more handlers that reuse Age,
 * jubTitle and currentPage. Every request goes through initSubjectList into FreeSearchOkHttp. Its
 * callback builds fresh adapters for page 1 or appends to the grid for later pages. When current
 * is 1, which only performSearch passes, it also rebuilds the chip row and the empty-state views.
 * The load-more handler and both callbacks share isLoading and currentPage, so only one load-more
 * is pending at a time and the page number is rolled back when it fails.
 */
package com.calvera.medical.Free;

import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.ToastConfigUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FreeSearchActivity extends BaseActivity {

    private EditText f_search;
    private ImageView f_cancel;
    private LinearLayout f_img;
    private RecyclerView Search_recycler;
    private RecyclerView Search_RecyclerView;
    /**
     * Current search keyword, sent as searchname; set from the intent and replaced by each new
     * search from performSearch.
     */
    private String Age;
    private List<String> listOne = new ArrayList<>();
    private List<FreeSearchOneBean> list = new ArrayList<>();
    private  FreeSearchOneAdapter freeSearchOneAdapter;
    private RefreshLayout RefreshLayout;
    private  SearchTwoAdapter searchTwoAdapter;
    private LinearLayout search_null;
    /**
     * Reset to 1 on refresh, chip change and new search; raised by load-more and lowered again by
     * onError when that page fails.
     */
    private int currentPage = 1; // 当前页码
    /**
     * Set just before a load-more request and cleared in both onError and onResponse, so a second
     * pull while one is pending does not advance currentPage twice.
     */
    private boolean isLoading = false; // 是否正在加载数据
    private List<Map<String, Object>> valueList;
    /**
     * Keyword of the latest request, read by the chip listeners so a subject filter applies to the
     * keyword last sent.
     */
    private String SubjectTitle;
    /**
     * Selected subject filter sent as levelTwo by refresh and load-more: null means no chip chosen
     * since the last new search, an empty string means the first, synthetic chip.
     */
    private String jubTitle;
    /**
     * Shown or hidden alongside search_null depending on whether a search had results.
     */
    private RelativeLayout search_null2;

    @Override
    protected int setLayoutResID() {
        return R.layout. freesearch_activity;
    }

    @Override
    protected void init() {
        // Must run first, because every later step uses the views it looks up.
        initView();
        initViewPager();
        Age = getIntent().getStringExtra("Search_Free");
        // Page 1 is then requested with no subject filter and current 0, so the chip row comes
        // from the page-1 branch, which creates it only while freeSearchOneAdapter is still null.
        f_search.setText(Age);
        //获取数据
         initSubjectList(Age,"",1,0);
        initSearch();
        // SmartRefreshLayout's classic header and footer draw the pull-down and pull-up
        // indicators.
        RefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        RefreshLayout. setRefreshFooter(new ClassicsFooter(this));
        //下拉刷新
        RefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes the callback replace the grid
                // adapter instead of appending to it.
                currentPage = 1;
               // No chip chosen yet, so the request carries an empty levelTwo instead of null.
               if(jubTitle==null){
                   initSubjectList(Age,"", currentPage,0);
               }else {
                   initSubjectList(Age,jubTitle, currentPage,0);
               }
                // Ends the indicator after one second whatever the request does; onResponse also
                // calls finishRefresh once a response arrives.
                refreshLayout.finishRefresh(1000);
            }
        });
        //上拉加载
        RefreshLayout. setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 shown, currentPage is 2, so this pull requests page
                // 3; another pull before the reply is ignored.
                if (!isLoading) {
                    isLoading = true;
                    currentPage++;
                    if(jubTitle==null){
                        initSubjectList(Age,"", currentPage,0);
                    }else {
                        initSubjectList(Age,jubTitle, currentPage,0);
                    }
                }
                // Stops the footer indicator even when the guard skipped the request.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }
    /**
     * Single entry point for all requests; note the argument order differs from FreeSearchOkHttp.
     * resetNoMoreData clears an earlier finishLoadMoreWithNoMoreData so paging works again for a
     * new query or filter.
     */
    public  void initSubjectList(String Age, String levelTwo, int page,int current){
        FreeSearchOkHttp(Age,page,levelTwo,current);
        RefreshLayout.resetNoMoreData();
    }

    /**
     * Posts keyword, subject filter, page and a fixed pageSize of 20 to Api.FREESEARCH; page and
     * current are captured so the callback can tell a first page from an appended one.
     */
    private void FreeSearchOkHttp(String Age, int page, String levelTwo,int current) {
        SubjectTitle = Age;
        OkHttpUtils.post().url(Api.FREESEARCH).
                addParams("searchname",Age).addParams("levelTwo",levelTwo).addParams("page",String.valueOf(page)).addParams("pageSize","20")
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a failed load-more is rolled back, and only if no later request has
                        // moved currentPage; example: page 3 fails while currentPage is 3, it
                        // drops to 2, so the next pull retries page 3.
                        if (page > 1 && page == currentPage) {
                            currentPage--;
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response!=null){
                            FreeSearchOneBean freeSearchOneBean = new Gson().fromJson(response, FreeSearchOneBean.class);
                            // Results count only with code 200 and a non-empty list; any other
                            // reply, including an empty later page, goes to handleNoMoreData.
                            if(freeSearchOneBean.getCode()==200&& freeSearchOneBean.getData().getList().size()!=0){
                                if(page==1){
                                    // Re-enables refresh, which handleNoMoreData turns off after
                                    // an empty first page.
                                    RefreshLayout.setEnableRefresh(true);
                                    // The chip row is built here only once; a later new search
                                    // rebuilds it through the current == 1 branch.
                                    if(freeSearchOneAdapter==null){
                                        freeSearchOneAdapter = new FreeSearchOneAdapter(FreeSearchActivity.this,freeSearchOneBean.getData().getSubjectlist());
                                        Search_recycler.setLayoutManager(new LinearLayoutManager(FreeSearchActivity.this,LinearLayoutManager.HORIZONTAL, false));
                                        Search_recycler.setAdapter(freeSearchOneAdapter);
                                        RefreshLayout.setEnableLoadMore(true);
                                        freeSearchOneAdapter.setListener(new FreeSearchOneAdapter.onListener() {
                                            @Override
                                            public void OnListener(String title) {
                                                String s ;
                                                // This label is the one FreeSearchOneAdapter gives
                                                // its synthetic first chip, so choosing it removes
                                                // the subject filter.
                                                if(title.equals("全部")){
                                                     s = "";
                                                }else {
                                                     s = title;
                                                }
                                                // A new subject restarts paging; autoRefresh then
                                                // runs the refresh listener, and jubTitle is stored
                                                // so later refreshes and load-mores keep this
                                                // filter.
                                                currentPage=1;
                                                initSubjectList(SubjectTitle,s,currentPage, 0);
                                                RefreshLayout.autoRefresh();
                                                jubTitle = s;
                                            }
                                        });
                                    }
                                    // A new grid adapter on every first page, so the grid holds
                                    // only page-1 items until more pages are appended.
                                    searchTwoAdapter = new SearchTwoAdapter(FreeSearchActivity.this, freeSearchOneBean.getData().getList(),Age);
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(FreeSearchActivity.this,2,GridLayoutManager.VERTICAL,false);
                                    Search_RecyclerView.setLayoutManager(gridLayoutManager);
                                    Search_RecyclerView.setAdapter(searchTwoAdapter);
                                    } else {
                                    // Later pages are appended to the existing adapter and the
                                    // whole grid is rebound.
                                    searchTwoAdapter.addData(freeSearchOneBean.getData().getList());
                                    searchTwoAdapter.notifyDataSetChanged();
                                }
                            }
                            else {
                                // 没有更多数据了，隐藏加载动画
                                handleNoMoreData(page);
                            }
                            // Only a new search passes current 1: the chip row is rebuilt with the
                            // new query's subject counts and the empty-state views are switched.
                            if(current==1){
                                if(freeSearchOneBean.getData().getList().size()!=0){
                                    // Same chip setup as the page-1 branch, repeated because that
                                    // branch keeps an existing chip row instead of replacing it.
                                    freeSearchOneAdapter = new FreeSearchOneAdapter(FreeSearchActivity.this,freeSearchOneBean.getData().getSubjectlist());
                                    Search_recycler.setLayoutManager(new LinearLayoutManager(FreeSearchActivity.this,LinearLayoutManager.HORIZONTAL, false));
                                    Search_recycler.setAdapter(freeSearchOneAdapter);
                                    RefreshLayout.setEnableLoadMore(true);
                                    freeSearchOneAdapter.setListener(new FreeSearchOneAdapter.onListener() {
                                        @Override
                                        public void OnListener(String title) {
                                            String s ;
                                            if(title.equals("全部")){
                                                 s = "";
                                            }else {
                                                 s = title;
                                            }
                                            currentPage=1;
                                            initSubjectList(SubjectTitle,s,currentPage, 0);
                                            RefreshLayout.autoRefresh();
                                            jubTitle = s;
                                        }
                                    });
                                    searchTwoAdapter = new SearchTwoAdapter(FreeSearchActivity.this, freeSearchOneBean.getData().getList(),Age);
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(FreeSearchActivity.this,2,GridLayoutManager.VERTICAL,false);
                                    Search_RecyclerView.setLayoutManager(gridLayoutManager);
                                    Search_RecyclerView.setAdapter(searchTwoAdapter);
                                    // Results found: show the chips and hide search_null.
                                    Search_recycler.setVisibility(View.VISIBLE);
                                    search_null.setVisibility(View.GONE);
                                    search_null2.setVisibility(View.VISIBLE);
                                } else {
                                    // New search with no results: hide the chips and show only
                                    // search_null, after handleNoMoreData has already handled this
                                    // empty page 1.
                                    Search_recycler.setVisibility(View.GONE);
                                    search_null.setVisibility(View.VISIBLE);
                                    search_null2.setVisibility(View.GONE);
                                }
                            }
                            // Reached for any non-null response, whether or not it had data.
                            RefreshLayout.finishRefresh();
                        }
                        // Cleared even when the response was null, so load-more is never left
                        // blocked.
                        isLoading = false;
                    }
                });
    }
    /**
     * Decides between "no results at all" for page 1 and "end of pages" for later pages.
     */
    private void handleNoMoreData( int page) {
        // An empty first page turns off both gestures until a later non-empty first page turns
        // them back on.
        if(page==1){
            RefreshLayout.finishLoadMoreWithNoMoreData();
            search_null.setVisibility(View.VISIBLE);
            search_null2.setVisibility(View.VISIBLE);
            RefreshLayout.setEnableRefresh(false);
            RefreshLayout.setEnableLoadMore(false);
        }else {
            // Later page empty: the toast tells the user there is no more data, and the footer
            // stays in its no-more-data state until initSubjectList resets it.
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            RefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void initView(){
        f_search = findViewById(R.id.f_search);
        f_cancel = findViewById(R.id.f_cancel);
        f_img = findViewById(R.id.f_img);
        Search_recycler = findViewById(R.id.Search_recycler);
        Search_RecyclerView = findViewById(R.id.Search_RecyclerView);
        RefreshLayout = findViewById(R.id. searchLayout);
        search_null = findViewById(R.id.search_null);
        search_null2 = findViewById(R.id.search_null2);
    }
    public void initViewPager() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so older versions keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            //设置状态栏字体黑色
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // ORs the flag in so the window's other system UI flags are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        }
    }

    public void initSearch(){
        // Single-line text with a search key on the keyboard, so the editor action below receives
        // IME_ACTION_SEARCH.
        f_search.setMaxLines(1);
        f_search.setInputType(InputType.TYPE_CLASS_TEXT);
        f_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        f_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is shown only while the field holds text.
                if(charSequence.length()>0){
                    f_cancel.setVisibility(View.VISIBLE);
                }else {
                    f_cancel.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        f_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                f_search.setText("");
                f_cancel.setVisibility(View.GONE);
            }
        });
        f_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled; returning false leaves other actions to the
                // default handling.
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    String Search = f_search.getText().toString().trim();
                    performSearch(Search);
                    return true;
                }
                return false;
            }
        });
        // The search icon behaves the same as the keyboard's search key.
        f_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Search = f_search.getText().toString().trim();
                performSearch(Search);
            }
        });
    }
    public void performSearch(String query) {
        // Callers trim first, so a blank field arrives here as an empty string and is rejected
        // with a toast.
        if(query==null||query.equals("")){
            ToastConfigUtils.showToast(this, "请正确输入搜索问题！");
        }else {
            // A new search resets keyword, page and subject filter, and passes current 1 so the
            // chip row is rebuilt.
            Age = query;
            currentPage = 1;
            jubTitle = null;
            initSubjectList(query,"",1,1);
        }

    }
}
