/*
 * Hosts two pager tabs, pending and completed evaluations, under a TabLayout, but first checks
 * that a login token is stored. With no token it shows a toast and closes before building any
 * views. Otherwise it wires the back button, creates the two fragments once and serves them
 * through a FragmentPagerAdapter.
 */
package com.calvera.medical.TeacherEvaluate;

import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;

import java.util.Arrays;
import java.util.List;

public class MyReviewActivity extends BaseActivity {

    private static final int COLOR_WHITE = 0xFFFFFFFF;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_evaluation; // 1. 绑定布局文件
    }

    @Override
    protected void init() {
        // 1. 获取 Token
        String token =  MmkvUtils.mInstance.getValues("tag_token");
        // 2. 安全检查：Token 为空说明未登录，不应进入此页面
        if (token == null || token.isEmpty()) {
            Toast.makeText(this, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
            finish(); // 关闭当前页面
            return;   // 停止后续逻辑执行
        }
        // 3. 将状态栏设置为白色
        StatusBarCompat.setStatusBarColor(this, COLOR_WHITE);
        // 4. 返回逻辑
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // 5. 初始化控件
        ViewPager vpContent = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // 6. 配置数据（导航栏文字）
        List<String> tabTitles = Arrays.asList("待评价", "已评价");
        // The fragment list order must match tabTitles: position 0 is the pending tab and position
        // 1 is EvaluatedFragment.
        List<Fragment> tabFragments = Arrays.asList(new PendingEvaluationFragment(), new EvaluatedFragment());
        // 7. 配置ViewPager适配器（Fragment切换）
        FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the pre-built instances; the fragment manager calls getItem only for a
                // position that has no fragment yet.
                return tabFragments.get(position); // 返回对应Fragment
            }

            @Override
            public int getCount() {
                return tabTitles.size(); // 标签总数（2个）
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position); // 标签标题（待评价/已评价）
            }
        };

        // 8. 绑定ViewPager与TabLayout
        vpContent.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(vpContent);
    }
}
