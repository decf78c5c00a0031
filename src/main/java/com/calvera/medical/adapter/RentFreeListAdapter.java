/*
 * Shows one row per FreeVideo with its getBigcag text in rent_sec_list_item rows. setmFreeVideo
 * swaps the list and redraws; until then the list is null and getCount reports 0.
 */
package com.calvera.medical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.data.entity.FreeVideo;

import java.util.List;

/**
 * Free course categories (freelist.php); each row's title view carries its FreeVideo as a tag.
 */
public class RentFreeListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<FreeVideo> mFreeVideo;

	public RentFreeListAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public void setmFreeVideo(List<FreeVideo> list) {
		// Takes the caller's list by reference, so later changes to it show only after another
		// notifyDataSetChanged.
		this.mFreeVideo = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFreeVideo == null ? 0 : mFreeVideo.size();
	}

	@Override
	public Object getItem(int position) {
		return mFreeVideo.get(position);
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
		final FreeVideo item = mFreeVideo.get(position);
		// Set on every call, so a click handler reading the title's tag gets this row's FreeVideo
		// even when the view was recycled.
		title.setTag(item);
		title.setText(item.getBigcag());
		return convertView;
	}
}
