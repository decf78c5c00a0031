package com.calvera.medical.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The old main screen's first tab. Its content is not in the tree; only its list helper
 * (Utility) is used by other screens, so the page itself stays empty.
 */
public class HomeFragment extends SchoolFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public static class Utility {

		/**
		 * Sets a ListView inside a scrolling parent to the full height of its rows, so it shows
		 * all of them without scrolling itself.
		 */
		public static void setListViewHeightBasedOnChildren(ListView listView) {
			ListAdapter adapter = listView.getAdapter();
			if (adapter == null) {
				return;
			}
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = adapter.getView(i, null, listView);
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
			listView.setLayoutParams(params);
		}
	}
}
