/*
 * Lists a user's courses as rows, each with an action icon and a label chosen from the course's
 * state. The caller supplies the list with setMyCourseList and one shared click listener with
 * setmOnClickListener. getView attaches the MyCourse to the views so that the listener can find
 * which course was tapped.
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
import com.calvera.medical.data.entity.MyCourse;
import com.calvera.medical.utils.ImageDownloader;

import java.util.List;

public class CourseFeeListAdapter extends BaseAdapter {
	private List<MyCourse> myCourseList;
	public ImageDownloader mImageFetcher;
	private LayoutInflater inflater;
	/**
	 * One listener serves both the action area and the whole row of every item.
	 */
	private View.OnClickListener mOnClickListener;
	
	public void setmOnClickListener(View.OnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}
	public CourseFeeListAdapter(Context context){
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageFetcher = new ImageDownloader(context,300);
	}

	@Override
	public int getCount() {
		return myCourseList==null?0:myCourseList.size();
	}

	public List<MyCourse> getMyCourseList() {
		return myCourseList;
	}
	/**
	 * Stores the list without notifying, so the caller must call notifyDataSetChanged or set the
	 * list before the adapter is attached.
	 */
	public void setMyCourseList(List<MyCourse> myCourseList) {
		this.myCourseList = myCourseList;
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
			convertView = inflater.inflate(R.layout.order_fee_list_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.subtitle = (TextView)convertView.findViewById(R.id.subtitle);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image);
			holder.layout1=(LinearLayout)convertView.findViewById(R.id.layout1);
			holder.layoutType =(LinearLayout)convertView.findViewById(R.id.video_layout);
			holder.imageType = (ImageView)convertView.findViewById(R.id.video_type);
			holder.titleType =(TextView)convertView.findViewById(R.id.question_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(myCourseList!=null){
			MyCourse myCourse = myCourseList.get(position);
			holder.title.setText(myCourse.getClassName());
			holder.title.setTag(myCourse);
			
			// The checks run in order. A title containing 模拟试卷 wins over any state; then "look"
			// gives the play icon, while "cg" and "doing" give the answer icon with their own
			// labels. Any other state sets nothing, so a recycled row keeps the icon and label it
			// showed before.
			String status=myCourse.getCgstate();
			if(holder.title.getText().toString().contains("模拟试卷")){
				holder.imageType.setBackgroundResource(R.drawable.video_answer);
				holder.titleType.setText("请前往电脑端下载");
			}else 
			if("look".equals(status)){
				holder.imageType.setBackgroundResource(R.drawable.video_play);
				holder.titleType.setText("观看");
			}else
			if("cg".equals(status)){
				
				holder.imageType.setBackgroundResource(R.drawable.video_answer);
				holder.titleType.setText("答题");
			}else
			if("doing".equals(status)){
				holder.imageType.setBackgroundResource(R.drawable.video_answer);
				holder.titleType.setText("正在制作中");
			}
			
			// The action area carries the MyCourse as its tag, while the row itself carries the
			// ViewHolder. The shared listener therefore gets a different tag depending on which
			// view was tapped.
			holder.layoutType.setTag(myCourse);
			holder.layoutType.setOnClickListener(mOnClickListener);
			convertView.setOnClickListener(mOnClickListener);
		}
		
		return convertView;
	}
	
	
	class ViewHolder{
		TextView title;
		TextView subtitle;
		ImageView imageView;
		LinearLayout layout1;
		LinearLayout layoutType;
		ImageView imageType;
		TextView titleType;
	}

}
