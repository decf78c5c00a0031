/*
 * Shows images full screen in a swipeable pager: the launching intent supplies a list of image
 * URLs and a start index, ImagePagerAdapter feeds them to a ViewPager2, and a page-change callback
 * keeps a "current/total" label in step with the visible page.
 */
package com.calvera.medical.Answering;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.githang.statusbar.StatusBarCompat;
import com.calvera.medical.R;

import java.util.ArrayList;

public class ImageViewerActivity extends AppCompatActivity {
    private ViewPager2 viewPager;
    private TextView tvPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        StatusBarCompat.setStatusBarColor(this, Color.BLACK);

        // 获取数据
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        // A missing index defaults to the first image.
        int startPosition = getIntent().getIntExtra("position", 0);

        viewPager = findViewById(R.id.viewPager);
        tvPosition = findViewById(R.id.tv_position);

        // 设置适配器
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);
        // false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(startPosition, false);

        // 初始更新位置指示器
        updateIndicator(startPosition, imageUrls.size());

        // 监听页面变化
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position, imageUrls.size());
            }
        });
    }

    private void updateIndicator(int position, int total) {
        // Position is zero-based, so the third of five images shows "3/5".
        tvPosition.setText(String.format("%d/%d", position + 1, total));
    }
}
