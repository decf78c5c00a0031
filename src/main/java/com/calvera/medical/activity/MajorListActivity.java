/*
 * Shows a list of majors loaded through the task manager and returns the tapped one to the caller.
 * onCreate builds the adapter over mMajors before sending the request. onUpdate appends the result
 * for request code 5 and refreshes the list. Tapping a row sets result code 200 with the chosen
 * VideoCode under "major" and finishes.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.IGetView;
import com.calvera.medical.adapter.ListDataAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.VideoCode;
import com.calvera.medical.data.entity.result.GetVideoCodeResult;

import java.util.ArrayList;
import java.util.List;

public class MajorListActivity extends SchoolActivity {

	private ListView mList;

	private ListDataAdapter<VideoCode> mAdapter;

	/**
	 * Backing list shared with the adapter; results are appended, not replaced, so each successful
	 * update adds rows.
	 */
	private List<VideoCode> mMajors = new ArrayList<VideoCode>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.major_list);
		setTitle("专业选择");

		// Runs before the request so mAdapter exists when onUpdate is called.
		initView();

		getTaskManager().getMajors();
	}

	@Override
	public void onUpdate(int what, BaseData data, boolean successed) {
		super.onUpdate(what, data, successed);

		// Only code 5 is handled; a failed load changes nothing and the list stays as it was.
		if (5 == what) {
			if (successed) {
				GetVideoCodeResult result = (GetVideoCodeResult) data;
				mMajors.addAll(result.getVideoList());

				mAdapter.notifyDataSetChanged();

			}
		}
	}

	private void initView() {
		mList = (ListView) findViewById(R.id.list);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
			}
			
		});
		mAdapter = ListDataAdapter.createAdapter(mMajors, new IGetView() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (null == convertView) {
					convertView = LayoutInflater.from(MajorListActivity.this).inflate(R.layout.major_item,
							parent, false);
				}

				VideoCode major = (VideoCode) mAdapter.getItem(position);
				TextView nameView = (TextView) convertView.findViewById(R.id.name);
				nameView.setText(major.getTitle());

				// The row keeps its own VideoCode in its tag, so the click reads the item the row
				// is currently bound to, even after convertView is reused.
				convertView.setTag(major);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						VideoCode major = (VideoCode) v.getTag();
						Intent intent = new Intent();
						intent.putExtra("major", major);
						// The caller receives result code 200 and the chosen major under the
						// "major" extra.
						setResult(200, intent);
						finish();
					}
				});
				return convertView;
			}
		});
		mList.setAdapter(mAdapter);
	}
}
