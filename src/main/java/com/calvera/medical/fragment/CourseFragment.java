/*
 * Shows the signed-in user's courses in a list whose pull-to-refresh gesture is turned off.
 * onCreateView inflates the layout and onActivityCreated finds the views and attaches the adapter.
 * Each onResume then picks one of three paths from the signed-in user and the app-wide if_look
 * flag: a network request, a locally cached list, or a no-data message. The request's answer comes
 * back through onUpdate and fills the same adapter.
 */
package com.calvera.medical.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.adapter.CourseListAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.ClassItem;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.data.entity.result.GetCourseResult;
import com.calvera.medical.utils.Utils;

import java.util.List;

public class CourseFragment extends SchoolFragment{
    private View view;
	private PullToRefreshListView list;
	private CourseListAdapter mAdapter;
	private String code;
	private List<ClassItem> mCourseList;
	private User mUser;
	private TextView txtNoData;
    /**
     * Starts as "no" and is replaced from SchoolApp in onActivityCreated; onResume only checks
     * whether it equals "yes".
     */
    private String if_look = "no" ;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// view is assigned in onCreateView, which runs before onActivityCreated, so these lookups
		// search the inflated layout.
		list = (PullToRefreshListView) view.findViewById(R.id.list);
		txtNoData = (TextView) view.findViewById(R.id.txt_nodata);
		if_look = SchoolApp.getInstance().getIf_look();
		Log.d("TAG", if_look + "||||||||||||||||||||||||||||||||||");
		mAdapter = new CourseListAdapter(getActivity());
		list.getRefreshableView().setAdapter(mAdapter);
		// With pulling disabled, the list is reloaded only by the next onResume.
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The user is read again on every resume, so a login or logout on another screen takes
		// effect when this tab returns.
		mUser = SchoolApp.getInstance().getUser_2();
		if(null == mUser){
			if(if_look.equals("yes")){
				list.setVisibility(View.VISIBLE);
				txtNoData.setVisibility(View.GONE);
				// If the cached list is null or empty, the adapter keeps whatever it already
				// showed.
				mCourseList = (List<ClassItem>) Utils.inputStream(getActivity(), "courselistmm", true);
				if(null != mCourseList && mCourseList.size() > 0){
					mAdapter.setmCourseList(mCourseList);
				}
			}else{
				list.setVisibility(View.GONE);
				txtNoData.setVisibility(View.VISIBLE);
			}
		}else{
			list.setVisibility(View.VISIBLE);
			txtNoData.setVisibility(View.GONE);
			// reqData reads mUser.getIdu(), so it is called only in this branch, where mUser is
			// non-null.
			reqData();
		}
	}
	
	protected void reqData() {
		getTaskManager().getMyCourse(getActivity(), mUser.getIdu());
	}

	@Override
	public void onUpdate(int what, BaseData date, boolean successed) {
		super.onUpdate(what, date, successed);
		// Only updates with what equal to 37 reach the adapter; a failed one leaves the list
		// unchanged.
		if(37 == what){
			if(successed){
				GetCourseResult result = (GetCourseResult) date;
				mAdapter.setmCourseList(result.getmCourseList());
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@c成功");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main_course, container,false);
		return view;
	}

}
