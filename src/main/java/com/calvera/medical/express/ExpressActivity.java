/*
 * Shows a paged list of parcels looked up by phone number, taken from MMKV under MMKV_PHONE at
 * startup or typed into the search box. init wires up the views and then loads page 1.
 * Pull-to-refresh, load-more, the keyboard search action, the search button and onResume all end
 * in initOkHttp, which posts mobile, page and a fixed page size of 10. The shared fields ages and
 * currentPage carry the current query and page between these callers. The response callback either
 * replaces the adapter for page 1, appends to it for later pages, or shows the empty image.
 */
package com.calvera.medical.express;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ExpressActivity extends BaseActivity {
    /**
     * Page last requested; it starts at 1, is raised by load-more, and is set back to 1 by every
     * new search, refresh or resume.
     */
    private int currentPage =1;
    /**
     * Phone value sent as the mobile parameter; filled from MMKV, then overwritten by whatever the
     * search box holds when a search starts.
     */
    private String ages;
    private ImageView express_img,express_next;
    private EditText aqb_edit;
    private RecyclerView  express_recyclerview;
    private ExpressAdapter expressAdapter;
    private static final int COLOR_WHITE = 0xFFFFFFFF; // 这是一个颜色定义，也可以在资源文件中定义
    private TextView express_textview;
    private RefreshLayout mRefreshLayout;
    @Override
    protected void init() {
        // Order matters: initView assigns the view fields that initEdit and the rest of init use.
        verSion();
        initView();
        initEdit();

        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(ExpressActivity.this,COLOR_WHITE);

        // With no stored phone, the screen shows a login prompt and closes instead of querying.
        ages = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if (ages!=null&&!ages.equals("")){
            initOkHttp(ages,1);

        }else {
            ToastConfigUtils.showToast(this,"请您先登录账号");
            finish();
        }
        initEdit();
        aqb_edit.setText(""+ages);
        express_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        //刷新与加载更多
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));//下拉的样式
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));//上拉的样式
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1; finishRefresh(1000) ends the header animation
                // after 1000 ms, whenever the response arrives.
                currentPage = 1;
                initOkHttp(ages,currentPage);
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances before the request, e.g. from 2 to 3; if page 3 fails, onError in
                // initOkHttp steps it back to 2 so the next pull retries page 3.
                ++currentPage;
                initOkHttp(ages,currentPage);
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    private void initEdit() {
        // Turns the keyboard's action key into a search key, which onEditorAction below
        // recognises.
        aqb_edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        aqb_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions lets the
                // default handling run.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    ages = aqb_edit.getText().toString();
                    currentPage = 1;
                    initOkHttp(ages, 1);
                    // Clears an earlier no-more-data state so load-more works again for the new
                    // query.
                    mRefreshLayout.resetNoMoreData();
                    return true;
                }else {
                    return false;
                }
            }
        });
        // The search button repeats the keyboard search: read the box, restart at page 1 and
        // re-enable load-more.
        express_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ages = aqb_edit.getText().toString();
                currentPage = 1;
                initOkHttp(ages, 1);
                mRefreshLayout.resetNoMoreData();

            }
        });
    }

    /**
     * Posts one page request; pages is captured by the callbacks so they can tell page 1 from
     * later pages.
     */
    private void initOkHttp(String ages, int pages) {
        OkHttpUtils.post()
                .url(Api.GETSTUDENTQUANTITY)
                .addParams("mobile",ages)
                .addParams("page",""+pages)
                .addParams("pageSize","10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back only when a later page fails and no newer request has moved
                        // currentPage on; a failure on page 1 leaves it at 1.
                        if (pages > 1 && pages == currentPage) {
                            --currentPage;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response!= null){
                            Gson gson = new Gson();
                             GetInterfaceBean getInterfaceBean= gson.fromJson(response, GetInterfaceBean.class);
                             int code = getInterfaceBean.getCode();
                            // A non-200 code shows the server message and leaves the list as it
                            // was.
                            if (code==200){
                                // A non-empty page 1 builds a new adapter, so rows from an earlier
                                // query are dropped, and it swaps the empty image for the list.
                                if (pages==1&&getInterfaceBean.getData().size()!=0){
                                   expressAdapter = new ExpressAdapter(ExpressActivity.this,getInterfaceBean,getInterfaceBean.getData());
                                   express_recyclerview.setLayoutManager(new LinearLayoutManager(ExpressActivity.this));
                                   express_recyclerview.setAdapter(expressAdapter);
                                   express_img.setVisibility(View.GONE);
                                   express_recyclerview.setVisibility(View.VISIBLE);
                                   expressAdapter.notifyDataSetChanged();
                                   mRefreshLayout.finishRefresh();
                                   mRefreshLayout.resetNoMoreData();
                                   MyUtils.colseKeyBroad(ExpressActivity.this);

                                }else if (getInterfaceBean.getData().size()==0){
                                   // An empty page 1 means the number has no parcels, so the list
                                   // is hidden behind the empty image.
                                   if (pages==1){
                                   ToastConfigUtils.showToast(ExpressActivity.this,"暂无当前手机号快递！");
                                   MyUtils.colseKeyBroad(ExpressActivity.this);
                                   express_img.setVisibility(View.VISIBLE);
                                   express_recyclerview.setVisibility(View.GONE);
                                   }
                                   // Any empty page ends paging. E.g. 25 records load as 10, 10
                                   // and 5, then page 4 comes back empty and load-more stops.
                                   mRefreshLayout.finishLoadMoreWithNoMoreData();

                                }else {
                                    // Any other success is a later, non-empty page, appended after
                                    // the rows already shown.
                                    expressAdapter.addData(getInterfaceBean.getData());
                                    expressAdapter.notifyDataSetChanged();
                                    mRefreshLayout.resetNoMoreData();

                                }

                            }else {
                                ToastConfigUtils.showToast(ExpressActivity.this,getInterfaceBean.getMsg());
                            }
                        }
                    }
                });
    }

    private void initView() {
        express_recyclerview = findViewById(R.id.express_recyclerview);
        aqb_edit = findViewById(R.id.aqb_edit);
        express_textview = findViewById(R.id.express_textview);
        express_img = findViewById(R.id.express_img);
        mRefreshLayout = findViewById(R.id.expressLayout);
        express_next = findViewById(R.id.express_next);

    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void verSion() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older devices keep their
        // default icons; the flag makes the status bar icons dark against the white bar colour set
        // in init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            View decorView = getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads page 1 with the current ages, so paging restarts
        // from the top.
        currentPage = 1;
        initOkHttp(ages, 1);
        initEdit();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_express;
    }
}
