/*
 * Shows a three-page tab area (my courses, my question bank, watch later) under a header whose
 * title and logged-in or logged-out panel follow MyApplication.userLoginFields, plus a search
 * entry and a free-course banner fetched over HTTP. initData always re-applies the header state,
 * then runs the one-time setup once, guarded by dataLoaded: EventBus registration, tabs, the
 * search and banner click handlers, and the banner request. onResume, onHiddenChanged and refresh
 * later re-apply the login state and ask the child tabs to reload. Count events arriving over
 * EventBus drive the number badges on the first and third tabs. The banner click does nothing
 * until loadFreeCourse has filled freeCourseBean.
 */
package com.calvera.medical.fragments;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvera.medical.LearningCenter.SearchLearn.CourseSearchActivity;
import com.calvera.medical.R;
import com.calvera.medical.bean.FreeCourseBean;
import com.calvera.medical.bean.JavaCourseVipBean;
import com.calvera.medical.fragments.tabs.CourseCountEvent;
import com.calvera.medical.fragments.tabs.CourseTabFragment;
import com.calvera.medical.fragments.tabs.GuideView;
import com.calvera.medical.fragments.tabs.QBankTabFragment;
import com.calvera.medical.fragments.tabs.WatchLaterCountEvent;
import com.calvera.medical.fragments.tabs.WatchLaterFragment;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FourthFragment extends BaseFragment {

    LinearLayout search_onclick;
    TextView tv_free, tv_free2;
    TextView tv_nologin;
    LinearLayout lin_login;
    TextView tv_title;
    LinearLayout lin_free;
    ImageView iv_free;

    public TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * The same child instances are given to the pager adapter and kept here, so that tab
     * selection, onHiddenChanged and refresh can call their refresh methods directly.
     */
    private CourseTabFragment courseTab;
    private QBankTabFragment qbankTab;
    private WatchLaterFragment watchLaterTab;

    /**
     * Set from the banner response and left unchanged when parsing throws. While it is null, a
     * banner tap returns without opening anything.
     */
    private FreeCourseBean freeCourseBean;

    /**
     * Makes the setup in initData run once, so later initData calls only update the title and the
     * logged-in or logged-out panels.
     */
    private boolean dataLoaded = false;
    private boolean wasLoggedIn = false;

    /**
     * Looked up from the custom views of tabs 0 and 2 in setupTabs. While they are null, the count
     * handlers return without doing anything.
     */
    private TextView courseBadge;
    private TextView watchLaterBadge;

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_fourth;
    }

    @Override
    protected void initView(View rootView) {
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_nologin = rootView.findViewById(R.id.tv_nologin);
        lin_login = rootView.findViewById(R.id.lin_login);
        lin_free = rootView.findViewById(R.id.lin_free);
        iv_free = rootView.findViewById(R.id.iv_free);
        tv_free = rootView.findViewById(R.id.tv_free);
        tv_free2 = rootView.findViewById(R.id.tv_free2);
        search_onclick = rootView.findViewById(R.id.search_onclick);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        updateTitle();
        wasLoggedIn = isLoggedIn();

        // The panel visibility is set before the dataLoaded check, so it is refreshed on every
        // initData call, not only the first.
        if (!isLoggedIn()) {
            tv_nologin.setVisibility(View.VISIBLE);
            lin_login.setVisibility(View.GONE);
        } else {
            tv_nologin.setVisibility(View.GONE);
            lin_login.setVisibility(View.VISIBLE);
        }

        if (dataLoaded) {
            return;
        }
        dataLoaded = true;

        // Registration happens once, together with the rest of the setup, and is paired with the
        // unregister call in onDestroyView.
        EventBus.getDefault().register(this);

        setupTabs();
        setupSearch();
        setupFreeCourse();
        loadFreeCourse();
    }

    /**
     * Counts as logged in only when slot 0 holds exactly "true". A null slot, or any other text,
     * counts as logged out.
     */
    private boolean isLoggedIn() {
        return MyApplication.userLoginFields[0] != null &&
                "true".equals(MyApplication.userLoginFields[0]);
    }

    /**
     * When logged in with a non-empty slot 1, the title is that value followed by "_的课程", so "Ann"
     * gives "Ann_的课程". Otherwise the fixed default title is used.
     */
    private void updateTitle() {
        if (isLoggedIn() && MyApplication.userLoginFields[1] != null &&
                !MyApplication.userLoginFields[1].isEmpty()) {
            tv_title.setText(MyApplication.userLoginFields[1] + "_的课程");
        } else {
            tv_title.setText("我的课程");
        }
    }

    /**
     * Index i of titles and index i of fragments describe the same page, so the two lists must
     * stay in the same order and have the same length.
     */
    private void setupTabs() {
        courseTab = new CourseTabFragment();
        qbankTab = new QBankTabFragment();
        watchLaterTab = new WatchLaterFragment();

        final List<String> titles = Arrays.asList("我的课程", "我的题库", "稍后再看");
        final List<Fragment> fragments = Arrays.asList(courseTab, qbankTab, watchLaterTab);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state. An offscreen limit of 2 keeps all three pages attached, because no page is more
        // than two positions from another.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager builds the tabs from getPageTitle, so the custom views below can only
        // be attached after this call.
        tabLayout.setupWithViewPager(viewPager);

        // Create custom tab views with badge support
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets a custom view holding its title text. Its starting colour is dark
                // when the tab is selected and grey otherwise, and setTabColor switches the colour
                // on later selection changes.
                View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_custom, null);
                TextView tabText = tabView.findViewById(R.id.tab_text);
                tabText.setText(tab.getText());
                tabText.setTextColor(tab.isSelected() ? 0xFF333333 : 0xFF999999);
                tab.setCustomView(tabView);
            }
        }

        // 获取徽章 TextView
        TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        if (tab0 != null && tab0.getCustomView() != null) {
            courseBadge = tab0.getCustomView().findViewById(R.id.tab_badge);
        }

        TabLayout.Tab tab2 = tabLayout.getTabAt(2);
        if (tab2 != null && tab2.getCustomView() != null) {
            watchLaterBadge = tab2.getCustomView().findViewById(R.id.tab_badge);
        }

        // Selecting tab 0 or tab 1 reloads that child, and selecting tab 2 may show the guide.
        // Reselecting reloads only tabs 0 and 1, so reselecting tab 2 never shows the guide again.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabColor(tab, 0xFF333333);
                int position = tab.getPosition();
                if (position == 0 && courseTab != null) {
                    courseTab.refresh();
                } else if (position == 1 && qbankTab != null) {
                    qbankTab.refresh();
                } else if (position == 2 && watchLaterTab != null) {
                    // 稍后再看 tab，检查是否展示新手引导
                    showWatchLaterGuide();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabColor(tab, 0xFF999999);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0 && courseTab != null) {
                    courseTab.refresh();
                } else if (position == 1 && qbankTab != null) {
                    qbankTab.refresh();
                }
            }
        });
    }

    /**
     * 在「稍后再看」Tab 选中且有数据时，给第一个数据 Item 添加新手引导气泡。
     * 使用 GuideView 高亮目标 Item。
     */
    private void showWatchLaterGuide() {
        // Returns immediately when the watch-later list reports no data, so no delayed guide is
        // scheduled.
        if (watchLaterTab == null || !watchLaterTab.hasData()) return;

        // 延迟等待列表渲染完成后再取目标 View
        viewPager.postDelayed(() -> {
            // The 300 ms callback can run after the fragment has been detached. This check stops
            // it from building views when no activity is present.
            if (!isAdded() || getActivity() == null) return;
            View firstContinueWatchView = watchLaterTab.getFirstContinueWatchView();
            if (firstContinueWatchView == null) return;

            // 本地新手引导图片作为气泡内容
            ImageView ivGuide = new ImageView(getActivity());
            ivGuide.setImageResource(R.drawable.img_new_glide_two);
            ivGuide.setAdjustViewBounds(true);
            // Converts 200dp to pixels using the screen density, so a density of 3.0 gives 600 px.
            // With adjustViewBounds set, a capped image keeps its aspect ratio.
            ivGuide.setMaxWidth((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 200,
                    getResources().getDisplayMetrics()));
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivGuide.setLayoutParams(ivParams);

            GuideView.Builder.newInstance(getActivity())
                    .setTargetView(firstContinueWatchView)
                    .setCustomGuideView(ivGuide)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOffset(-150, 10)
                    .setOnclickExit(true)
                    .build().show();
        }, 300);
    }

    /**
     * Does nothing when the tab has no custom view or the view has no tab_text child.
     */
    private void setTabColor(TabLayout.Tab tab, int color) {
        if (tab.getCustomView() != null) {
            TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
            if (tabText != null) {
                tabText.setTextColor(color);
            }
        }
    }

    /**
     * The search uses the list courseTab has already loaded instead of fetching it again. The list
     * is handed over through the static JavaCourseVipBean.sCourseSearchData, which is set before
     * the activity starts. A missing or empty list shows a toast and opens nothing.
     */
    private void setupSearch() {
        search_onclick.setOnClickListener(v -> {
            // 直接使用 CourseTab 当前已加载的列表数据进行本地搜索
            JavaCourseVipBean courseTabData = courseTab != null ? courseTab.getCourseData() : null;

            if (courseTabData != null && courseTabData.getData() != null && !courseTabData.getData().isEmpty()) {
                // 将数据喂给 sCourseSearchData 供 CourseSearchActivity 直接使用
                JavaCourseVipBean.sCourseSearchData = courseTabData.getData();

                Intent intent = new Intent(requireActivity(), CourseSearchActivity.class);
                startActivity(intent);
            } else {
                ToastConfigUtils.showToast(requireActivity(), "您当前没有可搜索的课程，请先购买课程后进行搜索！");
            }

        });
    }

    /**
     * Builds the target from the banner URL, a uid taken from slot 3 (or an empty string when that
     * slot is null), and a fixed Version value. For example, slot 3 "42" appends
     * "?uid=42&Version=" followed by that value. SINGLE_TOP reuses a ZbActivity already at the top
     * of the stack instead of starting another.
     */
    private void setupFreeCourse() {
        lin_free.setOnClickListener(v -> {
            if (freeCourseBean == null) {
                return;
            }
            String time = MyApplication.userLoginFields[3] != null ? MyApplication.userLoginFields[3] : "";
            Intent intent = new Intent(getActivity(), ZbActivity.class);
            intent.putExtra("urll", freeCourseBean.getUrl() + "?uid=" + time + "&Version=9.1.1");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
    }

    /**
     * Sends a GET request to Api.FREECLASSURL. Errors are ignored, so the banner keeps whatever it
     * showed before. Each call to refresh while logged in sends this request again.
     */
    private void loadFreeCourse() {
        OkHttpUtils.get()
                .url(Api.FREECLASSURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response can arrive after the fragment is detached, and the
                        // Glide.with call below needs a live activity, so the handler returns when
                        // getActivity is null.
                        if (response == null || getActivity() == null) {
                            return;
                        }
                        try {
                            // Gson returns null for a blank body. That leaves freeCourseBean null,
                            // which turns the banner tap into a no-op.
                            freeCourseBean = new Gson().fromJson(response, FreeCourseBean.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        // The banner image and texts are updated only when an image URL is
                        // present. A null text or message is shown as an empty string.
                        if (freeCourseBean != null && freeCourseBean.getImg() != null && iv_free != null) {
                            Glide.with(getActivity())
                                    .load(freeCourseBean.getImg())
                                    .apply(new RequestOptions()
                                            .centerCrop()
                                            .dontAnimate()
                                            .placeholder(R.mipmap.load))
                                    .into(iv_free);
                            tv_free.setText(freeCourseBean.getText() != null ? freeCourseBean.getText() : "");
                            tv_free2.setText(freeCourseBean.getMessage() != null ? freeCourseBean.getMessage() : "");
                        }
                    }
                });
    }

    /**
     * Login can change while this screen is away, so the panels are re-applied on every resume.
     * The title is updated only in the logged-in branch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLoggedIn()) {
            updateTitle();
            tv_nologin.setVisibility(View.GONE);
            lin_login.setVisibility(View.VISIBLE);
        } else {
            tv_nologin.setVisibility(View.VISIBLE);
            lin_login.setVisibility(View.GONE);
        }
    }

    /**
     * Show and hide transactions do not call onResume, so this repeats the login handling. When
     * logged in, it also reloads both the course and question-bank tabs, whichever tab is
     * selected.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isLoggedIn()) {
                updateTitle();
                tv_nologin.setVisibility(View.GONE);
                lin_login.setVisibility(View.VISIBLE);
                if (courseTab != null) courseTab.refresh();
                if (qbankTab != null) qbankTab.refresh();
            } else {
                tv_nologin.setVisibility(View.VISIBLE);
                lin_login.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views. A count of 3 shows "3", and a count of
     * zero or below hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCount(CourseCountEvent event) {
        if (courseBadge == null) return;
        if (event.count > 0) {
            courseBadge.setText(String.valueOf(event.count));
            courseBadge.setVisibility(View.VISIBLE);
        } else {
            courseBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rule for the watch-later tab badge: a positive count shows the number, and
     * zero or below hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLaterCount(WatchLaterCountEvent event) {
        if (watchLaterBadge == null) return;
        if (event.count > 0) {
            watchLaterBadge.setText(String.valueOf(event.count));
            watchLaterBadge.setVisibility(View.VISIBLE);
        } else {
            watchLaterBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the fragment is detached or the user is logged out. Otherwise it reloads
     * the banner and refreshes only the selected tab, if that is tab 0 or tab 1. If no tab is
     * selected, getSelectedTabPosition returns -1 and no child is refreshed.
     */
    public void refresh() {
        if (getActivity() == null || !isAdded()) return;
        if (isLoggedIn()) {
            loadFreeCourse();
            int currentTab = tabLayout != null ? tabLayout.getSelectedTabPosition() : 0;
            if (currentTab == 0 && courseTab != null) {
                courseTab.refresh();
            } else if (currentTab == 1 && qbankTab != null) {
                qbankTab.refresh();
            }
        }
    }
}
