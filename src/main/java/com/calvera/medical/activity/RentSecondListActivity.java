/*
 * Shows a fixed list from RentSecondListAdapter under a set title, with pull-to-refresh off.
 * Tapping any row opens RentThirdListActivity with no extras, so neither the position nor the row
 * content is passed on.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.RentSecondListAdapter;

public class RentSecondListActivity extends SchoolActivity {

	private PullToRefreshListView list;
	private RentSecondListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);
		this.setTitle("临床医学");

		list = (PullToRefreshListView) findViewById(R.id.list);

		// The adapter gets only the context and no data is set on it here, so its rows come from
		// the adapter itself.
		mAdapter = new RentSecondListAdapter(this);
		list.getRefreshableView().setAdapter(mAdapter);

		// DISABLED turns off pulling in both directions, so a gesture never reloads the list.
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		list.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						startActivity(new Intent(RentSecondListActivity.this,RentThirdListActivity.class));
					}
				});
	}

}
