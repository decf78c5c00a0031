/*
 * Stand-in for ZoomPreviewPicture (com.ycjiang:ImagePreview, not served): the full-screen picture
 * preview. It shows the subclass's layout (setContentLayout) and over it a pager with one
 * BasePhotoFragment per picture plus an "n/N" indicator; pictures load through the loader given to
 * ZoomMediaLoader. A tap on a picture or Back closes it. No zoom gestures or transition animation.
 */
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends FragmentActivity {
    private List<IThumbViewInfo> imgUrls;
    private int currentIndex;
    private GPreviewBuilder.IndicatorType type;
    private boolean isSingleFling;
    private ViewPager viewPager;
    private TextView ltAddDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        int layout = setContentLayout();
        if (layout != 0) {
            setContentView(layout);
        } else {
            setContentView(new FrameLayout(this));
        }
        initView();
    }

    /**
     * The layout shown under the pictures; 0 means none.
     */
    public int setContentLayout() {
        return 0;
    }

    private void initData() {
        ArrayList<IThumbViewInfo> list = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGE_PATHS);
        imgUrls = list != null ? list : new ArrayList<IThumbViewInfo>();
        currentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        type = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE);
        isSingleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);
    }

    private void initView() {
        ViewGroup content = findViewById(android.R.id.content);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        viewPager.setBackgroundColor(Color.BLACK);
        content.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ltAddDot = new TextView(this);
        ltAddDot.setTextColor(Color.WHITE);
        ltAddDot.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        content.addView(ltAddDot, lp);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return BasePhotoFragment.getInstance(imgUrls.get(position), isSingleFling);
            }

            @Override
            public int getCount() {
                return imgUrls.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showIndicator();
            }
        });
        if (currentIndex >= 0 && currentIndex < imgUrls.size()) {
            viewPager.setCurrentItem(currentIndex, false);
        }
        showIndicator();
    }

    private void showIndicator() {
        if (imgUrls.size() <= 1) {
            ltAddDot.setVisibility(View.GONE);
            return;
        }
        ltAddDot.setVisibility(View.VISIBLE);
        if (type == GPreviewBuilder.IndicatorType.Dot) {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < imgUrls.size(); i++) {
                dots.append(i == currentIndex ? '\u25CF' : '\u25CB');
            }
            ltAddDot.setText(dots);
        } else {
            ltAddDot.setText((currentIndex + 1) + "/" + imgUrls.size());
        }
    }

    public List<IThumbViewInfo> getImgUrls() {
        return imgUrls;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Closes the preview.
     */
    public void transformOut() {
        // Finishes at once. The library's transformOut first animates the current picture back to
        // its thumbnail's bounds and only then finishes.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        transformOut();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader != null && isFinishing()) {
            loader.clearMemory(this);
        }
    }
}
