/*
 * Shows one row per VideoCode with its title in rent_sec_list_item rows. setmVideoCode swaps the
 * list and redraws; until then the list is null and getCount reports 0.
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

import java.util.List;

/**
 * Video codes (getvediocode.php by code); each row's title view carries its VideoCode as a tag.
 */
public class RentLittleListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<VideoCode> mVideoCode;

	public RentLittleListAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public void setmVideoCode(List<VideoCode> list) {
		// Keeps the caller's list by reference, so later changes to it show only after another
		// notifyDataSetChanged.
		this.mVideoCode = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mVideoCode == null ? 0 : mVideoCode.size();
	}

	@Override
	public Object getItem(int position) {
		return mVideoCode.get(position);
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
		final VideoCode item = mVideoCode.get(position);
		// Reset on every call, so a recycled title view never carries another row's VideoCode to a
		// click handler.
		title.setTag(item);
		title.setText(item.getTitle());
		return convertView;
	}
}
