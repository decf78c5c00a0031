/*
 * Shows one numbered row per CouseLisen with its category name. setCourseList swaps in a new list
 * and redraws, and before it runs getCount reports 0.
 */
package com.calvera.medical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.data.entity.CouseLisen;

import java.util.List;

/**
 * Videos of a bought course category (vediolist.php) under the category title; each row's title view carries its CouseLisen as a tag.
 */
public class OrderVideoListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<CouseLisen> courseList;
	private String title;

	public OrderVideoListAdapter(Context context) {
		// The title passed to setTitle is stored and triggers a redraw, but getView never reads
		// it.
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public void setCourseList(List<CouseLisen> list) {
		this.courseList = list;
		notifyDataSetChanged();
	}

	public void setTitle(String title) {
		this.title = title;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return courseList == null ? 0 : courseList.size();
	}

	@Override
	public Object getItem(int position) {
		return courseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates with attachToRoot false because the list attaches the row itself; a recycled
		// view is reused as it is.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rent_sec_list_item, parent, false);
		}
		TextView title = convertView.findViewById(R.id.title);
		final CouseLisen item = courseList.get(position);
		// The tag is reset on every call, so a recycled row never hands an old CouseLisen to a
		// click handler reading the title's tag.
		title.setTag(item);
		// Numbering starts at 1: position 0 shows "1. " before its category name, and position 2
		// shows "3. ".
		title.setText((position + 1) + ". " + item.getCateName());
		return convertView;
	}
}
