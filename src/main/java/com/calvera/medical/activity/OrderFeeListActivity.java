/*
 * Lists the fee items of one category, named by the "code" extra, and opens OrderVideoListActivity
 * for a tapped item. reqData asks the task manager for the list. onUpdate with code 22 shows it
 * and saves it to storage under "freelist_two" plus the code; on failure it shows that saved copy
 * instead. Pull-to-refresh is disabled.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.OrderFeeListAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.FreeVideo;
import com.calvera.medical.data.entity.result.GetFreeListResult;
import com.calvera.medical.utils.Utils;

import java.util.List;

public class OrderFeeListActivity extends SchoolActivity {

	private PullToRefreshListView list;

	private OrderFeeListAdapter mAdapter;
	/**
	 * Stays null when the intent has no "code" extra; string concatenation then makes the cache
	 * key "freelist_twonull".
	 */
	private String mCode;
	private List<FreeVideo> list_video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);
		Intent intent = getIntent();

		if (null != intent) {
			String title = intent.getStringExtra("title");
			mCode = intent.getStringExtra("code");

			setTitle(title);
		}

		reqData();

		list = (PullToRefreshListView) findViewById(R.id.list);
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		mAdapter = new OrderFeeListAdapter(this);
		list.getRefreshableView().setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				// The item comes from the tag on the row's title view rather than from the
				// position, so the adapter must have stored a FreeVideo there or the cast fails.
				FreeVideo freeVideo = (FreeVideo) view.findViewById(R.id.title).getTag();
				Intent intent = new Intent(OrderFeeListActivity.this, OrderVideoListActivity.class);
				// The item's Bigcag becomes the next screen's title and its Cid is sent as "cid".
				String title = freeVideo.getBigcag();
				String code = freeVideo.getCid();

				intent.putExtra("title", title);
				intent.putExtra("cid", code);
				startActivity(intent);
			}
		});
		
	}

	protected void reqData() {
		getTaskManager().getFeeList(mCode);
	}

	@Override
	public void onUpdate(int what, BaseData date, boolean successed) {
		super.onUpdate(what, date, successed);
		// Handles only what == 22. On success the list is shown and saved under "freelist_two"
		// plus the code.
		if (22 == what) {
			if (successed) {
				GetFreeListResult result = (GetFreeListResult) date;	
				mAdapter.setmFreeVideo(result.getFreeList());	
				Utils.outputStream(this,result.getFreeList(), "freelist_two" + mCode, true);
				System.out.println("freelist_two写入课程++++++++++++++++++++++++++++++++++++++++++++"+result.getFreeList());
			} else {
				// On failure the saved copy is read back and shown. A toast appears only
				// when nothing was saved.
				list_video=(List<FreeVideo>) Utils.inputStream(this, "freelist_two" + mCode, true);	
				if(list_video!=null && list_video.size()>0){
					Log.d("TAG", "取出来的值^^^^^"+list_video);
					mAdapter.setmFreeVideo(list_video);
				}
				else{
					Toast.makeText(this, "当前网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				
			}
		}
	}
}
