/*
 * Shows news categories as swipeable tabs. init requests the category list, and a reply fills the
 * title list. setTabLayout then builds one AllZXFragment per category in the same order, so titles
 * and fragments share indexes for the pager adapter. A failed request shows the failure layout,
 * and tapping it while it is visible repeats the request.
 */
package com.calvera.medical.fifth;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvera.medical.R;
import com.calvera.medical.bean.ZiXunTitleBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ZxActivity extends BaseActivity {

    @BindView(R.id.id_viewpager)
    ViewPager vp;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;

    @BindView(R.id.rl_fail)
    RelativeLayout rl_fail;

    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Parallel to mFragments: entry i is the tab title for fragment i.
     */
    private List<String> mTitles = new ArrayList<>();

    private List<ZiXunTitleBean> ziXunTitleList = new ArrayList<>();

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        initNet();
    }

    @OnClick({R.id.iv_back, R.id.rl_fail})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_fail:
                // Retries only while the failure layout is shown, so taps after a success do
                // nothing.
                if (rl_fail.getVisibility()== View.VISIBLE){
                    initNet();
                }
                break;
        }
    }

    private void initNet() {
        OkHttpUtils.get()
                .url(Api.GETZIXUNTITLE)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The binding's unbind sets this field to null, so a reply that arrives
                        // after teardown skips the view.
                        if (rl_fail!=null){
                            rl_fail.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (rl_fail!=null){
                            rl_fail.setVisibility(View.GONE);
                        }

                        // The reply is parsed as a JSON array of categories. Both the title loop
                        // and setTabLayout walk this list in the same order.
                        Gson gson = new Gson();
                        ziXunTitleList = gson.fromJson(response, new TypeToken<List<ZiXunTitleBean>>() {
                        }.getType());
                        for (ZiXunTitleBean bean : ziXunTitleList) {
                            mTitles.add(bean.getCatename());
                        }
                        setTabLayout();
                    }
                });
    }

    private void setTabLayout() {
        for (ZiXunTitleBean bean : ziXunTitleList) {
            mFragments.add(AllZXFragment.getInstance(bean.getCatid()));
        }

        // The adapter is set on the pager before the tab layout is linked, because the tab layout
        // builds its tabs from the pager's adapter.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        tablayout.setViewPager(vp);

        vp.setCurrentItem(0);
        tablayout.setTabPadding(30);
        tablayout.setIndicatorWidthEqualTitle(true);
        tablayout.setTextsize(18);
        tablayout.setIndicatorHeight(2);

        tablayout.setIndicatorColor(Color.parseColor("#ff6600"));
        tablayout.setTextSelectColor(Color.parseColor("#ff6600"));
        tablayout.setTextUnselectColor(Color.parseColor("#666666"));
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_zx;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title at the same index as the fragment from getItem.
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
