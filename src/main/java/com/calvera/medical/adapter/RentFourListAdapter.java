/*
 * Shows three fixed chapter titles in course_video_temp rows. Each row's play and answer views are
 * wired to two shared listeners given from outside, and the download area is hidden. No row
 * carries a tag, so a listener sees only the clicked view and not which chapter it belongs to.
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

import java.util.Arrays;

import java.util.List;

/**
 * The fixed chapters of "临床执业-章节", each with a play button (the outside player) and an answer button.
 */
public class RentFourListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Assigned once here and never replaced, so the null check in getCount always falls through to
	 * size(), giving 3.
	 */
	private List<String> chapters = Arrays.asList("第一章", "第二章", "第三章");
	private View.OnClickListener mPlayListener;
	private View.OnClickListener mDatiListener;

	public RentFourListAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Must be called before rows are drawn; rows drawn earlier keep a null listener until the list
	 * redraws them, because there is no notifyDataSetChanged here.
	 */
	public void setPlayListener(View.OnClickListener listener) {
		this.mPlayListener = listener;
	}

	public void setDatiListener(View.OnClickListener listener) {
		this.mDatiListener = listener;
	}

	@Override
	public int getCount() {
		return chapters == null ? 0 : chapters.size();
	}

	@Override
	public Object getItem(int position) {
		return chapters.get(position);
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
		// Used only for the title text; neither button receives it.
		final String item = chapters.get(position);
		title.setText(item);
		play.setOnClickListener(mPlayListener);
		dati.setOnClickListener(mDatiListener);
		// Hidden on every call, recycled rows included.
		download.setVisibility(View.GONE);
		return convertView;
	}
}
