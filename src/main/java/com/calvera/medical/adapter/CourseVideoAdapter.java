/*
 * Lists playable course videos by name, each with a play button and a download button. The host
 * sets the data with setResult, which refreshes the list, and registers a CourseVideoWorkListener.
 * Its two callbacks receive the GetVideoPlayResult of the tapped row. The answer button stays in
 * the layout but is hidden on every bind.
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
import com.calvera.medical.data.entity.result.GetVideoPlayResult;

import java.util.List;

public class CourseVideoAdapter extends BaseAdapter {

	private List<GetVideoPlayResult> result;
	private Context mContext;
	/**
	 * Must be set before any play or download tap, since both handlers call it directly.
	 */
	private CourseVideoWorkListener listener;
	/**
	 * Attached to the hidden answer view, so it only matters if that view is shown again.
	 */
	private View.OnClickListener mDatiListener;
	
	public List<GetVideoPlayResult> getResult() {
		return result;
	}

	public void setCourseVideoWorkListener(
			CourseVideoWorkListener courseVideoWorkListener) {
		this.listener = courseVideoWorkListener;
	}

	public void setResult(List<GetVideoPlayResult> result) {
		this.result = result;
		notifyDataSetChanged();
	}
	public void setDatiListener(View.OnClickListener mDatiListener) {
		this.mDatiListener = mDatiListener;
	}

	private LayoutInflater inflater;
	
	public CourseVideoAdapter(Context context){
		this.mContext = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return result==null?0:result.size();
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
			convertView = inflater.inflate(R.layout.course_video_temp, null);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.dati = (TextView)convertView.findViewById(R.id.dati);
			holder.playvideo=(ImageView)convertView.findViewById(R.id.play);
			holder.downloadvideo=(LinearLayout)convertView.findViewById(R.id.layout_download);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		//无答题，把样式显示为不显示，代码不动
		holder.dati.setVisibility(View.GONE);
		
		
		// Captured as final so the handlers created below send this row's video. Rebinding a
		// recycled row replaces both handlers, so a stale item is never reported.
		final GetVideoPlayResult play=result.get(position);
		
		if(result!=null){
			holder.title.setText(play.getName());
			holder.dati.setOnClickListener(mDatiListener);
		}
		
		holder.playvideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listener.coursevideoplay(play);
				
			}
		});
		holder.downloadvideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listener.coursedownload(play);
				
			}
		});
		return convertView;
	}
	
	
	class ViewHolder{
		TextView title;
		TextView dati;
		ImageView playvideo;
		LinearLayout downloadvideo;
	}
	/**
	 * Callbacks the host implements: one starts playback and the other starts a download, each
	 * given the tapped row's video.
	 */
	public interface CourseVideoWorkListener {
		public void coursevideoplay(GetVideoPlayResult vr);
		public void coursedownload(GetVideoPlayResult vr);
		
	}

}
