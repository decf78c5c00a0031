/*
 * Lays out a chapter-selection screen with a fixed title, a list backed by SelectCourseAdapter and
 * a buy button that opens the payment screen. Nothing is requested from the task manager here, so
 * the list shows whatever the adapter builds from this context alone.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.SelectCourseAdapter;

/**
 * 付费 选择课程
 */
public class OrderSelectCourseActivity extends SchoolActivity {


    private PullToRefreshListView list;

    private SelectCourseAdapter mAdapter;

    private TextView mLeftClass;
    private TextView mRightPrice;
    private Button mBuyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_select_course_activity);
        setTitle("临床执业-章节");
        mLeftClass = (TextView) findViewById(R.id.left_class);
        mRightPrice = (TextView) findViewById(R.id.right_price);
        mBuyButton = (Button) findViewById(R.id.go_bug);
        mBuyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intent carries no extras, so the payment screen receives no selection from
                // this screen.
                Intent intent = new Intent(OrderSelectCourseActivity.this, OrderPayCourseActivity.class);
                startActivity(intent);
            }
        });


        list = (PullToRefreshListView) findViewById(R.id.list);
        mAdapter = new SelectCourseAdapter(this);
        // Unlike the sibling screens, the adapter is set on the PullToRefreshListView itself
        // instead of on getRefreshableView().
        list.setAdapter(mAdapter);
        // DISABLED turns off pull-to-refresh gestures.
        list.setMode(PullToRefreshBase.Mode.DISABLED);
    }


}
