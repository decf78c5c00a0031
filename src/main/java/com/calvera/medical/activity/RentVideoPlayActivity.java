/*
 * Lists play entries for the category given by the "cid" extra. It sends one play request from
 * onCreate and appends each successful reply to a list that is handed to the adapter whole. The
 * right-side text offers login whenever no user is logged in.
 */
package com.calvera.medical.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.RentVideoPlayAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.data.entity.result.GetVideoPlayResult;

import java.util.ArrayList;
import java.util.List;

/*
 * 点播列表，点击播放
 */
public class RentVideoPlayActivity extends SchoolActivity {
	private PullToRefreshListView list;
	private RentVideoPlayAdapter mAdapter;
	private String mCid;
	/**
	 * Grows by one entry per successful reply and is never cleared in this class.
	 */
	private List<GetVideoPlayResult> mVideoPlay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);
		mVideoPlay = new ArrayList<GetVideoPlayResult>();
		Intent intent = getIntent();
		if(intent != null){
			String title = intent.getStringExtra("title");
			mCid = intent.getStringExtra("cid");
			
			setTitle(title);
		}
		reqData();
		
		list = (PullToRefreshListView) findViewById(R.id.list);
        list.setMode(PullToRefreshBase.Mode.DISABLED); //关闭下拉刷新
		mAdapter = new RentVideoPlayAdapter(this);
		// The adapter gets the same listener as the login text, so its clicks open LoginActivity
		// with "isfromvideo" set to "2".
		mAdapter.setPlayListener(mOnClickListener);
		mAdapter.setmCid(mCid);
		list.getRefreshableView().setAdapter(mAdapter); 
	}
    
	@Override
	protected void onResume() {
		// Checked on every resume so the login text disappears once a user has logged in
		// elsewhere.
		User user = SchoolApp.getInstance().getUser_2();
		if (user == null) {
			initRightText("登录", mOnClickListener);
		} else {
			initRightText("", null);
		}
		super.onResume();
	}
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RentVideoPlayActivity.this,LoginActivity.class);
			intent.putExtra("isfromvideo", "2");
			startActivity(intent);
		}
	};
    /**
     * Returns false for a null or empty name. Otherwise it returns true only if the package
     * manager knows the package; with GET_UNINSTALLED_PACKAGES, that includes packages uninstalled
     * with their data kept.
     */
    private boolean checkApkExist(Context context, String packageName) {  
	    if (packageName == null || "".equals(packageName))  
	        return false;  
	    try {  
	        context.getPackageManager().getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES);  
	        return true;  
	    } catch (PackageManager.NameNotFoundException e) {  
	        return false;  
	    }  
    } 
	
	protected void reqData() {
		// Sends the category id, not a course id, as the play request argument.
		getTaskManager().getFreeVideoPlay(mCid);
	}
	@Override
	public void onUpdate(int what, BaseData date, boolean successed) {
		super.onUpdate(what, date, successed);
		if(18 == what){
			if(successed){
				GetVideoPlayResult result =  (GetVideoPlayResult) date;
				// Appends the reply, then passes the whole list so the adapter shows every reply
				// received so far.
				mVideoPlay.add(result);
				mAdapter.setResult(mVideoPlay);
			}
		}
	}

}
