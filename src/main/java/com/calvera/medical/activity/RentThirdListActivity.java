/*
 * Shows the rows of RentThirdListAdapter under a set title, with pull-to-refresh off, and any tap
 * opens RentVideoPlayActivity.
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
import com.calvera.medical.adapter.RentThirdListAdapter;

public class RentThirdListActivity extends SchoolActivity {

	private PullToRefreshListView list;
	private RentThirdListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);
		this.setTitle("示例学苑");

		list = (PullToRefreshListView) findViewById(R.id.list);

		mAdapter = new RentThirdListAdapter(this);
		list.getRefreshableView().setAdapter(mAdapter);
		// DISABLED turns off pulling in both directions, so a gesture never reloads the list.
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		list.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// No extras are passed, so this intent does not tell the player screen
						// which row was tapped.
						startActivity(new Intent(RentThirdListActivity.this, RentVideoPlayActivity.class));
					}
				});
	}

}
