/*
 * Shows the lessons for the course id passed in the launching intent, and asks for the list again
 * each time the screen resumes. onUpdate reacts to result code 12. On success it hands the list to
 * the adapter and stores it under a key built from the id. On failure it reads that stored copy
 * back, or shows a network-error toast when nothing non-empty was stored. Tapping a row opens the
 * video player for that row's lesson and passes along this screen's title.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.OrderSecondListAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.CouseLisen;
import com.calvera.medical.data.entity.result.GetLisenListResult;
import com.calvera.medical.utils.Utils;

import java.util.List;

/**
 * 付费 二级列表页面
 */
public class OrderSecondListActivity extends SchoolActivity {

    private PullToRefreshListView list;

    private OrderSecondListAdapter mAdapter;
    /**
     * Course id from the intent, used both for the request and for the storage key; it stays null
     * when the intent lacks the extra.
     */
    private String cid;
    String title;
    private List<CouseLisen> courseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_second_list);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            cid = intent.getStringExtra("cid");

            setTitle(title);
            System.out.println(title+"**可以观看的***********************************&");
        }


        list = (PullToRefreshListView) findViewById(R.id.list);
        mAdapter = new OrderSecondListAdapter(this,title);
        list.getRefreshableView().setAdapter(mAdapter);
        // DISABLED turns off the pull gestures, so the list behaves like a plain ListView.
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The lesson is read from the tag on the row's title view rather than looked up by
                // position, so its id is what the player receives as "cid".
                CouseLisen tag = (CouseLisen) view.findViewById(R.id.title).getTag();
                Intent intent = new Intent(OrderSecondListActivity.this, CourseVideoPlayActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("cid", tag.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the rows when the user comes back from the player.
        reqData();
    }

    private void reqData() {
        getTaskManager().getXuankeCourseList(cid);
    }

    public void onUpdate(int what, BaseData date, boolean successed) {
        super.onUpdate(what, date, successed);
        if (12 == what) {
            if (successed) {
                GetLisenListResult result = (GetLisenListResult) date;
                mAdapter.setCourseList(result.getCourseList());
                // A successful list is cached under "tingke" plus the cid so a later failed
                // request can still show it.
                Utils.outputStream(this, result.getCourseList(), "tingke" + cid, true);
                System.out.println("tingke写入课程++++++++++++++++++++++++++++++++++++++++++++"+result.getCourseList());
            } else {
                // Reads back the list written by the success branch under the same "tingke" plus
                // cid key; the cast assumes that key only ever holds a List of CouseLisen.
                courseList = (List<CouseLisen>) Utils.inputStream(OrderSecondListActivity.this, "tingke" + cid, true);
                // An empty stored list is treated like no stored list and falls through to the
                // error toast.
                if (courseList != null && courseList.size() > 0) {
                    Log.d("TAG", "取出来的值^^^^^"+courseList);
                    mAdapter.setCourseList(courseList);
                } else {
                    Toast.makeText(this, "当前网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
