/*
 * Shows RestVO items as plain text rows, each the String.valueOf of its item. The constructor
 * binds the download service once and keeps the returned connection, so the owning screen can
 * unbind it through getSerConn.
 */
package com.calvera.medical.activity;

import android.content.Context;
import android.content.ServiceConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.medical.download.TorlevoDLNotificationService;
import com.easefun.polyvsdk.RestVO;

import java.util.List;

/**
 * Rows of the video client's cloud list (VideoListActivity). It binds the download service for
 * its rows; the screen unbinds getSerConn() when it closes.
 */
public class VideoAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<RestVO> mVideos;
	private final ServiceConnection mSerConn;

	public VideoAdapter(Context context, List<RestVO> videos) {
		mContext = context;
		mVideos = videos;
		// The bind runs once for each adapter instance, so two adapters hold two separate
		// connections, each needing its own unbind.
		mSerConn = TorlevoDLNotificationService.bindDownloadService(context, null);
	}

	public ServiceConnection getSerConn() {
		return mSerConn;
	}

	@Override
	public int getCount() {
		// A null list counts as 0 rows.
		return mVideos == null ? 0 : mVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return mVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; any other view is replaced by a
		// new TextView built on the adapter's context.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		tv.setText(String.valueOf(mVideos.get(position)));
		return tv;
	}
}
