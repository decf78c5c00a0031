/*
 * Lists the videos of one course category and plays a video the user taps. The list reloads on
 * every resume through a request answered with code 34, which fills the adapter. A tap asks for
 * play details, answered with code 18, and palyVideo checks login, the URL and listen permission
 * before starting playback. Without a logged-in user the title bar offers a login button.
 */
package com.calvera.medical.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.RecommendVideoListAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.CouseLisen;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.data.entity.result.GetVideoListResult;
import com.calvera.medical.data.entity.result.GetVideoPlayResult;
import com.calvera.medical.utils.UIUtilities;
import com.calvera.medical.utils.Utils;

/**
 * The category id comes from the "cid" extra and the title text from the "title" extra.
 */
public class RecommendVideoListActivity extends SchoolActivity {
    private String mCid;

    private PullToRefreshListView list;
    private RecommendVideoListAdapter mAdapter;
    /**
     * Latest play details, kept so palyVideo can read them after the code-18 update.
     */
    private GetVideoPlayResult result;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_second_list);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            mCid = intent.getStringExtra("cid");
            setTitle(title);
        }

        list = (PullToRefreshListView) findViewById(R.id.list);
        mAdapter = new RecommendVideoListAdapter(this);
        list.getRefreshableView().setAdapter(mAdapter);
        // Pull-to-refresh is turned off; the data reloads in onResume instead.
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's course is read from the tag on its title view.
                CouseLisen course = (CouseLisen) view.findViewById(R.id.title).getTag();
                getTaskManager().getFreeVideoPlay(course.getId());
            }
        });
    }

    /**
     * Opens login with isfromvideo set to "2".
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("isfromvideo", "2");
            startActivity(intent);

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, e.g. after coming back from login.
        reqData();

        User user = SchoolApp.getInstance().getUser_2();
        if (user == null) {
            // The right button shows login only when no user is stored, and is blanked with no
            // listener otherwise.
            initRightText("登录", mOnClickListener);
        } else {
            initRightText("", null);
        }
    }

    private void reqData() {
        getTaskManager().getCourseVideoList(mCid);
    }

    @Override
    public void onUpdate(int what, BaseData date, boolean successed) {
        super.onUpdate(what, date, successed);
        // Code 34 is the video list for mCid and code 18 the play details for a tapped video.
        if (34 == what) {
            if (successed) {
                GetVideoListResult result = (GetVideoListResult) date;
                mAdapter.setCourseList(result.getCourseList());
                mAdapter.setTitle(result.getBigcag());
            }
        } else if (18 == what) {
            if (successed) {
                result = (GetVideoPlayResult) date;
                palyVideo();
            }
        }
    }

    /**
     * 播放视频
     */
    private void palyVideo() {
        User user = SchoolApp.getInstance().getUser_2();
        if (user == null) {
            UIUtilities.showToast(mContext, "请先进行登录");
            return;
        }
        if (result == null) {
            UIUtilities.showToast(mContext, "没有当前课程");
            return;
        }
        String VideoUrl = result.getmVedioUrl();
        if (TextUtils.isEmpty(VideoUrl)) {
            UIUtilities.showToast(mContext, "没有当前课程");
            return;
        } else {
            String isListener = result.getIslisten();
            // An islisten value of "0" blocks playback; any other value, including null, continues
            // to the player.
            if ("0".equals(isListener)) {
                UIUtilities.showToast(mContext, "您没有权限试听！");
                return;
            } else {
                String courseid = result.getCourseid();
                String vid = result.getVid();
                // Starts the player with the video id and course id from the play details.
                Utils.startExplicitSubActivity((Activity) mContext, vid, courseid);
            }
        }
    }
}
