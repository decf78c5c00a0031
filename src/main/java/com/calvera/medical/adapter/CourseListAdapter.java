/*
 * Shows course categories as numbered rows and opens CourseFeeListActivity for the tapped one,
 * passing its ClassItem as a serializable extra under "classItem". Each bind also hands the whole
 * list to Utils.outputStream under the name "courselistmm".
 */
package com.calvera.medical.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.activity.CourseFeeListActivity;
import com.calvera.medical.data.entity.ClassItem;
import com.calvera.medical.utils.Utils;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {
	private List<ClassItem> mCourseList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Overwritten on every bind with the name of the row just shown, so it holds the last bound
	 * item rather than a selected one.
	 */
	private String title;
	
	public CourseListAdapter(Context context){
		this.mContext = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public List<ClassItem> getmCourseList() {
		return mCourseList;
	}

	/**
	 * Does not notify the list, so callers refresh the view themselves after replacing the data.
	 */
	public void setmCourseList(List<ClassItem> mCourseList) {
		this.mCourseList = mCourseList;
	}
	
	@Override
	public int getCount() {
		return mCourseList==null?0:mCourseList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rent_sec_list_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		if(mCourseList!=null){
			// Numbering starts at one with no space after the dot: position 0 named "Name" shows
			// "1.Name".
			holder.title.setText((position+1)+"."+mCourseList.get(position).getBigname());
			title = mCourseList.get(position).getBigname();
		}
		System.out.println("^^^^CourseListAdapter^^^^"+mCourseList+"^^^^^^^^^^^^^^^^^^^^^^^^^");
		
		// Runs for every row bound, so scrolling repeats the write of the full list each time.
		Utils.outputStream(mContext, mCourseList, "courselistmm", true);
		System.out.println("aaa写入课程++++++++++++++++++++++++++++++++++++++++++++"+mCourseList);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is captured when the row is bound, and the click reads the item at
				// that index from the list that is current at click time.
				Intent intent = new Intent(mContext, CourseFeeListActivity.class);
				Bundle bundle = new Bundle();
				ClassItem ci = mCourseList.get(position);
				bundle.putSerializable("classItem", ci);
				intent.putExtras(bundle);
				mContext.startActivity(intent);

			}
		});
		return convertView;
	}
	
	class ViewHolder{
		TextView title;
	}
}
