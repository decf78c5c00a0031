/*
 * Shows a list of video codes, requested through getVideoCode when the activity is created, with
 * pull-to-refresh turned off. An update with what equal to 19 shows the list and saves it under
 * "courselistggg"; a failed one shows the saved copy, or a network-error toast when nothing is
 * saved. It uses the same layout and adapter class as OrderFragment but a different request,
 * update code and cache key.
 */
package com.calvera.medical.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.adapter.RentSecondListAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.VideoCode;
import com.calvera.medical.data.entity.result.GetVideoCodeResult;
import com.calvera.medical.utils.Utils;

import java.util.List;

public class RentFragment extends SchoolFragment{
    private View view;
	private PullToRefreshListView list;
	private RentSecondListAdapter mAdapter;
	private List<VideoCode> mVideoCode;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request is sent before the adapter is created, and onUpdate calls mAdapter, so the
		// answer has to arrive after the lines below have run.
		reqData();
		list = (PullToRefreshListView) view.findViewById(R.id.list);
		mAdapter = new RentSecondListAdapter(getActivity());
		list.getRefreshableView().setAdapter(mAdapter);
		list.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	protected void reqData() {
		getTaskManager().getVideoCode("1","");
	}

	@Override
	public void onUpdate(int what, BaseData date, boolean successed) {
		super.onUpdate(what, date, successed);
		if(19 == what){
			if(successed){
				GetVideoCodeResult result = (GetVideoCodeResult) date;
				mVideoCode = result.getVideoList();
				mAdapter.setmVideoCode(mVideoCode);
				// This overwrites the previous cache, so the failure path below shows the most
				// recent successful list.
				Utils.outputStream(getActivity(), result.getVideoList(), "courselistggg", true);
				System.out.println("svasdf写入课程++++++++++++++++++++++++++++++++++++++++++++" + mVideoCode);
				
			}else{
				// A null or empty saved list leaves the adapter untouched and shows the toast.
				mVideoCode = (List<VideoCode>) Utils.inputStream(getActivity(), "courselistggg", true);
				if(null != mVideoCode && mVideoCode.size() > 0){
					Log.d("TAG", "取出来的值^^^^^" + mVideoCode);
					mAdapter.setmVideoCode(mVideoCode);
				}else{
					Toast.makeText(getActivity(), "当前网络错误，请稍后重试", Toast.LENGTH_SHORT).show();;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main_rent, container,false);
		return view;
	}

}
