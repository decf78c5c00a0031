/*
 * Fetches the first page of 10 videos from PolyvSDKClient on a background thread and shows them
 * through a VideoAdapter. On destroy it releases the service connection that the adapter exposes,
 * but only if an adapter was created.
 */
package com.calvera.medical.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.RestVO;
import com.calvera.medical.R;

import java.util.List;

import org.json.JSONException;

public class VideoListActivity extends Activity{
	private static final String TAG = "VideoList";
	private ListView list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videolist);
		list = (ListView) findViewById(R.id.videolist);
		new LoadVideoList().execute();
	}
	/**
	 * Stays null unless the load returned a non-null list, and onDestroy relies on that to skip
	 * unbinding.
	 */
	private VideoAdapter adapter;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter != null){
			unbindService(adapter.getSerConn());
		}
	}
	
	class LoadVideoList extends AsyncTask<String, String, List<RestVO>>{

		@Override
		protected List<RestVO> doInBackground(String... params) {
			// Stays null when parsing throws JSONException; onPostExecute then shows nothing.
			List<RestVO> mArrayVideos = null;
			try {
				//	获取视频列表，page:1,pageNum:10
				mArrayVideos = PolyvSDKClient.getInstance().getVideoList(1, 10);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return mArrayVideos;
		}
		@Override
		protected void onPostExecute(List<RestVO> result) {
			super.onPostExecute(result);
			if(result != null){
				adapter = new VideoAdapter(VideoListActivity.this, result);
				list.setAdapter(adapter);
				String mArrayStr;
				mArrayStr = result.toString();
				Log.i(TAG, mArrayStr);
			}
		}
		
	}
}
