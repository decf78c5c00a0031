/*
 * Loads a list of free videos for one category and opens RentVideoListActivity for the tapped one.
 * onCreate reads the title and code from the launching intent, asks the task manager for the list,
 * and sets up the list with pull-to-refresh off. The reply comes back through onUpdate as action
 * 20 and fills the adapter; failed replies are ignored and the list stays empty.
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
import com.calvera.medical.adapter.RentFreeListAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.FreeVideo;
import com.calvera.medical.data.entity.result.GetFreeListResult;

public class RentFreeListActivity extends SchoolActivity {

	private PullToRefreshListView list;
	private RentFreeListAdapter mAdapter;
	
	private String mCode,from_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);
		Intent i = getIntent();
		// Without an intent, mCode stays null and is still passed to getFreeList.
		if (i != null) {
			String title = i.getStringExtra("title");
			mCode = i.getStringExtra("code");
			this.setTitle(title);
		}
		reqData();
		from_flag = getIntent().getStringExtra("from_flag");
		list = (PullToRefreshListView) findViewById(R.id.list);
		mAdapter = new RentFreeListAdapter(this);
		list.getRefreshableView().setAdapter(mAdapter);
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		list.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The row's FreeVideo is read from the tag on its title view, as the
						// adapter set it, not looked up by position.
						FreeVideo f = (FreeVideo) arg1.findViewById(R.id.title)
								.getTag();
						
						// The next screen gets bigcag as "title" and cid as "cid".
						Intent intent = new Intent(RentFreeListActivity.this,RentVideoListActivity.class);
						String title = f.getBigcag();
						String code = f.getCid();
						intent.putExtra("title", title);
						intent.putExtra("cid", code);
						startActivity(intent);
					}
				});
	}

	protected void reqData() {
		getTaskManager().getFreeList(mCode);
	}

	@Override
	public void onUpdate(int action, BaseData date, boolean successed) {
		super.onUpdate(action, date, successed);
		switch (action) {
		case 20: {
			if (successed) {
				GetFreeListResult result = (GetFreeListResult) date;
				mAdapter.setmFreeVideo(result.getFreeList());
			}
			break;
		}
		}
	}

}
