/*
 * Renders a course tree in a RecyclerView: each top-level node becomes a row, and expanded nodes
 * get their videos and child nodes inflated by hand into nested LinearLayouts inside that row.
 * Expansion state is not stored here. It is read from and toggled in
 * NewCourseActivity.nodeExpandState by each node's unique key, after which
 * activity.refreshAdapter() triggers a rebind that rebuilds the nested views. Video rows route
 * play clicks to PlayListener, which opens one of two player activities. Download clicks go either
 * to a browser URL or to the Torlevo download queue.
 */
package com.calvera.medical.NewCourse;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.google.gson.Gson;
import com.calvera.medical.LearningCenter.RecordBean;
import com.calvera.medical.R;
import com.calvera.medical.cc.SpeedPlayActivity;
import com.calvera.medical.fourth.TestActivity;
import com.calvera.medical.newplayer.NewPlayerMockData;
import com.calvera.medical.torlevo.TorlevoPlayerActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;

import net.torlevo.android.player.sdk.addon.download.PLVMediaDownloaderManager;

import okhttp3.Call;

public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.TreeNodeViewHolder> {
    boolean isPermissionGranted=false;
    private static final String[] PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Only the reference is kept. getItemCount, onBindViewHolder and PlayListener all read this
     * list, so whoever changes it must notify the adapter.
     */
    private final List<TeachClassBean> visibleNodes;
    private final Context context;
    /**
     * Shared by all holders. Each bind overwrites it, and bind then copies it into a local so the
     * click lambda keeps that row's value rather than whatever a later bind wrote.
     */
    boolean isExpanded ;
    /**
     * Set by PlayListener.onClick to the adapter position captured when the clicked video row was
     * bound.
     */
    int changepostion=0;

    /**
     * Held only so scrollToBottom can post a smooth scroll on it.
     */
    private RecyclerView recyclerView;


    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    public TreeAdapter(List<TeachClassBean> visibleNodes, Context context,RecyclerView recyclerView) {
        this.visibleNodes = visibleNodes;
        this.context = context;
        this.recyclerView=recyclerView;
    }


    @Override
    public TreeNodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tree_node_layout, parent, false);
        return new TreeNodeViewHolder(view);
    }

    /**
     * Called from the row click when the toggled row is the last item, so the host can scroll the
     * newly expanded content into view.
     */
    private OnScrollToBottomListener onScrollToBottomListener;
    public interface OnScrollToBottomListener {
        void onScrollToBottomRequested();
    }
    /**
     * 设置滚动到底部的监听器
     * @param listener 监听器实例
     */
    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TreeNodeViewHolder holder, int position) {
        holder.bind(visibleNodes.get(position));
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    class TreeNodeViewHolder extends RecyclerView.ViewHolder {
        ImageView expandIcon;
        TextView nodeName;
        LinearLayout childrenContainer;
        View indentationView;
        LinearLayout mark_tree;
        ProgressBarView progressBarView;
        TextView text_progress;
        View redDot;

        RelativeLayout round_recycler;
        /**
         * Per holder, not per node, because holders are recycled. Starting at -1 means the first
         * bind with any rate from 0 to 100 takes the 1000 branch.
         */
        private int lastProgress = -1;
        /**
         * Captured from the inflated layout so a recycled holder that went through the leaf branch
         * (60x60 lock) can have its original icon size restored.
         */
        private final int expandIconWidth;
        private final int expandIconHeight;

        public TreeNodeViewHolder(View itemView) {
            super(itemView);
            expandIcon = itemView.findViewById(R.id.expandIcon);
            expandIconWidth = expandIcon.getLayoutParams().width;
            expandIconHeight = expandIcon.getLayoutParams().height;
            nodeName = itemView.findViewById(R.id.nodeName);
            childrenContainer = itemView.findViewById(R.id.childrenContainer);
            indentationView = itemView.findViewById(R.id.indentationView);
            mark_tree=itemView.findViewById(R.id.mark_tree);
            progressBarView=itemView.findViewById(R.id.progressBar);
            text_progress=itemView.findViewById(R.id.text_progress);
            redDot=itemView.findViewById(R.id.redDot);
            round_recycler=itemView.findViewById(R.id.round_recycler);
        }

        /**
         * Rebuilds every visual property each time, because the holder may last have shown a
         * different node: name colour, progress, indentation, expand or lock icon, nested
         * container, red dot and click handler.
         */
        public void bind(TeachClassBean node) {
            nodeName.setText(node.getClassName());
            // 根据层级设置颜色
            if (node.getLevel() == 0) {
                // Levels 0 and 1 share #333333; every deeper level is #CCCCCC.
                nodeName.setTextColor(Color.parseColor("#333333"));
            } else if (node.getLevel() == 1) {
                nodeName.setTextColor(Color.parseColor("#333333"));
            } else {
                nodeName.setTextColor(Color.parseColor("#CCCCCC"));
            }

            int newProgress = node.getRate();
            text_progress.setText("已学"+newProgress+"%");
            // The second argument is 1000 only when the rate differs from this holder's previous
            // bind, and 0 when it repeats. For example, binding 40 then 40 passes 1000 then 0.
            if (newProgress != lastProgress) {
                progressBarView.setProgress(newProgress, 1000);
                lastProgress = newProgress;
            } else {
                progressBarView.setProgress(newProgress, 0);
            }
            // 设置缩进
            ViewGroup.LayoutParams layoutParams = indentationView.getLayoutParams();
            // A node at level 2 gets a 64px indent, and level 0 gets none.
            layoutParams.width = node.getLevel() * 32; // 每层32px
            indentationView.setLayoutParams(layoutParams);

            // 处理有子节点或视频的情况
            boolean hasChildren = (node.getChildren() != null && !node.getChildren().isEmpty()) ||
                    (node.getVideoList() != null && !node.getVideoList().isEmpty());
            // A node counts as expandable if it has either child nodes or videos. Otherwise it is
            // shown as locked with the "in production" suffix.
            if (hasChildren) {
                expandIcon.setVisibility(View.VISIBLE);
                expandIcon.setBackgroundResource(R.drawable.chevron_down);
                ViewGroup.LayoutParams iconParams = expandIcon.getLayoutParams();
                iconParams.width = expandIconWidth;
                iconParams.height = expandIconHeight;
                expandIcon.setLayoutParams(iconParams);
                isExpanded = false;
                if (TreeAdapter.this.context instanceof NewCourseActivity) {
                    NewCourseActivity activity = (NewCourseActivity) TreeAdapter.this.context;
                    // Boolean.TRUE.equals treats a missing key (null) as collapsed, so nodes never
                    // toggled start closed.
                    isExpanded = Boolean.TRUE.equals(activity.nodeExpandState.get(node.getUniqueKey()));
                    expandIcon.setBackgroundResource(isExpanded ? R.drawable.chevron_down2 : R.drawable.chevron_down);
                }
            } else {
                expandIcon.setVisibility(View.VISIBLE);
                isExpanded = false;

                // 设置图标大小为60px
                ViewGroup.LayoutParams iconParams = expandIcon.getLayoutParams();
                // Leaf rows shrink the icon to a fixed 60x60 px. The other branch undoes this
                // using the sizes saved in the constructor.
                iconParams.width = 60;
                iconParams.height =60;
                nodeName.setText(node.getClassName()+"(课程正在制作中)");
                expandIcon.setLayoutParams(iconParams);

                expandIcon.setBackgroundResource(R.drawable.tree_lock);
            }
            // The round background is shown only for expandable rows.
            round_recycler.setVisibility(hasChildren ? View.VISIBLE : View.GONE);

            // 管理子容器
            manageChildrenContainer(node, childrenContainer);
            // 点击事件
            boolean isExpanded = TreeAdapter.this.isExpanded;
            // Any positive getNewestnum shows the red dot; zero or negative hides it.
            if (node.getNewestnum() > 0) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
            // The position is read at click time rather than bind time, so it reflects the row's
            // current place in the adapter.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Toggling happens only inside NewCourseActivity, since that is where the
                // expansion map lives. Leaf rows skip it entirely.
                if (hasChildren && TreeAdapter.this.context instanceof NewCourseActivity) {
                    NewCourseActivity activity = (NewCourseActivity) TreeAdapter.this.context;
                    boolean expanded = Boolean.TRUE.equals(activity.nodeExpandState.get(node.getUniqueKey()));
                    activity.nodeExpandState.put(node.getUniqueKey(), !expanded);
                    // 检查是否是最后一项
                    if (position == getItemCount() - 1) {
                        // 使用接口通知Activity需要滚动到底部
                        if (onScrollToBottomListener != null) {
                            onScrollToBottomListener.onScrollToBottomRequested();
                        }
                    }
                    // Triggers a rebind, and that rebind is what shows or hides the nested
                    // container. This handler itself never touches childrenContainer.
                    activity.refreshAdapter();
                }
                // 处理测验跳转逻辑
                if (isExpanded == false && node.getPaperid()!=0){
                    mark_tree.setVisibility(View.VISIBLE); // 显示测验
                    mark_tree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // TestActivity receives sort 2 and the paper id as a string, e.g.
                            // "12".
                            Intent intent1 = new Intent(context, TestActivity.class);
                            intent1.putExtra("sort", 2);
                            intent1.putExtra("id", node.getPaperid() + "");
                            context.startActivity(intent1);
                        }
                    });
                }
                else {
                    mark_tree.setVisibility(View.GONE); // 隐藏测验
                }

            });
        }

        /**
         * 尝试滚动到底部
         */
        private void scrollToBottom() {
            if (recyclerView != null) {
                // Posting defers the scroll until after the current layout pass, so the target
                // index reflects the item count after the refresh.
                recyclerView.post(() -> {
                    if (recyclerView.getLayoutManager() != null) {
                        int lastVisibleItemPosition = getItemCount() - 1;
                        recyclerView.smoothScrollToPosition(lastVisibleItemPosition);
                    }
                });
            }
        }

        /**
         * Clears and hides first because holders are reused, and stale views from a previous node
         * must not remain. Through addChildNodes it recurses, so every expanded descendant is
         * built inside this single row.
         */
        private void manageChildrenContainer(TeachClassBean node, LinearLayout container) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            // Outside NewCourseActivity there is no state map, so the container always stays
            // hidden and empty.
            if (!(TreeAdapter.this.context instanceof NewCourseActivity)) return;
            NewCourseActivity activity = (NewCourseActivity) TreeAdapter.this.context;
            if (Boolean.TRUE.equals(activity.nodeExpandState.get(node.getUniqueKey()))) {
                container.setVisibility(View.VISIBLE);

                // 添加视频
                if (node.getVideoList() != null && !node.getVideoList().isEmpty()) {
                    addVideoItems(node, container);
                }

                // 添加子节点
                if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                    addChildNodes(node, container,activity);
                }
            }
        }

        /**
         * Inflates one tree_video_item per video. Each item becomes either a document entry
         * (non-empty downUrl) or a playable video entry with progress, badge and play and download
         * handlers.
         */
        private void addVideoItems(TeachClassBean node, LinearLayout container) {
            List<VideoBean> videoList = node.getVideoList();
            Log.e("TAG_Logo",node.toString());
            for (VideoBean video : videoList) {
                Log.e("TAG_VIDEO",video.getTypes()+"--------"+ video.getMenuurl());
                View videoView = LayoutInflater.from(context).inflate(R.layout.tree_video_item, container, false);
                TextView videoTitle = videoView.findViewById(R.id.videoTitle);
                ImageView video_download = videoView.findViewById(R.id.download_course);
                ImageView video_play = videoView.findViewById(R.id.play_course);
                ProgressBar video_progressBar = videoView.findViewById(R.id.tree_progress);
                TextView progress_text = videoView.findViewById(R.id.tree_text);
                ImageView video_new = videoView.findViewById(R.id.new_course);
                LinearLayout tree_ting_linear = videoView.findViewById(R.id.tree_ting_linear);
                LinearLayout course_video = videoView.findViewById(R.id.course_video);
                // Document entries show no progress; both the download icon and the whole
                // course_video area open the URL.
                if (video.getDownUrl()!=null&&!video.getDownUrl().equals("")){
                    video_download .setVisibility(View.VISIBLE);
                    videoTitle .setVisibility(View.VISIBLE);
                    video_play .setImageResource(R.mipmap.shijuan);
                    video_progressBar.setVisibility(View.GONE);
                    progress_text.setVisibility(View.GONE);
                    videoTitle.setText(video.getCateName());
                    video_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           initDownUrl(video.getDownUrl()+"");
                        }
                    });
                    course_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initDownUrl(video.getDownUrl()+"");
                        }
                    });

                }else {
                    // The "new" badge image is loaded with Glide only when a URL is given. The
                    // badge is hidden otherwise.
                    if (video.getNewImg() != null && !video.getNewImg().equals("")) {
                        video_new.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(video.getNewImg())
                                .into(video_new);
                    } else {
                        video_new.setVisibility(View.GONE);
                    }

                videoTitle.setText(video.getCateName());

                video_progressBar.setMax(100);
                 // Rate 0 shows "暂未学习", 100 shows "已学完", and any other value such as 45 shows
                 // "已学45%".
                 if (video.getRate()==0){
                     progress_text.setText("暂未学习");
                 }else if (video.getRate()==100){
                     progress_text.setText("已学完");
                 }else {
                     progress_text.setText("已学"+video.getRate()+"%");
                 }

                video_progressBar.setProgress(video.getRate());

                videoTitle.setTextColor(Color.parseColor("#666666"));
                // Only getIsFinish() == 1 reveals tree_ting_linear; every other value hides it.
                if (video.getIsFinish()==1){
                    tree_ting_linear.setVisibility(View.VISIBLE);
                }else {
                    tree_ting_linear.setVisibility(View.GONE);
                }

                    // The DownloadListener's vid slot is filled with getDisanfangmd5(), and the
                    // node's goods picture serves as the image.
                    video_download.setOnClickListener(new DownloadListener(video.getDisanfangmd5(), video.getCateName(), video.getId() + "", node.getGoodsPic(), video.getVideoEncryptionId(), video.getPid() + ""));
                    // One PlayListener is shared by the row and the play icon. Its position is
                    // getAdapterPosition() at bind time, which is the top-level row's index into
                    // visibleNodes.
                    PlayListener playListener = new PlayListener(video.getDisanfangmd5(), video.getCateName(), video.getId() + "", getAdapterPosition(), video.getMenuurl(), video.getVideoEncryptionId(), video.getPid() + "", video.getTid() + "", TreeAdapter.this, video.getTypes(), video.getCheckpic(), video.getUncheckpic(),node.getClassName(),node.getPackageName(),node.getGoodsPic(),node.getId()+"");
                    videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playListener.onClick(v);
                            Log.e("TAG_More", node.getClassName() + node.getPackageName() + node.getGoodsPic());
                        }
                    });

                video_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playListener.onClick(view);
                    }
                });



                }
                // Both branches reach this line, so every video in the list adds exactly one view.
                container.addView(videoView);
            }
        }

        /**
         * Hands the URL to whatever app handles ACTION_VIEW. If none is installed,
         * ActivityNotFoundException is caught and a toast is shown instead of crashing.
         */
        private void initDownUrl(String Url) {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(Url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "没有可用的浏览器", Toast.LENGTH_SHORT).show();
            }
        }
    /**
     * Builds one tree_child_node_layout per child. Each child gets its own chevron and click
     * toggle, and manageChildrenContainer recurses into it to fill its nested container when
     * expanded.
     */
    private void addChildNodes(TeachClassBean parentNode, LinearLayout parentContainer,NewCourseActivity activity) {
        for (TeachClassBean childNode : parentNode.getChildren()) {
            View childView = LayoutInflater.from(context).inflate(R.layout.tree_child_node_layout, parentContainer, false);

            TextView childName = childView.findViewById(R.id.childName);
            childName.setText(childNode.getClassName());
            childName.setTextColor(Color.parseColor("#333333"));
            // 设置子节点缩进
            View childIndentation = childView.findViewById(R.id.childIndentation);
            ViewGroup.LayoutParams layoutParams = childIndentation.getLayoutParams();
            // The indent is relative to the parent. A level-3 child under a level-1 parent gets (3
            // - 1) * 32 = 64px.
            layoutParams.width = (childNode.getLevel() - parentNode.getLevel()) * 32;
            childIndentation.setLayoutParams(layoutParams);

            // 检查子节点是否有子节点或视频
            boolean hasChildren = (childNode.getChildren() != null && !childNode.getChildren().isEmpty()) ||
                    (childNode.getVideoList() != null && !childNode.getVideoList().isEmpty());

            // 设置折叠图标
            ImageView childExpandIcon = childView.findViewById(R.id.childExpandIcon);
            // Unlike top-level rows, childless children simply hide the icon instead of showing a
            // lock.
            childExpandIcon.setVisibility(hasChildren ? View.VISIBLE : View.GONE);

            boolean isExpanded = Boolean.TRUE.equals(activity.nodeExpandState.get(childNode.getUniqueKey()));
            childExpandIcon.setBackgroundResource(isExpanded ? R.drawable.chevron_down2 : R.drawable.chevron_down);

            // 添加嵌套容器
            LinearLayout nestedChildContainer = childView.findViewById(R.id.nestedContainer);
            // Toggles only this child's key and refreshes. There is no test link or
            // scroll-to-bottom handling at this depth.
            childView.setOnClickListener(v -> {
                if (hasChildren && TreeAdapter.this.context instanceof NewCourseActivity) {

                    boolean expanded = Boolean.TRUE.equals(activity.nodeExpandState.get(childNode.getUniqueKey()));
                    activity.nodeExpandState.put(childNode.getUniqueKey(), !expanded);
                    activity.refreshAdapter();
                }
            });
            manageChildrenContainer(childNode, nestedChildContainer);
            parentContainer.addView(childView);
        }
    }


}
    /**
     * Loads video metadata off the main thread through PolyvSDKUtil.loadVideoJSON2Video and hands
     * the result to the listener on the main thread.
     */
    public static class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {
        private ILoadVideoInfoListener listener;

        public LoadVideoInfoTask(ILoadVideoInfoListener listener) {
            this.listener = listener;
        }

        protected PolyvVideoVO doInBackground(String... args) {
            // The vid must be passed as the first execute argument. It is read outside the try, so
            // calling with no arguments throws instead of yielding null.
            String vid = args[0];
            Log.d("LoadVideoInfoTask", "开始加载视频信息, vid: " + vid);
            try {
                Video videoVO = PolyvSDKUtil.loadVideoJSON2Video(vid);
                if (videoVO == null) {
                    Log.e("LoadVideoInfoTask", "加载视频信息失败，返回null");
                }
                return videoVO;
            } catch (Exception e) {
                Log.e("LoadVideoInfoTask", "加载视频信息异常", e);
                return null;
            }
        }

        /**
         * Runs on the main thread and passes the result on even when it is null, so listeners must
         * handle null.
         */
        protected void onPostExecute(PolyvVideoVO videoVO) {
            ILoadVideoInfoListener listener = this.listener;
            if (listener != null) {
                listener.onloaded(videoVO);
            }

        }
    }
    /**
     * Receives the loaded metadata, or null when loading failed.
     */
    public interface ILoadVideoInfoListener {
        void onloaded(PolyvVideoVO videoVO);
    }


    /**
     * Chooses the player by encryption id. A non-empty id opens SpeedPlayActivity with that id.
     * Otherwise TorlevoPlayerActivity opens in portrait with vid, tid appended to menuurl, plus the
     * course names and chapter id. Both use SINGLE_TOP.
     */
    private class PlayListener implements View.OnClickListener{
        private String packageId;
        private String name;
        private String id;
        private String vid;
        private int position;
        private String menuurl;
        private String encryption_id;
        private String pid;
        private String tid;
        private TreeAdapter treeAdapter;
        private String types;
        private String checkpic;
        private String uncheckpic;
        private String chapter_id,ClassName,PackageName,GoodsPic;




        /**
         * Callers pass getDisanfangmd5() as vid. It is used only in the non-encrypted branch, as
         * the player's video source.
         */
        public PlayListener(String vid, String name, String id, int position, String menuurl, String encryption_id, String pid, String tid, TreeAdapter treeAdapter,String types,String checkpic,String uncheckpic,String className,String packageName,String goodsPic,String chapter_id) {
            Log.d("PlayListener", "Constructor called: " +
                    "\n  vid=" + vid +
                    "\n  name=" + name +
                    "\n  id=" + id +
                    "\n  position=" + position +
                    "\n  menuurl=" + menuurl +
                    "\n  encryption_id=" + encryption_id +
                    "\n  pid=" + pid +
                    "\n  tid=" + tid +
                    "\n  treeAdapter=" + (treeAdapter != null ? treeAdapter.getClass().getSimpleName() : "null") +
                    "\n  types=" + types +
                    "\n  checkpic=" + checkpic +
                    "\n  uncheckpic=" + uncheckpic +
                    "\n  ClassName=" + className +
                    "\n  PackageName=" + packageName +
                    "\n  GoodsPic=" + goodsPic +
                    "\n  chapter_id=" + chapter_id
                    +
                    "\n  chapter_id=" + packageId
            );
            this.vid = vid;
            this.name = name;
            this.id = id;
            this.position = position;
            this.menuurl = menuurl;
            this.encryption_id = encryption_id;
            this.pid = pid;
            this.tid = tid;
            this.treeAdapter = treeAdapter;
            this.types=types;
            this.checkpic=checkpic;
            this.uncheckpic=uncheckpic;
            this.ClassName= className;
            this.PackageName=packageName;
            this.GoodsPic= goodsPic;
            this.chapter_id=chapter_id;
        }

        @Override
        public void onClick(View v) {

            // Recorded before either branch, so the adapter knows which row last started playback.
            changepostion=position;

                   if (encryption_id!=null&&!encryption_id.equals("")) {
                       Intent intent = new Intent(context, SpeedPlayActivity.class);
                       intent.putExtra("name", name);
                       intent.putExtra("videoid", id+"");
                       intent.putExtra("pid", pid);
                       intent.putExtra("menuurl", menuurl);
                       intent.putExtra("types", types);
                       intent.putExtra("checkpic", checkpic);
                       intent.putExtra("uncheckpic", uncheckpic);
                       // The video list of the node at the stored position is sent as the
                       // playlist. The cast requires the runtime list type to be Serializable.
                       intent.putExtra("onlinelist",(Serializable) visibleNodes.get(position).getVideoList() );
                       intent.putExtra("video_encryption_id", encryption_id);
                       intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                       context.startActivity(intent);
                   }else {
                       Intent intent = TorlevoPlayerActivity.newIntent(context, TorlevoPlayerActivity.PlayMode.portrait, vid);
                       intent.putExtra("name", name);
                       intent.putExtra("videoid", id+"");
                       intent.putExtra("pid", pid);
                       // For example, menuurl "x?a=1" with tid 7 becomes "x?a=1&tid=7". A null
                       // menuurl becomes the text "null&tid=7".
                       intent.putExtra("menuurl", menuurl+"&tid="+tid);
                       intent.putExtra("types", types);
                       intent.putExtra("checkpic", checkpic);
                       intent.putExtra("uncheckpic", uncheckpic);
                       intent.putExtra("ClassName", ClassName);
                       intent.putExtra("PackageName", PackageName);
                       intent.putExtra("GoodsPic", GoodsPic);
                       intent.putExtra("chapter_id", chapter_id);
                       intent.putExtra("onlinelist",(Serializable) visibleNodes.get(position).getVideoList() );
                       intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                       context.startActivity(intent);
                   }


        }

        /**
         * Posts a viewing record to Api.RECORDCLASSVIEWING. The token comes from MMKV key
         * "tag_token" and the user id from MyApplication.userLoginFields[3].
         */
        public void initRecord(String vid, String urlid, String chapter_id) {
            String tag_token = MmkvUtils.mInstance.getValues("tag_token");

            OkHttpUtils
                    .post()
                    .url(Api.RECORDCLASSVIEWING)
                    .addParams("Authorization",tag_token)
                    .addParams("uid",MyApplication.userLoginFields[3])
                    .addParams("vid",vid)
                    .addParams("urlid",urlid)
                    .addParams("pid",pid)
                    .addParams("chapter_id",chapter_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int num) {
                            // The response is parsed as RecordBean, and any code other than 200
                            // surfaces the server's msg as a toast. Malformed JSON makes Gson
                            // throw here.
                            if (response != null) {
                                Log.e("RecordVideo", "原始响应数据: " + response);
                                Gson gson = new Gson();
                                RecordBean recordBean = gson.fromJson(response, RecordBean.class);
                                if (recordBean != null && recordBean.getCode() != 200) {
                                    ToastConfigUtils.showToast(context, recordBean.getMsg());
                                }
                            }
                        }
                    });
        }

    }
    /**
     * Queues a video for offline download only when it has no encryption id. Clicks on encrypted
     * videos show nothing.
     */
    public class DownloadListener implements View.OnClickListener {
        private String vid;
        private String title;
        private String id;
        private String img;
        private String video_encryption_id;
        private String pid;

        DownloadListener(String vid, String title, String id,String img, String video_encryption_id, String pid) {
            this.vid = vid;
            this.title = title;
            this.id = id;
            this.img = img;
            this.video_encryption_id=video_encryption_id;
            this.pid = pid;
        }

        @Override
        public void onClick(View v) {
            // Throws NumberFormatException when "tag_show_num" is missing or not numeric, which
            // ends the click before any download starts.
            Integer.parseInt(MmkvUtils.getInstance().getValues("tag_show_num"));

                boolean b;
                // b is true only when the encryption id is null or empty, which is the same split
                // PlayListener uses to pick a player.
                if (video_encryption_id!=null&&!video_encryption_id.equals("")){
                    b=false;
                }else {
                    b=true;
                }
                if (b){
                    // Builds a download resource from the vid (the disanfangmd5 value), then gets
                    // or creates its downloader and starts it.
                    PLVMediaDownloaderManager.startDownloader(PLVMediaDownloaderManager.getDownloader(NewPlayerMockData.getInstance().createResource(vid)));
                    Toast.makeText(context,"已添加到下载队列",Toast.LENGTH_SHORT).show();
                }


        }
    }

}
