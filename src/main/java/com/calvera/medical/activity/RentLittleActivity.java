/*
 * Shows the video codes for one category, fetching them through the task manager and keeping a
 * stored copy for when the request fails. A successful action 7 reply fills the adapter and writes
 * the list under the key "LISTSSSS" plus mCode. A failed reply reads that key back and shows the
 * stored list, or a network error toast when nothing usable is stored.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.RentLittleListAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.VideoCode;
import com.calvera.medical.data.entity.result.GetVideoCodeResult;
import com.calvera.medical.utils.Utils;
import com.calvera.medical.utils.LoadingDialog;

import java.util.List;

public class RentLittleActivity extends SchoolActivity {

	private PullToRefreshListView list;
	private RentLittleListAdapter mAdapter;
	private LoadingDialog mLoading;
	private String mCode;
	private List<VideoCode> mVideoCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);

		Intent i = getIntent();
		if (i != null) {
			mCode = i.getStringExtra("code");
			this.setTitle(i.getStringExtra("title"));
		}

		reqData();
		list = (PullToRefreshListView) findViewById(R.id.list);

		mAdapter = new RentLittleListAdapter(this);
		list.getRefreshableView().setAdapter(mAdapter);

		list.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	protected void reqData() {
		// A new dialog is made on each request; onUpdate dismisses it when action 7 arrives, on
		// success or failure.
		mLoading = new LoadingDialog(this);
		getTaskManager().getVideoCode(mCode);

	}

	@Override
	public void onUpdate(int action, BaseData date, boolean successed) {
		super.onUpdate(action, date, successed);
		switch (action) {
		case 7: {
			mLoading.dismiss();

			if (successed) {
				GetVideoCodeResult result = (GetVideoCodeResult) date;
				mVideoCode = result.getVideoList();
				mAdapter.setmVideoCode(mVideoCode);
				// For example, mCode "X" is stored under "LISTSSSSX", the same key the failure
				// branch reads.
				Utils.outputStream(this, result.getVideoList(), "LISTSSSS" + mCode, true);
				System.out.println("LISTSSSS"+"写入课程++++++++++++++++++++++++++++++++++++++++++++"+mVideoCode);
			}

			else {
				// Falls back to the last list saved for this code; a null or empty result means
				// none is available.
				mVideoCode = (List<VideoCode>)Utils.inputStream(this, "LISTSSSS" + mCode, true);
				if(mVideoCode!=null&&mVideoCode.size()>0){
					Log.d("TAG", "取出来的值^^^^^"+mVideoCode);
					mAdapter.setmVideoCode(mVideoCode);
				}else{
					Toast.makeText(this, "当前网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
					
				}
			}
			break;
		}
		}
	}

}
