/*
 * Shows three fixed chapter titles in rent_sec_list_item rows. There is no setter, so the count is
 * always 3.
 */
package com.calvera.medical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvera.medical.R;

import java.util.Arrays;
import java.util.List;

/**
 * The fixed chapters of "临床执业-章节" on the pay screen.
 */
public class PayCourseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Arrays.asList gives a fixed-size list, and this adapter only reads it.
	 */
	private List<String> rows = Arrays.asList("第一章", "第二章", "第三章");

	public PayCourseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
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
		// Set on every call so a recycled row never keeps an earlier chapter's text.
		title.setText(rows.get(position));
		return convertView;
	}
}
