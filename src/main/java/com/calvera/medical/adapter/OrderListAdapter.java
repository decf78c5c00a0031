/*
 * Shows Course titles as numbered rows. setCourseList replaces the data and refreshes, and each
 * row's title view carries its Course as a tag for click handling.
 */
package com.calvera.medical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.data.entity.Course;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private List<Course> courseList;
	private Context mContext;
	private LayoutInflater inflater;
	
	public void setCourseList(List<Course> courseList) {
		this.courseList = courseList;
		notifyDataSetChanged();
	}
	
	public OrderListAdapter(Context context){
		this.mContext = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * With no list the count is 0, so getView is never called and needs no null check.
	 */
	@Override
	public int getCount() {
		return courseList==null?0:courseList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rent_sec_list_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		Course p = courseList.get(position);
		holder.title.setTag(p);
		// Numbering starts at one and includes a space: position 0 titled "Intro" shows "1.
		// Intro".
		holder.title.setText((position+1)+". "+p.getTitle());
		return convertView;
	}
	
	class ViewHolder{
		TextView title;
	}
}
