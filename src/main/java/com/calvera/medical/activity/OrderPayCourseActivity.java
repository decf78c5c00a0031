/*
 * Builds a course purchase screen with a fixed title, a class label, a price label, a buy button
 * and a list backed by PayCourseAdapter with pull-to-refresh disabled. No data is loaded or bound
 * to the labels here.
 */
package com.calvera.medical.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.PayCourseAdapter;

public class OrderPayCourseActivity extends SchoolActivity {

	private TextView mLeftClass;
	private TextView mRightPrice;
	private Button mBuyButton;
	private PullToRefreshListView list;
	
	private PayCourseAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.order_pay_course_activity);
		setTitle("临床执业-章节");
		
		mLeftClass = (TextView) findViewById(R.id.left_class);
		mRightPrice = (TextView) findViewById(R.id.right_price);
		mBuyButton = (Button) findViewById(R.id.go_bug);
		
		mBuyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		list = (PullToRefreshListView) findViewById(R.id.list);
		mAdapter = new PayCourseAdapter(this);
		// The adapter is set on the PullToRefreshListView itself, while OrderFeeListActivity sets
		// it on getRefreshableView.
		list.setAdapter(mAdapter);
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		
		
	}
	


}
