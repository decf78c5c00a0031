/*
 * Shows a course tree as a RecyclerView list: each top-level TeachClassBean is one row, and its
 * videos and child nodes are inflated inline into the row's container when it is expanded. Nodes
 * are reordered on construction and on updateData so that nodes with children or videos come
 * before empty ones. Expand state and the currently playing video id live in the hosting
 * AgentActivity, keyed by node unique key and video id. Binding reads and defaults that state,
 * clicks toggle it, and a video click updates the playing id, posts a full refresh so every icon
 * is redrawn, then hands the video to the onListener. Expansion, play icons and nested nodes only
 * work when the context is an AgentActivity.
 */
package com.calvera.medical.AgentTorlevo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvera.medical.NewCourse.TeachClassBean;
import com.calvera.medical.NewCourse.VideoBean;
import com.calvera.medical.R;
import com.calvera.medical.download.DownloadSQLiteHelper;
import com.calvera.medical.utils.ToastConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Agent_adapter extends RecyclerView.Adapter<Agent_adapter.TreeNodeViewHolder> {
    /**
     * Top-level rows only, always the sorted list built by sortNodesByContent and replaced as a
     * whole by updateData; nested nodes are never rows of their own.
     */
    private List<TeachClassBean> visibleNodes;
    private final Context context;
    /**
     * Overwritten in bind with the state of whichever parent row was bound last, so it does not
     * describe any particular row.
     */
    boolean isExpanded ;
    private OnItemClickListener onItemClickListener;
    private DownloadSQLiteHelper downloadSQLiteHelper;
    boolean isPermissionGranted = false;
    int changepostion = 0;
    /**
     * Receives the video id and title when a video row is clicked; while null, a click only
     * updates play state and logs.
     */
    private onListener mListener;
    // 存储视频ID和对应的ImageView映射
    private Map<String, ImageView> videoIconMap = new HashMap<>();
    private String currentPlayingVideoId = "";
    private static final String[] PERMISSION= {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // 提供方法给外部设置监听器
    public void setListener(onListener listener) {
        this.mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    private OnScrollToBottomListener onScrollToBottomListener;
    private RecyclerView recyclerView;

    // 构造函数
    public Agent_adapter( List<TeachClassBean> roots, Context context,RecyclerView recyclerView) {
        // The recyclerView reference is what lets refreshAllVideoIconsImmediately post its refresh
        // instead of running it inside the click callback.
        this.visibleNodes = sortNodesByContent(roots);
        this.context = context;
        this.downloadSQLiteHelper = DownloadSQLiteHelper.getInstance(context);
        this.recyclerView = recyclerView; // 通过构造函数传入
        // 不需要初始化展开状态，使用 AgentActivity 中的状态管理
    }

    void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    // 排序方法 - 核心排序逻辑
    private List<TeachClassBean> sortNodesByContent(List<TeachClassBean> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return new ArrayList<>();
        }

        List<TeachClassBean> nodesWithContent = new ArrayList<>();
        List<TeachClassBean> emptyNodes = new ArrayList<>();

        for (TeachClassBean node : nodes) {
            if (hasContent(node)) {
                nodesWithContent.add(node);
            } else {
                emptyNodes.add(node);
            }
        }

        List<TeachClassBean> sortedNodes = new ArrayList<>();
        sortedNodes.addAll(nodesWithContent);
        sortedNodes.addAll(emptyNodes);

        Log.d("NodeSort", "排序结果: 有内容节点=" + nodesWithContent.size() + ", 空节点=" + emptyNodes.size());
        return sortedNodes;
    }

    // 检查节点是否有内容
    private boolean hasContent(TeachClassBean node) {
        // A null node counts as empty and lands in the trailing group when sorting.
        if (node == null) return false;

        boolean hasChildren = node.getChildren() != null && !node.getChildren().isEmpty();
        boolean hasVideos = node.getVideoList() != null && !node.getVideoList().isEmpty();
        // 递归检查子节点和视频
        boolean childrenHaveContent = false;
        // This recursion only runs once hasChildren is already true, so the returned value comes
        // down to a non-empty children list or a non-empty video list; the walk stops at the first
        // descendant with content and its result shows up in the log line.
        if (hasChildren) {
            for (TeachClassBean child : node.getChildren()) {
                if (hasContent(child)) {
                    childrenHaveContent = true;
                    break;
                }
            }
        }
        boolean hasContent = hasChildren || hasVideos  || childrenHaveContent;
        Log.d("NodeContent", "节点 '" + node.getClassName() + "' 有内容: " + hasContent +
                " (子节点:" + hasChildren + ", 视频:" + hasVideos + ", 子节点有内容:" + childrenHaveContent + ")");
        return hasContent;
    }

    // 初始化展开状态（让有子节点的节点默认展开）
    public void setShouldExpandAllWithChildren(boolean shouldExpand) {
        this.shouldExpandAllWithChildren = shouldExpand;
        if (shouldExpand && context instanceof AgentActivity) {
            initExpandStateForNodesWithChildren();
        }
    }

    /**
     * Defaults to true, so before any setter call every parent node without stored state opens
     * expanded on first bind.
     */
    private boolean shouldExpandAllWithChildren = true;

    // 实现初始化方法：让所有有子节点的节点默认展开
    private void initExpandStateForNodesWithChildren() {
        if (context instanceof AgentActivity) {
            AgentActivity activity = (AgentActivity) context;
            for (TeachClassBean node : visibleNodes) {
                if (hasChildren(node)) {
                    activity.nodeExpandState.put(node.getUniqueKey(), true);
                }
            }
        }
    }

    /**
     * A node with only videos also counts, so it gets an expand arrow and a container instead of
     * the leaf icon.
     */
    private boolean hasChildren(TeachClassBean node) {
        return (node.getChildren() != null && !node.getChildren().isEmpty()) ||
                (node.getVideoList() != null && !node.getVideoList().isEmpty());
    }

    // 数据更新方法
    public void updateData(List<TeachClassBean> newNodes) {
        // Expand state survives a data swap because it is stored in the activity by unique key,
        // not in the adapter.
        this.visibleNodes = sortNodesByContent(newNodes);
        notifyDataSetChanged();
    }

    // 获取排序后的数据（供外部使用）
    public List<TeachClassBean> getSortedNodes() {
        // Returns a copy, so callers can read the order without changing the adapter's rows.
        return new ArrayList<>(visibleNodes);
    }

    @NonNull
    public TreeNodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tree_course_activity, parent, false);
        return new TreeNodeViewHolder(view);
    }

    public void onBindViewHolder(@NonNull TreeNodeViewHolder holder, int position) {
        TeachClassBean currentNode = visibleNodes.get(position);
        holder.bind(currentNode);

        // 调试验证排序
        boolean hasContent = hasContent(currentNode);
        Log.d("NodePosition", "位置 " + position + ": " + currentNode.getClassName() +
                " (有内容: " + hasContent + ")");
    }

    public int getItemCount() {
        return visibleNodes.size();
    }

    // 获取有内容的节点数量（调试用）
    public int getContentNodeCount() {
        int count = 0;
        for (TeachClassBean node : visibleNodes) {
            if (hasContent(node)) count++;
        }
        return count;
    }

    // 获取空节点数量（调试用）
    public int getEmptyNodeCount() {
        int count = 0;
        for (TeachClassBean node : visibleNodes) {
            if (!hasContent(node)) count++;
        }
        return count;
    }

    /**
     * Inner class so it can reach the adapter's context, listeners, recyclerView and notify
     * methods.
     */
    class TreeNodeViewHolder extends RecyclerView.ViewHolder {
        private int lastProgress = -1;
        ImageView expandIcon;
        TextView nodeName;
        LinearLayout childrenContainer;
        View indentationView;
        RelativeLayout round_recycler;
        ImageView image_view;
        LinearLayout parentContainer; // 父级容器

        // 层级缩进常量
        private static final int INDENT_BASE_DP = 8; // 基础缩进8dp
        private static final int INDENT_PER_LEVEL_DP = 6; // 每级增加6dp
        private static final int MAX_INDENT_LEVEL = 5; // 最大缩进层级

        public TreeNodeViewHolder(@NonNull View itemView) {
            super(itemView);
            expandIcon = itemView.findViewById(R.id.expandIcon);
            nodeName = itemView.findViewById(R.id.nodeName);
            childrenContainer = itemView.findViewById(R.id.childrenContainer);
            indentationView = itemView.findViewById(R.id.indentationView);
            round_recycler = itemView.findViewById(R.id.round_recycler);
            image_view = itemView.findViewById(R.id.image_view);
            parentContainer = itemView.findViewById(R.id.parentContainer);
        }

        /**
         * Sets text, indentation, then the parent or leaf layout, and finally the content-based
         * colour, which replaces the level colour set at the start, so rows end up #333333 or
         * #999999.
         */
        public void bind(TeachClassBean node) {
            Log.d("IndentationDebug", "开始绑定节点: " + node.getClassName() + ", 层级: " + node.getLevel());

            nodeName.setText(node.getClassName());
            // 分章节通知的内容字体颜色
            if (node.getLevel() == 0) {
                 nodeName.setTextColor(Color.parseColor("#333333")); // 深灰
            } else if (node.getLevel() == 1) {
                nodeName.setTextColor(Color.parseColor("#333333")); // 深灰
            } else {
                nodeName.setTextColor(Color.parseColor("#CCCCCC"));// 浅灰
               }

            // 设置层级缩进
            setLevelIndentationOptimized(node.getLevel());

            boolean hasChildren = hasChildren(node);
            boolean hasContent = hasContent(node);

            if (hasChildren) {
                expandIcon.setVisibility(View.VISIBLE);
                image_view.setVisibility(View.GONE);
                // 父节点内边距较大
                int verticalPadding = dpToPx(8);
                int horizontalPadding = dpToPx(8);
                parentContainer.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                // 使用节点的展开状态
                if (context instanceof AgentActivity) {
                    AgentActivity activity = (AgentActivity) context;
                    // A missing entry with the flag on is stored as true, so a new parent opens on
                    // first bind; with the flag off it stays null and is shown collapsed.
                    Boolean isExpanded = activity.nodeExpandState.get(node.getUniqueKey());
                    if (isExpanded == null && shouldExpandAllWithChildren) {
                        isExpanded = true;
                        activity.nodeExpandState.put(node.getUniqueKey(), true);
                    }
                    boolean nodeIsExpanded = Boolean.TRUE.equals(isExpanded);
                    Agent_adapter.this.isExpanded = nodeIsExpanded; // 赋值给布尔变量
                    // chevron_down2 marks the expanded state, chevron_down the collapsed one.
                    expandIcon.setBackgroundResource(nodeIsExpanded ? R.drawable.chevron_down2 : R.drawable.chevron_down);
                    // The container is rebuilt on every bind because a recycled holder may still
                    // hold the inline views of the node it showed before.
                    manageChildrenContainer(node, childrenContainer, nodeIsExpanded);
                }
            } else {
                // 叶子节点内边距较小
                int padding = dpToPx(8);
                expandIcon.setVisibility(View.GONE);
                parentContainer.setPadding(padding, 0, padding, padding);
                image_view.setVisibility( View.VISIBLE);
                // Hiding the container keeps a recycled row from showing the previous parent's
                // inline children.
                childrenContainer.setVisibility(View.GONE);
            }
            // round_recycler is shown only for rows that have children or videos.
            round_recycler.setVisibility(hasChildren ? View.VISIBLE : View.GONE);

            // 没有内容的节点特殊显示
            if (!hasContent) {
                itemView.setAlpha(0.7f);
                nodeName.setTextColor(Color.parseColor("#999999"));
            } else {
                itemView.setAlpha(1.0f);
                nodeName.setTextColor(Color.parseColor("#333333"));
            }

            // Replaced on every bind, so the lambda always captures the node and hasChildren of
            // the current binding.
            itemView.setOnClickListener(v -> {
                int clickedPosition = getAdapterPosition();
                if (hasChildren && context instanceof AgentActivity) {
                    AgentActivity activity = (AgentActivity) context;
                    // An absent entry counts as collapsed, so toggling it opens the node; a stored
                    // true becomes false.
                    boolean isExpanded = !Boolean.TRUE.equals(activity.nodeExpandState.get(node.getUniqueKey()));
                    activity.nodeExpandState.put(node.getUniqueKey(), isExpanded);

                    // Views update at once for feedback, then notifyItemChanged rebinds the row
                    // from the stored state so both agree.
                    expandIcon.setBackgroundResource(isExpanded ? R.drawable.chevron_down2 : R.drawable.chevron_down);
                    manageChildrenContainer(node, childrenContainer, isExpanded);

                    // 如果是最后一个项目，触发滚动
                    if (clickedPosition == getItemCount() - 1) {
                        if (onScrollToBottomListener != null) {
                            onScrollToBottomListener.onScrollToBottomRequested();
                        }
                    }
                    notifyItemChanged(clickedPosition);
                }else {
                                // Rows without children or videos, or any row outside an
                                // AgentActivity, only show a toast.
                                ToastConfigUtils.showToast(context, "正在陆续上传中");

                }
            });
            Log.d("IndentationDebug", "节点绑定完成: " + node.getClassName());

        }

        // 设置层级缩进并输出调试信息
        private void setLevelIndentationOptimized(int level) {
            if (indentationView == null) {
                Log.e("IndentationDebug", "❌ indentationView 为 null");
                return;
            }
            // 限制层级，避免过深
            int effectiveLevel = Math.min(level, MAX_INDENT_LEVEL);
            int targetWidth = dpToPx(INDENT_BASE_DP + (effectiveLevel * INDENT_PER_LEVEL_DP));
            Log.d("IndentationDebug", "层级: " + level + ", 有效层级: " + effectiveLevel + ", 目标宽度: " + targetWidth + "px");
            ViewGroup.LayoutParams layoutParams = indentationView.getLayoutParams();
            // New params match the parent layout type so the parent accepts them; their zero width
            // is overwritten just below.
            if (layoutParams == null) {
                Log.e("IndentationDebug", "LayoutParams 为 null，创建新的");
                ViewParent parent = indentationView.getParent();
                if (parent instanceof LinearLayout) {
                    layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                } else if (parent instanceof RelativeLayout) {
                    layoutParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                indentationView.setLayoutParams(layoutParams);
            }
            // 强制设置宽度
            layoutParams.width = targetWidth;
            // The width was changed on the existing params object, so they are set again and a
            // layout is requested for the change to apply.
            indentationView.setLayoutParams(layoutParams);
            // 强制重新布局
            indentationView.requestLayout();
            indentationView.invalidate();
            // getWidth still reports the last layout pass, so it can differ from the width just
            // set until layout runs.
            Log.d("IndentationDebug", "实际设置宽度: " + layoutParams.width + "px, 视图宽度: " + indentationView.getWidth() + "px");
            addDebugBackground(level);

        }

        /**
         * Tints the indent strip per level; the level is capped at 5 to stay inside the six
         * colours and is expected to be zero or more.
         */
        private void addDebugBackground(int level) {
            // 为不同层级设置不同的背景色（仅用于调试）
            int[] colors = {
                    Color.TRANSPARENT, // 0级
                    Color.argb(30, 255, 0, 0), // 1级 - 红
                    Color.argb(30, 0, 255, 0), // 2级 - 绿
                    Color.argb(30, 0, 0, 255), // 3级 - 蓝
                    Color.argb(30, 255, 255, 0), // 4级 - 黄
                    Color.argb(30, 255, 0, 255)  // 5级 - 紫
            };

            int effectiveLevel = Math.min(level, 5);
            indentationView.setBackgroundColor(colors[effectiveLevel]);
        }

        /**
         * Videos go in before child nodes: addVideoItems clears the container itself, so running
         * it after addChildNodes would erase the child rows.
         */
        private void manageChildrenContainer(TeachClassBean node, LinearLayout container, boolean isExpanded) {
            container.removeAllViews();
            if (isExpanded) {
                container.setVisibility(View.VISIBLE);
                if (node.getVideoList() != null && !node.getVideoList().isEmpty()) {
                    addVideoItems(node, container);
                }
                if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                    addChildNodes(node, container);
                }
            } else {
                container.setVisibility(View.GONE);
            }
        }

/**
 * Inflates one row per video and tags the row and its icon with the video's md5 id; clears the
 * container first, which is why callers add videos before children.
 */
private void addVideoItems(TeachClassBean parentNode, LinearLayout container) {
    Log.d("VideoDebug", "=== 开始添加视频项 ===");
    container.removeAllViews();

    for (VideoBean videoBean : parentNode.getVideoList()) {
        View videoItemView = LayoutInflater.from(context).inflate(R.layout.tree_video_course, container, false);
        videoItemView.setTag(videoBean.getDisanfangmd5());

        TextView videoTitle = videoItemView.findViewById(R.id.videoTitle);
        ImageView new_course = videoItemView.findViewById(R.id.new_course);
        LinearLayout course_video = videoItemView.findViewById(R.id.course_video);
        ImageView video_img = videoItemView.findViewById(R.id.video_img);

        video_img.setTag(videoBean.getDisanfangmd5());
        videoTitle.setText(videoBean.getCateName());

        // The icon reflects the activity's playing id at bind time, so rebinding is what updates
        // it.
        setVideoIconByState(videoBean, video_img);

        // Clears all play states, sets the new one (which also refreshes), refreshes again, then
        // notifies the listener; the refreshes are posted, so they rebind rows after this handler
        // returns.
        course_video.setOnClickListener(v -> {
            Log.d("VideoClick", "点击免费视频: " + videoBean.getCateName());

            // 先清除所有播放状态和图标，再设置新的播放状态
            clearAllVideoPlayStates();
            setVideoPlayingState(videoBean.getDisanfangmd5(), videoBean.getCateName());
            refreshAllVideoIconsImmediately();
            handleVideoClick(videoBean, parentNode);
        });

        container.addView(videoItemView);
        Log.d("VideoDebug", "添加视频项: " + videoBean.getCateName());
    }

    Log.d("VideoDebug", "=== 添加视频项完成 ===");
}
    /**
     * Playing means the activity's current id equals this video's md5; a null current id means not
     * playing. Glide shows the gif or play_circle, with direct setImageResource as a fallback on
     * exception, and outside an AgentActivity the plain icon is always used.
     */
    private void setVideoIconByState(VideoBean videoBean, ImageView video_img) {
        if (video_img == null) {
            Log.e("VideoIcon", "❌ video_img为null");
            return;
        }

        // 统一使用 AgentActivity 的播放状态
        if (context instanceof AgentActivity) {
            AgentActivity agentActivity = (AgentActivity) context;
            String currentPlayingVideoId = agentActivity.getCurrentPlayingVideoId();

            boolean isCurrentlyPlaying = currentPlayingVideoId != null && currentPlayingVideoId.equals(videoBean.getDisanfangmd5());
            Log.d("VideoIcon", "设置图标 - 视频: " + videoBean.getCateName() +", 视频ID: " + videoBean.getDisanfangmd5() + ", 当前播放ID: " + currentPlayingVideoId + ", 是否播放: " + isCurrentlyPlaying);
            try {
                if (isCurrentlyPlaying) {
                    // 正在播放 - 显示gif动画
                    Glide.with(context)
                            .load(R.drawable.group_gif2)
                            .placeholder(R.drawable.play_circle)
                            .error(R.drawable.play_circle)
                            .into(video_img);
                    video_img.setVisibility(View.VISIBLE);
                    Log.d("VideoIcon", "✅ 设置免费视频播放动画成功: " + videoBean.getCateName());

                } else {
                    // 默认状态 - 显示免费视频播放图标
                    Glide.with(context)
                            .load(R.drawable.play_circle)
                            .into(video_img);
                    video_img.setVisibility(View.VISIBLE);
                    Log.d("VideoIcon", "✅ 设置免费视频图标: " + videoBean.getCateName());
                }

            } catch (Exception e) {
                Log.e("VideoIcon", "❌ 设置图标异常: " + e.getMessage());

                // 备选方案：直接设置资源
                try {
                    if (isCurrentlyPlaying) {
                        video_img.setImageResource(R.drawable.group_gif2);
                    } else {
                        video_img.setImageResource(R.drawable.play_circle);
                    }
                    video_img.setVisibility(View.VISIBLE);
                    Log.d("VideoIcon", "✅ 使用备选方案设置图标成功");
                } catch (Exception e2) {
                    Log.e("VideoIcon", "❌ 备选方案也失败了: " + e2.getMessage());
                }
            }
        } else {
            Log.e("VideoIcon", "❌ context不是SingleActivity实例");
            // 极端情况下的兜底方案
            try {
                video_img.setImageResource(R.drawable.play_circle);
                video_img.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("VideoIcon", "❌ 备选方案失败: " + e.getMessage());
            }
        }

            }
            /**
             * 设置视频为播放状态
             */
            private void setVideoPlayingState(String videoId, String videoTitle) {
                if (context instanceof AgentActivity) {
                    // The local variable shares the class name, so within this block the name
                    // refers to the activity instance.
                    AgentActivity AgentActivity = (AgentActivity) context;
                    // 先记录新视频ID
                    String newVideoId = videoId;
                    Log.d("VideoPlayState", "更新播放状态 - 新视频ID: " + newVideoId);

                    // 清除之前的播放状态
                    String previousVideoId = AgentActivity.getCurrentPlayingVideoId();
                    // A null or empty previous id has no state to clear, so the clear call is
                    // skipped.
                    if (previousVideoId != null && !previousVideoId.isEmpty()) {
                        AgentActivity.clearVideoPlayState(previousVideoId);
                        Log.d("VideoPlayState", "清除之前播放状态: " + previousVideoId);
                    }

                    // 设置新的播放状态
                    AgentActivity.setCurrentPlayingVideo(videoId, videoTitle);
                    Log.d("VideoPlayState", "设置新播放状态: " + videoId);

                    // 立即刷新所有图标
                    refreshAllVideoIconsImmediately();

                } else {
                    Log.e("VideoPlayState", "❌ context不是SingleActivity实例");
                }
            }

        /**
         * 清除所有视频播放状态
         */
        private void clearAllVideoPlayStates() {
            // Delegates to the activity, which owns the play state.
            if (context instanceof AgentActivity) {
                AgentActivity AgentActivity = (AgentActivity) context;
                AgentActivity.clearAllVideoPlayStates();
                Log.d("VideoPlayState", "✅ 清除所有播放状态");
            } else {
                Log.e("VideoPlayState", "❌ 无法清除播放状态，context不是SingleActivity");
            }
        }
        /**
         * 刷新所有视频图标
         */
        private void refreshAllVideoIconsImmediately() {
            Log.d("VideoRefresh", "开始立即刷新所有视频图标");
            if (recyclerView != null) {
                // 使用 Runnable 确保在 UI 线程执行
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新整个适配器数据
                        notifyDataSetChanged();
                        Log.d("VideoRefresh", "✅ 适配器刷新完成");
                    }
                });
            } else {
                // 如果没有 recyclerView 引用，直接刷新适配器
                notifyDataSetChanged();
                Log.d("VideoRefresh", "✅ 适配器刷新完成（无recyclerView）");
            }
        }
        /**
         * 处理视频点击
         */
        private void handleVideoClick(VideoBean videoBean, TeachClassBean parentNode) {
            Log.d("VideoClick", "处理视频点击: " + videoBean.getCateName());

            // 在UI线程执行视频播放
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mListener != null) {
                                mListener.OnListener(videoBean.getDisanfangmd5(),
                                        videoBean.getCateName());
                                Log.d("VideoClick", "✅ 通知监听器播放视频");
                            } else {
                                Log.e("VideoClick", "❌ 监听器为null");
                            }
                        } catch (Exception e) {
                            Log.e("VideoClick", "❌ 处理视频点击异常", e);
                        }
                    }
                });
            }
        }


        /**
         * Builds each child as its own inline row with its own expand state, defaulted like
         * top-level rows; manageChildContainer calls back into this method, so the whole expanded
         * subtree is built eagerly at bind time.
         */
        private void addChildNodes(TeachClassBean parentNode, LinearLayout container) {
            if (!(context instanceof AgentActivity)) return;

            AgentActivity activity = (AgentActivity) context;
            for (TeachClassBean childNode : parentNode.getChildren()) {
                View childItemView = LayoutInflater.from(context)
                        .inflate(R.layout.tree_child_node_layout, container, false);

                TextView childName = childItemView.findViewById(R.id.childName);
                childName.setText(childNode.getClassName());
                childName.setTextColor(Color.parseColor("#333333"));
                // 设置子节点的层级缩进
                setChildIndentation(childNode,parentNode,childItemView);

                ImageView childExpandIcon = childItemView.findViewById(R.id.childExpandIcon);

                boolean childHasChildren = hasChildren(childNode);
                childExpandIcon.setVisibility(childHasChildren ? View.VISIBLE : View.GONE);
                // 使用子节点的展开状态
                Boolean childIsExpanded = activity.nodeExpandState.get(childNode.getUniqueKey());
                if (childIsExpanded == null && shouldExpandAllWithChildren) {
                    childIsExpanded = true;
                    activity.nodeExpandState.put(childNode.getUniqueKey(), true);
                }
                childExpandIcon.setBackgroundResource(Boolean.TRUE.equals(childIsExpanded) ?
                        R.drawable.chevron_down2 : R.drawable.chevron_down);

                LinearLayout nestedContainer = childItemView.findViewById(R.id.nestedContainer);
                manageChildContainer(childNode, nestedContainer, Boolean.TRUE.equals(childIsExpanded));

                // Toggles state and rebuilds only the nested container without any notify; a child
                // without children ignores the click and shows no toast.
                childItemView.setOnClickListener(v -> {
                    if (childHasChildren) {
                        boolean newState = !Boolean.TRUE.equals(activity.nodeExpandState.get(childNode.getUniqueKey()));
                        activity.nodeExpandState.put(childNode.getUniqueKey(), newState);

                        childExpandIcon.setBackgroundResource(newState ?
                                R.drawable.chevron_down2 : R.drawable.chevron_down);
                        manageChildContainer(childNode, nestedContainer, newState);
                    }
                });
                container.addView(childItemView);
            }
        }


        // 设置子节点的层级缩进
        private void setChildIndentation(TeachClassBean childItemView, TeachClassBean parentNode, View view) {
            View childIndentation = view.findViewById(R.id.childIndentation);

            if (childIndentation == null) {
                return;
            }

            // 计算相对层级（基于父节点层级）
            int relativeLevel = Math.max(0, childItemView.getLevel() - parentNode.getLevel());

            // 限制最大缩进层级
            int maxRelativeLevel = 5;
            relativeLevel = Math.min(relativeLevel, maxRelativeLevel);

            // 使用与TreeNodeViewHolder相同的缩进策略
            int indentBaseDp = 8;    // 基础缩进
            int indentPerLevelDp = 6; // 每级增加

            int indentWidth = dpToPx(indentBaseDp + (relativeLevel * indentPerLevelDp));

            ViewGroup.LayoutParams params = childIndentation.getLayoutParams();
            // When the view has no params its width is left unchanged, but the computed width is
            // still logged.
            if (params != null) {
                params.width = indentWidth;
                childIndentation.setLayoutParams(params);
                childIndentation.requestLayout(); // 强制重新布局
            }

            Log.d("ChildIndentation", "子节点: " + childItemView.getClassName() + ", 相对层级: " + relativeLevel + ", 缩进宽度: " + indentWidth + "px");
        }

        /**
         * Same steps as manageChildrenContainer for nested containers, with the same rule that
         * videos are added before child nodes.
         */
        private void manageChildContainer(TeachClassBean node, LinearLayout container, boolean isExpanded) {
            container.removeAllViews();
            if (isExpanded) {
                container.setVisibility(View.VISIBLE);
                if (node.getVideoList() != null && !node.getVideoList().isEmpty()) {
                    addVideoItems(node, container);
                }
                if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                    addChildNodes(node, container);
                }
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Called when the last row is toggled so the host can scroll to the end.
     */
    public interface OnScrollToBottomListener {
        void onScrollToBottomRequested();
    }
    /**
     * Multiplies by display density and rounds: 8dp at density 2.75 gives 22px. Without resources
     * the dp value is returned as pixels, as if density were 1.
     */
    private int dpToPx(int dp) {
        // 增加空指针检查
        if (context == null || context.getResources() == null) {
            return dp; // 返回原始值作为降级方案
        }
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Receives the clicked video's md5 id and its name.
     */
    public interface onListener{
        void OnListener(String videoId,String videoTitle);
    }
}
