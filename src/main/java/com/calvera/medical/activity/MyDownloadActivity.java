/*
 * Sets up a downloads screen with the rent_second_list layout; reqData is empty and onUpdate only
 * passes through to the base class, so no data is loaded here.
 */
package com.calvera.medical.activity;

import android.os.Bundle;

import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.data.common.BaseData;

public class MyDownloadActivity extends SchoolActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);
		setTitle("我的下载");
	}

	protected void reqData() {
	}
	@Override
	public void onUpdate(int what, BaseData date, boolean successed) {
		super.onUpdate(what, date, successed);
	}

}
