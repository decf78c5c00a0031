/*
 * Shows a tabbed pager with one AllFragment page per menu entry, fetched from Api.YKQ for the
 * current user id. initData sets the status bar color and starts the request. When the response's
 * success field is 200, its menu list fills ykqbeanlist and titles, and setTabLayout rebuilds the
 * pages behind a new MPagerAdapter that reads both lists by position. A failed request or any
 * other success code shows rl_fail, and tapping rl_fail while it is visible retries. The post
 * button opens PostActivity.
 */
package com.calvera.medical.fragments;

import android.content.Intent;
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
import com.calvera.medical.R;
import com.calvera.medical.bean.RecommendBean;
import com.calvera.medical.third.AllFragment;
import com.calvera.medical.third.PostActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ThirdFragment extends BaseFragment {

    /**
     * fragments and titles are parallel lists indexed by page position. getCount uses
     * fragments.size() while getPageTitle indexes titles, so titles must hold at least as many
     * entries as fragments.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<String>();
    /**
     * Holds the menu entries from the last successful response and is replaced as a whole on each
     * success; both the tab titles and the page fragments are derived from it.
     */
    private List<RecommendBean.ReturnurlBean.MenuBean> ykqbeanlist = new ArrayList<>();
    @BindView(R.id.viewpager)
    ViewPager vp;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    private MPagerAdapter adapter;
    @BindView(R.id.rl_fail)
    RelativeLayout rl_fail;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_medicalexaminationcircle;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // Uses the same orange that setTabLayout gives the indicator and the selected tab text.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ff6600"));
        initNet();
    }

    /**
     * ThirdFragment_ViewBinding routes clicks on both views to this one handler, so the handler
     * tells them apart by id.
     */
    @OnClick({R.id.rl_fail, R.id.post})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.post:
                startActivity(new Intent(getActivity(), PostActivity.class));
                break;
            case R.id.rl_fail:
                // Retries only while the failure panel is showing. setTabLayout runs at once on
                // the current ykqbeanlist, which gives zero pages before any success, and a
                // successful response then rebuilds the tabs a second time.
                if (rl_fail.getVisibility() == View.VISIBLE) {
                    initNet();
                    setTabLayout();
                }
                break;
        }
    }

    public void load() {
    }

    private void initNet() {
        // A null user id slot is replaced by an empty string in the shared array itself, so the
        // userid parameter always gets a string.
        if (MyApplication.userLoginFields[3] == null) {
            MyApplication.userLoginFields[3] = "";
        }
        OkHttpUtils
                .get()
                .url(Api.YKQ)
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("type", "json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // rl_fail is set to null by ThirdFragment_ViewBinding.unbind, so a
                        // response that arrives after the views are released skips the UI update.
                        if (rl_fail != null) {
                            rl_fail.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Returns early on a null body or on views that have already been unbound,
                        // before any JSON parsing.
                        if (response == null || rl_fail == null) return;
                        RecommendBean recommendBean = new Gson().fromJson(response, RecommendBean.class);
                        // This 200 is the success field of the parsed body, not the HTTP status.
                        // Any other value is treated as a failure.
                        if (recommendBean.getSuccess() == 200) {
                            rl_fail.setVisibility(View.GONE);
                            ykqbeanlist = recommendBean.getReturnurl().getMenu();
                            titles.clear();
                            for (int i = 0; i < ykqbeanlist.size(); i++) {
                                // Appending "" turns a null name into the text "null", so titles
                                // never holds a null entry.
                                titles.add(ykqbeanlist.get(i).getName() + "");
                            }
                            setTabLayout();
                        } else {
                            rl_fail.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }


    private void setTabLayout() {
        // The page list is rebuilt from ykqbeanlist on every call, and a fresh adapter replaces
        // the old one instead of notifying it.
        fragments.clear();
        for (int i = 0; i < ykqbeanlist.size(); i++) {
            fragments.add(AllFragment.getInstance(ykqbeanlist.get(i).getCatid()));
        }
        // Uses this fragment's child FragmentManager, so the pages are owned by this fragment rather
        // than by the activity.
        adapter = new MPagerAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        tablayout.setViewPager(vp);
        // Every rebuild returns the pager to the first tab.
        vp.setCurrentItem(0);

        tablayout.setTabSpaceEqual(true);
        tablayout.setIndicatorWidthEqualTitle(true);
        tablayout.setTextsize(18);
        tablayout.setIndicatorHeight(2);
        tablayout.setIndicatorColor(Color.parseColor("#ff6600"));
        tablayout.setTextSelectColor(Color.parseColor("#ff6600"));//更改字体选中颜色
        tablayout.setTextUnselectColor(Color.parseColor("#666666"));//更改字体未选中颜色

    }

    /**
     * As an inner class it reads the enclosing fragment's lists as they are at each call. getItem
     * returns the instances already built in fragments and does not create new ones.
     */
    private class MPagerAdapter extends FragmentPagerAdapter {
        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of titles throws IndexOutOfBoundsException, so titles must
            // be filled before the pager asks for a title.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
