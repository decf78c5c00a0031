/*
 * Shows one of two sources in rent_sec_list_item rows: the two fixed subject names until
 * setmVideoCode gives a non-null list, and that list's VideoCode titles from then on. getCount,
 * getItem and getView all test the same field, so they always agree on which source is live.
 */
package com.calvera.medical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.data.entity.VideoCode;

import java.util.Arrays;
import java.util.List;

/**
 * Subjects: the fixed subjects of "临床医学", or the video codes once setmVideoCode gives them (the title view then carries its VideoCode as a tag).
 */
public class RentSecondListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> rows = Arrays.asList("临床执业医师", "临床助理医师");
	private List<VideoCode> mVideoCode;

	public RentSecondListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Passing null switches back to the two fixed rows, while an empty list gives 0 rows, not the
	 * fixed ones.
	 */
	public void setmVideoCode(List<VideoCode> videoCode) {
		this.mVideoCode = videoCode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mVideoCode != null ? mVideoCode.size() : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return mVideoCode != null ? mVideoCode.get(position) : rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rent_sec_list_item, parent, false);
		}
		TextView title = convertView.findViewById(R.id.title);
		// Only VideoCode rows carry a tag.
		if (mVideoCode != null) {
			title.setTag(mVideoCode.get(position));
			title.setText(mVideoCode.get(position).getTitle());
		} else {
			// Clearing the tag keeps a recycled view that once showed a VideoCode from handing it
			// to a click handler after a switch back to the fixed rows.
			title.setTag(null);
			title.setText(rows.get(position));
		}
		return convertView;
	}
}
