/*
 * init wires the media controller to the player. When course_ID is present, it posts the id to the
 * tree endpoint, sending the stored token as an Authorization header. The reply fills the title
 * and cover and gives every node an index-path key and depth level. It then becomes a fresh
 * Recommend_adapter whose click listener hands a video id and name to play. onPause stores what
 * the player's onActivityStop reports in isPlay, and onResume resumes the player only when that is
 * true. onDestroy cancels requests tagged with this activity and destroys the player.
 */
package com.calvera.medical.Recommendation;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvera.medical.NewCourse.TeachClassBean;
import com.calvera.medical.NewCourse.TreeBean;
import com.calvera.medical.R;
import com.calvera.medical.torlevo.TorlevoPlayerMediaController;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Course page of a package the user has not opened (extra "course_ID"): the package's chapter
 * tree (Recommend_adapter) above which an embedded player plays the free trial videos. Paid
 * videos stay locked in the adapter ("购买后可观看").
 */
public class SingleActivity extends BaseActivity {

    /** Bound by SingleActivity_ViewBinding. */
    TorlevoPlayerMediaController mediaController;

    /** Expand state of the tree nodes, keyed by TeachClassBean.getUniqueKey(); read by Recommend_adapter. */
    public Map<String, Boolean> nodeExpandState = new HashMap<>();

    private PolyvVideoView videoView;
    private RelativeLayout viewLayout;
    private ImageView cover;
    private TextView titleText;
    private TextView playingText;
    private RecyclerView recyclerView;
    private Recommend_adapter adapter;

