/*
 * Lists free videos, showing a category, a subcategory and a picture loaded through the app-wide
 * image loader. setmFreeVideo replaces the data and refreshes. Each row's title view carries its
 * FreeVideo, so a click handler on the list can find the tapped item.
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
import com.calvera.medical.SchoolApp;
import com.calvera.medical.data.entity.FreeVideo;
import com.calvera.medical.utils.ImageDownloader;

import java.util.List;

public class OrderFeeListAdapter extends BaseAdapter {
	private List<FreeVideo> mFreeVideo;
	private Context mContext;
	public ImageDownloader mImageFetcher;
	private LayoutInflater inflater;
	/**
	 * Holds whichever item was bound last, since each getView call overwrites it.
	 */
	private FreeVideo freeVideo;
	
	public OrderFeeListAdapter(Context context){
		this.mContext = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageFetcher = new ImageDownloader(context,300);
	}
	
	public List<FreeVideo> getmFreeVideo() {
		return mFreeVideo;
	}

	public void setmFreeVideo(List<FreeVideo> mFreeVideo) {
		this.mFreeVideo = mFreeVideo;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFreeVideo==null?0:mFreeVideo.size();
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
			holder.layoutType =(LinearLayout)convertView.findViewById(R.id.video_layout);
			holder.imageType = (ImageView)convertView.findViewById(R.id.video_type);
			holder.titleType =(TextView)convertView.findViewById(R.id.question_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The empty click listener makes the action area clickable, so taps on it are consumed
		// there and do not reach the row.
		holder.layoutType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		if(mFreeVideo!=null){
			freeVideo=mFreeVideo.get(position);
			// Only the title, subtitle and picture are filled; the type icon and label keep
			// whatever the layout defines.
			holder.title.setText( freeVideo.getBigcag());
			holder.subtitle.setText( freeVideo.getSubcag());
			
			// Pictures load through the shared loader on SchoolApp; mImageFetcher is not involved
			// here.
			SchoolApp.getInstance().imageLoader.displayImage(freeVideo.getPicurl(), holder.imageView);
			
			holder.title.setTag(freeVideo);
		}
		
		return convertView;
	}
	
	
	class ViewHolder{
		TextView title;
		TextView subtitle;
		ImageView imageView;
		LinearLayout layoutType;
		ImageView imageType;
		TextView titleType;
	}

}
