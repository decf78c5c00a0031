/*
 * Builds a horizontal tab bar that drives a ViewPager found in the hosting activity by R.id.pager.
 * Each addPage call appends a Fragment class to mPages and a matching TextView to mTabs, so index
 * i in both lists names the same page. The pager and its FragmentPagerAdapter are created lazily
 * on first use, so the view's context must be a FragmentActivity whose layout already holds the
 * pager. Tab clicks move the pager, and the pager's page-change listener calls mark, so the
 * highlight follows both taps and swipes.
 */
package com.calvera.medical.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The old main screen's tab bar: each addPage adds a tab (icon and title) and a page of the
 * given Fragment class to the screen's ViewPager (R.id.pager). Tapping a tab shows its page; the
 * tab of the page shown is marked.
 */
public class SchoolTabPager extends LinearLayout {

	private static final int COLOR_SELECTED = Color.parseColor("#e2004b");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	/**
	 * Fragment classes in tab order; the adapter counts and instantiates pages from this list.
	 */
	private final List<Class<? extends Fragment>> mPages = new ArrayList<Class<? extends Fragment>>();
	private final List<TextView> mTabs = new ArrayList<TextView>();
	private ViewPager mPager;
	private FragmentPagerAdapter mAdapter;

	public SchoolTabPager(Context context) {
		this(context, null);
	}

	public SchoolTabPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Adds a page. badge is not shown (-1 = none).
	 */
	public void addPage(Class<? extends Fragment> page, int titleRes, int badge, int iconRes) {
		// The index is taken before the add, so the first page gets 0 and the second gets 1; the
		// click listener keeps this value.
		final int index = mPages.size();
		mPages.add(page);
		TextView tab = new TextView(getContext());
		tab.setId(View.generateViewId());
		tab.setText(titleRes);
		tab.setGravity(Gravity.CENTER);
		tab.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager().setCurrentItem(index);
			}
		});
		// Zero width with weight 1 splits the bar evenly: with four tabs, each gets a quarter.
		addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mTabs.add(tab);
		// The page class is already in mPages, so the adapter's count grows by one; the tab is
		// already in mTabs, so mark colours it too.
		adapter().notifyDataSetChanged();
		mark(pager().getCurrentItem());
	}

	/** The tab views, in page order. */
	public List<TextView> getTabs() {
		return mTabs;
	}

	private ViewPager pager() {
		if (mPager == null) {
			// Looked up only on the first call; the listener below is registered just once.
			mPager = (ViewPager) ((Activity) getContext()).findViewById(R.id.pager);
			mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					mark(position);
				}
			});
		}
		return mPager;
	}

	private FragmentPagerAdapter adapter() {
		if (mAdapter == null) {
			final FragmentActivity activity = (FragmentActivity) getContext();
			mAdapter = new FragmentPagerAdapter(activity.getSupportFragmentManager(),
					FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
				@NonNull
				@Override
				public Fragment getItem(int position) {
					// Each page is created by the fragment manager's FragmentFactory from its
					// class name.
					return activity.getSupportFragmentManager().getFragmentFactory()
							.instantiate(activity.getClassLoader(), mPages.get(position).getName());
				}

				@Override
				public int getCount() {
					return mPages.size();
				}
			};
			pager().setAdapter(mAdapter);
		}
		return mAdapter;
	}

	private void mark(int position) {
		for (int i = 0; i < mTabs.size(); i++) {
			mTabs.get(i).setSelected(i == position);
			mTabs.get(i).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}
}
