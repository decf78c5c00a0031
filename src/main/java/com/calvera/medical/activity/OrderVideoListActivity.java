/*
 * Shows the video list for the course id received in the launching intent, reusing the
 * second-level list layout. Each resume asks the task manager for the course list. onUpdate
 * handles result code 12 by filling the adapter's rows and title from the reply and storing the
 * rows under "courselist22" plus the id. When the reply fails, the stored rows for that id are
 * shown instead, or a network-error toast when nothing non-empty was stored. Rows get no click
 * handler here.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.OrderVideoListAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.CouseLisen;
import com.calvera.medical.data.entity.result.GetLisenListResult;
import com.calvera.medical.utils.Utils;

import java.util.List;

/**
 * 付费 播放视频页面
 */
public class OrderVideoListActivity extends SchoolActivity {


    private PullToRefreshListView list;
    private String mCid;

    private OrderVideoListAdapter mAdapter;
    /**
     * Holds the last list read from storage and is written only in the failure branch.
     */
    private List<CouseLisen> list_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_second_list);
        list = (PullToRefreshListView) findViewById(R.id.list);

        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            mCid = intent.getStringExtra("cid");
            setTitle(title);
        }

        mAdapter = new OrderVideoListAdapter(this);
        list.getRefreshableView().setAdapter(mAdapter);
        list.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume reloads the rows whenever the screen comes back into view.
        reqData();
    }

    private void reqData() {
        getTaskManager().getXuankeCourseList(mCid);
    }


    public void onUpdate(int what, BaseData date, boolean successed) {
        super.onUpdate(what, date, successed);

        if (12 == what) {
            if (successed) {
                GetLisenListResult result = (GetLisenListResult) date;

                mAdapter.setCourseList(result.getCourseList());

                // Only a successful reply sets the title; the stored-list path restores rows but
                // leaves the title as it was.
                mAdapter.setTitle(result.getBigcag());
                // The key prefix differs from the "tingke" prefix used by OrderSecondListActivity,
                // so the two screens keep separate stored lists even for the same id.
                Utils.outputStream(this, result.getCourseList(), "courselist22" + mCid, true);
                System.out.println("bbb写入课程++++++++++++++++++++++++++++++++++++++++++++" + result.getCourseList());
            } else {
                list_2 = (List<CouseLisen>) Utils.inputStream(OrderVideoListActivity.this, "courselist22" + mCid, true);
                if (list_2 != null && list_2.size() > 0) {
                    Log.d("TAG", "取出来的值^^^^^" + list_2);
                    mAdapter.setCourseList(list_2);
                } else {
                    Toast.makeText(this, "当前网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
