/*
 * Shows the free video list for the category given by the "cid" extra, and plays or downloads one
 * course on request. Each onResume asks for the list again. A successful list is cached locally
 * under a key built from cid, and that cache is read back when the request fails. The adapter's
 * playvideo and download callbacks send per-course requests. Their replies come back through
 * onUpdate, are stored in result and pass VideoWorkable before the player or the download listener
 * starts.
 */
package com.calvera.medical.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.RentVideoListAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.CouseLisen;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.data.entity.result.GetFreeVideoListResult;
import com.calvera.medical.data.entity.result.GetVideoPlayResult;
import com.calvera.medical.listener.VideoDownLoadListener;
import com.calvera.medical.utils.UIUtilities;
import com.calvera.medical.utils.Utils;

import java.util.List;

/*
 * 视频点播列表
 */
public class RentVideoListActivity extends SchoolActivity implements 
RentVideoListAdapter.DoWorkListener {
		
	/**
	 * Same object as this activity; palyVideo casts it to Activity, so it must stay an Activity.
	 */
	private Context mContext;
	
	private PullToRefreshListView list;
	private RentVideoListAdapter mAdapter;
	/**
	 * Null when the intent has no "cid" extra; used both as the request argument and as part of
	 * the cache key.
	 */
	private String mCid;
	
	private List<CouseLisen> mCourseList;
	/**
	 * Shared by the play and download replies, so the latest successful reply overwrites the
	 * previous one; VideoWorkable and palyVideo both read it.
	 */
	private GetVideoPlayResult result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);
		mContext = RentVideoListActivity.this;
		Intent intent = getIntent();
		if(intent != null){
			String title = intent.getStringExtra("title");
			mCid = intent.getStringExtra("cid");
			
			setTitle(title);
		}
		
		list = (PullToRefreshListView) findViewById(R.id.list);
		mAdapter = new RentVideoListAdapter(RentVideoListActivity.this);
		mAdapter.setDoWorkListener(RentVideoListActivity.this);
		list.getRefreshableView().setAdapter(mAdapter); 
		// Pull-to-refresh is off; reloading happens in onResume instead.
		list.setMode(PullToRefreshBase.Mode.DISABLED); 
	}
	private String TAG = "RentVideoListActivity";
	@Override
	protected void onResume() {
		Log.v(TAG, TAG);
		// Requesting here rather than in onCreate reloads the list each time the activity comes
		// back to the front, for example after returning from LoginActivity.
		reqData();
		
		User user = SchoolApp.getInstance().getUser_2();
		if (user == null) {
			initRightText("登录", mOnClickListener);
		} else {
			initRightText("", null);
		}
		super.onResume();
	}
	private void reqData() {
		getTaskManager().getFreeVideoList(mCid);
	}

	@Override
	public void onUpdate(int what, BaseData date, boolean successed) {
		super.onUpdate(what, date, successed);
		// Reply code 17 carries a GetFreeVideoListResult, 18 a play reply and 41 a download reply,
		// as the casts below show.
		if(17 == what){
			if(successed){
				GetFreeVideoListResult result = (GetFreeVideoListResult) date;
				mCourseList = result.getCourseList();
				mAdapter.setCourseList(mCourseList);
				//请求成功时，将当前的信息存入本地
				Utils.outputStream(RentVideoListActivity.this, mCourseList, "courselist11" + mCid, true);
				
				System.out.println("courselist11写入课程++++++++++++++++++++++++++++++++++++++++++++" +mCourseList);
			}else{
				//请求失败时，从本地取
				mCourseList=(List<CouseLisen>) Utils.inputStream(RentVideoListActivity.this, "courselist11" + mCid, true);
				// Both a missing cache and an empty one fall through to the network-error toast,
				// and the adapter keeps its previous list.
				if(mCourseList != null && mCourseList.size()>0){
					Log.d("TAG", "取出来的值^^^^^"+mCourseList);
					mAdapter.setCourseList(mCourseList);
				}else{
					Toast.makeText(this, "当前网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				
			}
		}else if(18 == what){
			if(successed){
				// A failed play reply changes nothing, so result keeps the value from the last
				// successful reply.
				result = (GetVideoPlayResult) date;
				//判断播放条件
				if(VideoWorkable()){
					palyVideo();
				}
				
			}
		}else if(41 == what){
			if(successed){
				result = (GetVideoPlayResult) date;
				//判断下载条件
				if(VideoWorkable()){
					
					new VideoDownLoadListener(result.getVid(),result.getName(),RentVideoListActivity.this);
				}
			}
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure, each with its own toast: no logged-in
	 * user, no reply, empty video URL, then islisten equal to "0". Any other islisten value
	 * passes, null included; for example, a logged-in user with a non-empty URL and islisten "0"
	 * gets the permission toast.
	 */
	private Boolean VideoWorkable(){
		//判断是否登录
		User user = SchoolApp.getInstance().getUser_2();
		if(user == null){
			UIUtilities.showToast(mContext, "请先进行登录");
			return false;
		}
		
		//返回为空，该课程没有
		if(result == null){
			UIUtilities.showToast(mContext, "没有此视频课程，请稍后访问！");
			return false;
		}
		
		//查看videourl
		String VideoUrl = result.getmVedioUrl();
		if(TextUtils.isEmpty(VideoUrl)){
			UIUtilities.showToast(mContext, "没有此视频课程，请稍后访问！"); 
			return false;
		}
		
		String isListener = result.getIslisten();
		if("0".equals(isListener)){
			UIUtilities.showToast(mContext, "您没有权限！"); 
			return false;
		}
		return true;
	}
	
	/**
	 * Called only after VideoWorkable has returned true, so result and its URL are present.
	 */
	private void palyVideo(){
		String courseid = result.getCourseid();
		String vid = result.getVid();
		Utils.startExplicitSubActivity((Activity) mContext, vid, courseid);
	}
	
	/**
	 * Opens LoginActivity with "isfromvideo" set to "2"; it is attached as the right-side text's
	 * click handler only while no user is logged in.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,LoginActivity.class);
			intent.putExtra("isfromvideo", "2");
			startActivity(intent);
		}
	};
	@Override
	public void download(CouseLisen course) {
		getTaskManager().getFreeVideoDownload(course.getId());
	}
	@Override
	public void playvideo(CouseLisen course) {
		getTaskManager().getFreeVideoPlay(course.getId());
	}
	

}
