/*
 * Lists the courses of one category and routes a tap on a course by its cgstate. onCreate takes a
 * ClassItem from the "classItem" extra, uses its bigname as the title and its course list as the
 * data, and writes that list to the local cache "courselistssaaa". When the list is null or empty
 * it reads the cache "courselistmm" instead, and shows a network-error toast if that is empty too.
 * The adapter gets the list and the shared click listener. onResume shows the login text only
 * while no user is stored.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.CourseFeeListAdapter;
import com.calvera.medical.data.entity.ClassItem;
import com.calvera.medical.data.entity.MyCourse;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.utils.UIUtilities;
import com.calvera.medical.utils.Utils;

import java.util.List;

/**
 * 系列课程列表(传入大名称和二级列表数据)
 * 
 */
public class CourseFeeListActivity extends SchoolActivity{

	private PullToRefreshListView list;
	private CourseFeeListAdapter mAdapter;
	private List<MyCourse> Courselist,Courselist2;
	/**
	 * One listener serves both the title-bar login text and each course row; a row carries its
	 * MyCourse as the tag of its video_layout view.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.main_title_right) {
				Intent it = new Intent(CourseFeeListActivity.this,LoginActivity.class);
				it.putExtra("isfromvideo", "2");
				startActivity(it);
			}else if (v.getId() == R.id.video_layout) {
				MyCourse myCourse = (MyCourse) v.findViewById(R.id.video_layout).getTag();
				isShowTips(myCourse);
			}
		}
	};
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);
		Intent intent = getIntent();
		if (intent != null) {
			ClassItem classItem = (ClassItem) intent.getSerializableExtra("classItem");
			 Courselist = classItem.getMyCourse();
			setTitle(classItem.getBigname());
			Utils.outputStream(this, Courselist,
					"courselistssaaa", true);
			System.out.println("courselistssaaa写入课程++++++++++++++++++++++++++++++++++++++++++++"
							+ Courselist);
		}
		// 本地处理
		if (Courselist == null || Courselist.size() == 0) {
			// Courselist2 is read from the cache written above but is only logged; the adapter
			// receives Courselist.
			Courselist = (List<MyCourse>) Utils.inputStream(this, "courselistmm",
					true);
			Courselist2 = (List<MyCourse>) Utils.inputStream(this, "courselistssaaa",
					true);
			//判断对象是否为空
            if(Courselist != null && Courselist.size()>0){  
                Log.d("TAG","取出来的值courselistmm^^^^^" + Courselist);
                Log.d("TAG","取出来的值courselistssaaa^^^^^" + Courselist2);
            }else{
    			Toast.makeText(this, "当前网络错误，请稍后重试",
    					Toast.LENGTH_SHORT).show();
            }  
		}
		list = (PullToRefreshListView) findViewById(R.id.list);
		// Pull-to-refresh is disabled, so the list shows only the data set in onCreate.
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		mAdapter = new CourseFeeListAdapter(this);
		mAdapter.setMyCourseList(Courselist);
		mAdapter.setmOnClickListener(mOnClickListener);
		list.getRefreshableView().setAdapter(mAdapter);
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
	 * 点击item判断传入的数据然后进行下一步操作
	 */
	private void isShowTips(MyCourse myCourse) {
		// A row without a MyCourse tag shows a login prompt and stops.
		if(null==myCourse){
			UIUtilities.showToast(CourseFeeListActivity.this, "请先登录");
			return;
		}
		String cgstate = myCourse.getCgstate();
		System.out.println(cgstate+"&&&&&&&&&&&&&&&&&&&&&  视频状态");
		// Titles containing the mock-paper text are handled before the state check, so they never
		// open a video or quiz, whatever cgstate is.
		if(myCourse.getClassName().toString().contains("模拟试卷")){
			UIUtilities.showToast(CourseFeeListActivity.this, "请前往听课网站下载试卷");
		}else{
		// out, not, day and doing only show a toast; look opens OrderSecondListActivity with the
		// title and cid; cg opens QuestionActivity and finishes this screen. Any other value, null
		// included, does nothing.
		if("out".equals(cgstate)){//1.过期
			UIUtilities.showToast(CourseFeeListActivity.this, "答题时间过期了");
		}else if("not".equals(cgstate)){//2.未开始
			UIUtilities.showToast(CourseFeeListActivity.this, "还没有开始");
		}else if("day".equals(cgstate)){//3。每天只能闯关一次
			UIUtilities.showToast(CourseFeeListActivity.this, "一天只能闯关一次");
		}else if("doing".equals(cgstate)){//4.正在制作中
			UIUtilities.showToast(CourseFeeListActivity.this, "正在制作中，请耐心等待。。");
		}else if("look".equals(cgstate)){//5.已经通关了可回看视频
			Intent it = new Intent(CourseFeeListActivity.this,OrderSecondListActivity.class);
			it.putExtra("title", myCourse.getClassName());
			it.putExtra("cid", myCourse.getCid());
			startActivity(it);
		}else if("cg".equals(cgstate)){//6.到答题界面去答题
			startActivity(QuestionActivity.getIntent(this, myCourse));
			finish();
		}
		}
	}
}
