/*
 * Shows one row per GetVideoPlayResult by name in course_video_temp rows. Every row's play image
 * and answer view share two listeners given from outside, and only the play image carries its
 * row's item as a tag. The download area is hidden.
 */
package com.calvera.medical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.data.entity.result.GetVideoPlayResult;

import java.util.List;

/**
 * The videos of a course (vedio.php / freevedio.php) with a play button, tagged with its GetVideoPlayResult, and an answer button.
 */
public class OrderVideoPlayAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<GetVideoPlayResult> result;
	private View.OnClickListener mPlayListener;
	private View.OnClickListener mDatiListener;

	public OrderVideoPlayAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Rows pick the listener up in getView, so it must be set before rows are drawn. Rows built
	 * earlier keep a null listener, meaning no click handling, until they are redrawn.
	 */
	public void setPlayListener(View.OnClickListener listener) {
		this.mPlayListener = listener;
	}

	public void setDatiListener(View.OnClickListener listener) {
		this.mDatiListener = listener;
	}

	public void setResult(List<GetVideoPlayResult> result) {
		// Replacing the list redraws at once; before the first call getCount reports 0.
		this.result = result;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return result == null ? 0 : result.size();
	}

	@Override
	public Object getItem(int position) {
		return result.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_video_temp, parent, false);
		}
		TextView title = convertView.findViewById(R.id.title);
		TextView dati = convertView.findViewById(R.id.dati);
		ImageView play = convertView.findViewById(R.id.play);
		LinearLayout download = convertView.findViewById(R.id.layout_download);
		final GetVideoPlayResult item = result.get(position);
		title.setText(item.getName());
		// One listener serves every row, so this tag is the only per-row data it can read from the
		// clicked play view.
		play.setTag(item);
		play.setOnClickListener(mPlayListener);
		// The answer view gets no tag, so its shared listener cannot tell which row was tapped
		// from the view alone.
		dati.setOnClickListener(mDatiListener);
		// Hidden on every call, recycled rows included.
		download.setVisibility(View.GONE);
		return convertView;
	}
}