    private String courseId;
    /**
     * An empty string, never null, means nothing is marked as playing; the setter maps null to
     * empty.
     */
    private String currentPlayingVideoId = "";
    private String currentPlayingTitle = "";
    private boolean isPlay = false;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_single;
    }

    @Override
    protected void init() {
        courseId = getIntent().getStringExtra("course_ID");
        videoView = findViewById(R.id.torlevo_video_view);
        viewLayout = findViewById(R.id.rl_viewlayout);
        cover = findViewById(R.id.single_cover);
        titleText = findViewById(R.id.tv_title);
        playingText = findViewById(R.id.single_playing);
        recyclerView = findViewById(R.id.single_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // Runs before the course id check, so mediaController must already be bound when init is
        // called; a null controller throws here.
        mediaController.setMediaPlayer(videoView);
        mediaController.initConfig(viewLayout);
        videoView.setMediaController(mediaController);

        // An empty or missing id finishes the page without any request.
        if (TextUtils.isEmpty(courseId)) {
            ToastConfigUtils.showToast(this, "课程不存在");
            finish();
            return;
        }
        loadTree();
    }

    private void loadTree() {
        PostFormBuilder builder = OkHttpUtils.post().url(Api.TreeList);
        String token = MmkvUtils.getInstance().getValues("tag_token");
        // Added only when a token is stored; otherwise the request goes out without the header.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }
        // Tagged with this activity so the cancelTag call in onDestroy can stop it.
        builder.addParams("id", courseId)
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("SingleActivity", "tree request failed", e);
                        ToastConfigUtils.showToast(SingleActivity.this, "网络异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Drops a reply that arrives while the activity is finishing or destroyed,
                        // before any view is touched.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        TreeBean treeBean;
                        try {
                            treeBean = new Gson().fromJson(response, TreeBean.class);
                        } catch (Exception e) {
                            Log.e("SingleActivity", "tree parse failed: " + response, e);
                            ToastConfigUtils.showToast(SingleActivity.this, "课程数据解析失败");
                            return;
                        }
                        // Shows the response's msg when present, otherwise a generic failure text.
                        if (treeBean == null || treeBean.getData() == null) {
                            ToastConfigUtils.showToast(SingleActivity.this,
                                    treeBean == null || treeBean.getMsg() == null ? "课程数据加载失败" : treeBean.getMsg());
                            return;
                        }
                        // Package info is optional; without it the title and cover keep their
                        // layout defaults.
                        if (treeBean.getData().getPackageBean() != null) {
                            titleText.setText(treeBean.getData().getPackageBean().getPackageName());
                            Glide.with(SingleActivity.this)
                                    .load(treeBean.getData().getPackageBean().getGoodsPic())
                                    .into(cover);
                        }
                        List<TeachClassBean> tree = treeBean.getData().getTeachclasslist();
                        // A missing list becomes empty, so key assignment and the adapter always
                        // get a non-null list.
                        if (tree == null) {
                            tree = new ArrayList<>();
                        }
                        // Keys are assigned before the adapter sees the tree, since
                        // nodeExpandState is keyed by them.
                        setNodeUniqueKeys(tree, "", 0);
                        adapter = new Recommend_adapter(tree, SingleActivity.this, recyclerView);
                        adapter.setListener(new Recommend_adapter.onListener() {
                            @Override
                            public void OnListener(String Dismd5, String name) {
                                play(Dismd5, name);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        adapter.setShouldExpandAllWithChildren(true);
                    }
                });
    }

    // Keys are index paths joined by ":" ("0", "0:1", ...), level = depth, as in NewCourseActivity.
    private void setNodeUniqueKeys(List<TeachClassBean> nodes, String parentKey, int level) {
        for (int i = 0; i < nodes.size(); i++) {
            TeachClassBean node = nodes.get(i);
            // A null node is skipped but still uses up its index, so siblings keep their positions
            // in the key: nodes [A, null, B] get keys "0" and "2".
            if (node == null) {
                continue;
            }
            String uniqueKey = parentKey.isEmpty() ? String.valueOf(i) : parentKey + ":" + i;
            node.setUniqueKey(uniqueKey);
            node.setLevel(level);
            if (node.getChildren() != null) {
                // Example: the third child of the second root gets key "1:2" and level 1.
                setNodeUniqueKeys(node.getChildren(), uniqueKey, level + 1);
            }
        }
    }

    /** Plays a free trial video (its player id) in the embedded player. */
    private void play(String vid, String name) {
        // A node without a video id only shows a toast; the current video keeps playing.
        if (TextUtils.isEmpty(vid)) {
            ToastConfigUtils.showToast(this, "正在陆续上传中");
            return;
        }
        cover.setVisibility(View.GONE);
        playingText.setText(name);
        // Releases the previous video before the new id is loaded at the automatic bit rate.
        videoView.release();
        videoView.setVid(vid, PolyvBitRate.ziDong.getNum(), false);
        // Lets onResume bring this video back after a pause, until onPause overwrites it.
        isPlay = true;
    }

    public String getCurrentPlayingVideoId() {
        return currentPlayingVideoId;
    }

    public void setCurrentPlayingVideo(String id, String title) {
        currentPlayingVideoId = id == null ? "" : id;
        currentPlayingTitle = title == null ? "" : title;
    }

    public void clearVideoPlayState(String id) {
        // Clears only when the given id is the one marked; a null or different id leaves the state
        // alone.
        if (id != null && id.equals(currentPlayingVideoId)) {
            currentPlayingVideoId = "";
            currentPlayingTitle = "";
        }
    }

    public void clearAllVideoPlayStates() {
        currentPlayingVideoId = "";
        currentPlayingTitle = "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaController != null) {
            mediaController.pause();
        }
        if (videoView != null) {
            // isPlay becomes whatever onActivityStop returns, and only a true value makes onResume
            // resume the player.
            isPlay = videoView.onActivityStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && isPlay) {
            videoView.onActivityResume();
        }
        if (mediaController != null) {
            mediaController.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the tree request first, so its callback can no longer reach this activity's
        // views.
        OkHttpUtils.getInstance().cancelTag(this);
        if (videoView != null) {
            videoView.destroy();
        }
        super.onDestroy();
    }
}
