/*
 * Fills two text views with the current user's name and idu when a user is present.
 */
package com.calvera.medical.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.data.entity.User;

/**
 * 我的资料：the logged-in user's name and number, opened from the old "me" page.
 */
public class MyInfoActivity extends SchoolActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the lookups find no views.
		setContentView(R.layout.my_info_activity);
		setTitle("我的资料");
		User user = SchoolApp.getInstance().getUser_2();
		// When getUser_2 returns null, both text views keep whatever text the layout gives them.
		if (user != null) {
			((TextView) findViewById(R.id.my_info_name)).setText(user.getName());
			((TextView) findViewById(R.id.my_info_idu)).setText(user.getIdu());
		}
	}
}
