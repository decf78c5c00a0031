/*
 * Shows one numbered row per CouseLisen with its category name, hides the answer view, and routes
 * play and download taps to a single DoWorkListener. Each getView builds new click listeners that
 * capture their row's item, so clicks need no tag lookup. Before setCourseList runs, getCount
 * reports 0.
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
import com.calvera.medical.data.entity.CouseLisen;

import java.util.List;

/**
 * Free videos of a category (freevediolist.php), each with a play and a download button handed to the DoWorkListener.
 */
public class RentVideoListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<CouseLisen> courseList;
	private DoWorkListener mListener;

	public RentVideoListAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public void setCourseList(List<CouseLisen> courseList) {
		this.courseList = courseList;
		notifyDataSetChanged();
	}

	/**
	 * The row listeners read mListener when tapped, not when built, so a call here takes effect
	 * for rows already on screen too. It must be set before any tap.
	 */
	public void setDoWorkListener(DoWorkListener listener) {
		this.mListener = listener;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_video_temp, parent, false);
		}
		TextView title = convertView.findViewById(R.id.title);
		TextView dati = convertView.findViewById(R.id.dati);
		ImageView play = convertView.findViewById(R.id.play);
		LinearLayout download = convertView.findViewById(R.id.layout_download);
		// Final so the anonymous listeners below can capture it, which gives each row's buttons
		// their own item.
		final CouseLisen item = courseList.get(position);
		// Numbering starts at 1: position 0 reads "1. " before its category name, and position 4
		// reads "5. ".
		title.setText((position + 1) + ". " + item.getCateName());
		// Reset on every call, so a recycled title never keeps an older row's CouseLisen.
		title.setTag(item);
		dati.setVisibility(View.GONE);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.playvideo(item);
			}
		});
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.download(item);
			}
		});
		return convertView;
	}

	/**
	 * Callbacks for the owning screen, each receiving the tapped row's CouseLisen.
	 */
	public interface DoWorkListener {
		void download(CouseLisen course);

		void playvideo(CouseLisen course);
	}
}
