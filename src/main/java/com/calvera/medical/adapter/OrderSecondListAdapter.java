/*
 * Shows CouseLisen categories as numbered rows and tags each title view with its item.
 * setCourseList replaces the data and refreshes. Every bind also passes the full list to
 * Utils.outputStream under "CouseLisen_ooo".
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
import com.calvera.medical.utils.Utils;

import java.util.List;

public class OrderSecondListAdapter extends BaseAdapter {
	private List<CouseLisen> courseList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Set once from the constructor; getView does not read it.
	 */
	private String title;
	
	public void setCourseList(List<CouseLisen> courseList) {
		this.courseList = courseList;
		notifyDataSetChanged();
	}

	public OrderSecondListAdapter(Context context,String title){
		this.mContext = context;
		this.title = title;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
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
		CouseLisen p = courseList.get(position);
		holder.title.setTag(p);
		// Position 0 named "Lungs" shows "1. Lungs".
		holder.title.setText((position+1)+". "+p.getCateName());
		// Runs for each bound row, so every scroll repeats the write of the whole list.
		Utils.outputStream(mContext, courseList, "CouseLisen_ooo", true);
		System.out.println("ddd写入课程++++++++++++++++++++++++++++++++++++++++++++"+courseList);
		
		return convertView;
	}

	
	class ViewHolder{
		TextView title;
	}
}
