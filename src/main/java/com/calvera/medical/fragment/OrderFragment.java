/*
 * Shows a list of video codes, requested once through getVideoCodeV2 when the activity is created,
 * with pull-to-refresh turned off. An update with what equal to 21 either shows the fresh list and
 * saves it under "video_list", or on failure falls back to that saved copy.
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

public class OrderFragment extends SchoolFragment{
    private View view;
	private PullToRefreshListView list;
	private RentSecondListAdapter mAdapter;
	private List<VideoCode> mVideoCode;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// view comes from onCreateView; the adapter is attached before reqData, so it exists by
		// the time onUpdate fills it.
		list = (PullToRefreshListView) view.findViewById(R.id.list);
		mAdapter = new RentSecondListAdapter(getActivity());
		list.getRefreshableView().setAdapter(mAdapter);
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		reqData();
	}
	
	protected void reqData() {
		getTaskManager().getVideoCodeV2("1","");
	}

	@Override
	public void onUpdate(int what, BaseData date, boolean successed) {
		super.onUpdate(what, date, successed);
		// Other update codes are passed to the superclass and otherwise ignored.
		if(21 == what){
			if(successed){
				GetVideoCodeResult result = (GetVideoCodeResult) date;
				mVideoCode = result.getVideoList();
				mAdapter.setmVideoCode(mVideoCode);
				// Each success overwrites the saved copy, so after a failed request the list shown
				// is from the most recent successful response.
				Utils.outputStream(getActivity(), mVideoCode, "video_list",true);
				System.out.println("sdasdas写入课程++++++++++++++++++++++++++++++++++++++++++++" + mVideoCode);
			}else{
			  // On failure the cached list is read, logged and passed to the adapter. The
			  // toast appears only when the cache is null or empty.
			  mVideoCode = (List<VideoCode>) Utils.inputStream(getActivity(), "video_list", true);
			  if(null != mVideoCode && mVideoCode.size() > 0){
					 Log.d("TAG", "取出来的值^^^^^" + mVideoCode);
					 mAdapter.setmVideoCode(mVideoCode);
				  }else{
					  Toast.makeText(getActivity(), "当前网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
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
