/*
 * Lists the videos of one course and checks access before playing or downloading. onCreate reads
 * title and cid from the intent, starts the request through reqData and sets up the adapter. The
 * adapter calls back coursevideoplay and coursedownload through CourseVideoWorkListener and opens
 * DatiDetailActivity from its answer button. onUpdate adds each successful result to mVideoPlay,
 * pushes the list to the adapter and caches it; on failure it loads that cache instead. Play and
 * download both pass checkCourseVideo first.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.CourseVideoAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.data.entity.result.GetVideoPlayResult;
import com.calvera.medical.listener.VideoDownLoadListener;
import com.calvera.medical.utils.UIUtilities;
import com.calvera.medical.utils.Utils;
import com.calvera.medical.widget.diagloag.ChoseImageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放列表（网络请求失败时从缓存文件里面取数据）
 */
public class CourseVideoPlayActivity extends SchoolActivity implements CourseVideoAdapter.CourseVideoWorkListener{
	
	private PullToRefreshListView list;
	private CourseVideoAdapter mAdapter;
	private List<GetVideoPlayResult> mVideoPlay;
	/**
	 * mCid keys both the request and the cache file name, so each course has its own cache file.
	 */
	private String mCid;

	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.main_title_right) {
				Intent it = new Intent(CourseVideoPlayActivity.this,
						LoginActivity.class);
				it.putExtra("isfromvideo", "2");
				startActivity(it);
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);
		mVideoPlay = new ArrayList<GetVideoPlayResult>();
		Intent it = getIntent();
		if (it!=null) {
			String title = it.getStringExtra("title");
			mCid = it.getStringExtra("cid");
			setTitle(title);
		}
		reqData();
		list = (PullToRefreshListView) findViewById(R.id.list);
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		mAdapter = new CourseVideoAdapter(this);
		mAdapter.setCourseVideoWorkListener(this);
		mAdapter.setDatiListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//跳转到答题页面
				startActivity(new Intent(CourseVideoPlayActivity.this, DatiDetailActivity.class));
			}
		});
		list.getRefreshableView().setAdapter(mAdapter);
	}

	
	protected void reqData() {
		getTaskManager().getVideoPlay(mCid);
	}
	
	@Override
	public void onUpdate(int what, BaseData date, boolean successed) {
		super.onUpdate(what, date, successed);
		// Only callbacks with what equal to 18 are handled; all others are left to the superclass.
		if (18 == what) {
			//网络如果错误的话获取缓存文件的数据
			if (successed) {
				GetVideoPlayResult mdata = (GetVideoPlayResult) date;
				// Results are appended, not replaced, so every success adds one entry; for
				// example, two successful callbacks give a list of two.
				mVideoPlay.add(mdata);
				mAdapter.setResult(mVideoPlay);
				// The whole accumulated list is cached to "videolist2" plus the cid after each
				// success. That cache is the fallback used when a request fails.
				Utils.outputStream(CourseVideoPlayActivity.this, mVideoPlay,
						"videolist2" + mCid, true);
				System.out
						.println("videolist2写入课程++++++++++++++++++++++++++++++++++++++++++++"
								+ mVideoPlay);
			} else {
			// The cache read replaces mVideoPlay, so later successes append to the cached list; a
			// missing or empty cache leaves the adapter as it was and shows a toast.
			mVideoPlay = (List<GetVideoPlayResult>) Utils.inputStream(this, "videolist2" + mCid,
					true);
			System.out.println("^^^^^^^^读取到的值"+mVideoPlay+"^^^^^^^^^^^^^^^^^^^^^^^^^");
			//判断对象是否为空
            if(mVideoPlay != null && mVideoPlay.size()>0){  
                Log.d("TAG","取出来的值^^^^^" + mVideoPlay);
                mAdapter.setResult(mVideoPlay);
            }else{
    			Toast.makeText(this, "当前网络错误，请稍后重试",
    					Toast.LENGTH_SHORT).show();
            }
			}
		}
	}
	
	/**
	 * The dialog offers two routes: its gallery callback opens the getTaobao address with
	 * ACTION_VIEW, and its camera callback dials getTel with ACTION_CALL.
	 */
	private void showChoseImageDialog(final GetVideoPlayResult play) {
		ChoseImageDialog mDialog = new ChoseImageDialog(this, new ChoseImageDialog.ChooseImgDialogListener() {

				@Override
				public void gallery() {
					Uri uri = Uri.parse(play.getTaobao());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}

				@Override
				public void camera() {
					Uri uri = Uri.parse("tel:" + play.getTel());
					Intent intent = new Intent(Intent.ACTION_CALL, uri);
					startActivity(intent);
				}
			}, play.getTaobao(), play.getTel());
		mDialog.show();
	}
	
	@Override
	protected void onResume() {
		User user = SchoolApp.getInstance().getUser_2();
		if (user == null) {
			initRightText("登录", mOnClickListener);
		} else {
			initRightText("", null);
		}
		super.onResume();
	}
	
	/**
	 * Returns false, which stops play or download, in two cases: no logged-in user, which shows a
	 * login toast, or a video with islisten "0" while the user's ident is 0, which opens the
	 * link-and-phone dialog. A null play returns true.
	 */
	private Boolean checkCourseVideo(GetVideoPlayResult play) {
		if (play != null) {
			String isListen = play.getIslisten();
			User user = SchoolApp.getInstance().getUser_2();
			if (user != null) {
				if ("0".equals(isListen) && user.getIdent() == 0) {
					showChoseImageDialog(play);
					return false;
				}
			} else {
				UIUtilities.showToast(this, "请先登录");
				return false;
			}
		}
		return true;
	}

	@Override
	public void coursevideoplay(GetVideoPlayResult play) {
		if (checkCourseVideo(play)) {
			String courseid = play.getCourseid();
			String vid = play.getVid();
			Utils.startExplicitSubActivity(this, vid, courseid);
		}
	}
	
	@Override
	public void coursedownload(GetVideoPlayResult play) {
		if (checkCourseVideo(play)) {
			// Constructing VideoDownLoadListener with the vid, the name and this activity is the
			// whole download step here; the instance is not kept.
			new VideoDownLoadListener(play.getVid(),play.getName(),this);
		}
	}
	
}
