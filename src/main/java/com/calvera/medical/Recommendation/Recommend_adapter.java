/*
 * Shows a course tree in a RecyclerView in which only the top-level TeachClassBean nodes are
 * adapter items. Each row inflates its videos and deeper child nodes into a nested LinearLayout,
 * rebuilding them on each bind. Nodes are reordered once on load and on updateData so that nodes
 * with content come before empty ones. Expand state is shared with the hosting SingleActivity
 * through its nodeExpandState map, keyed by getUniqueKey, so the state survives rebinds and data
 * updates. Clicking a free video updates the activity's current-playing id, posts a full refresh
 * so every icon re-reads that id, and then reports the video to onListener.
 */
package com.calvera.medical.Recommendation;

import android.Manifest;
import android.annotation.SuppressLint;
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

/**
 * Each adapter position is one top-level node. Deeper levels are drawn as plain views inside that
 * row's childrenContainer, not as separate adapter items.
 */
public class Recommend_adapter extends RecyclerView.Adapter<Recommend_adapter.TreeNodeViewHolder> {
    private static final String[] PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    boolean isPermissionGranted = false;
    /**
     * Written on each bind of an expandable row with that row's state, so it holds the state of
     * whichever row was bound last. Click handlers read nodeExpandState instead of this field.
     */
    boolean isExpanded;
    int changepostion = 0;
    /**
     * Notified only when the row being toggled is the last adapter position, so the host can
     * scroll to show the newly expanded children.
     */
    private OnScrollToBottomListener onScrollToBottomListener;

    private OnItemClickListener onItemClickListener;
    /**
     * Used to post refreshes after the current event. It may be null, in which case
     * notifyDataSetChanged runs at once.
     */
    private RecyclerView recyclerView;
    // 点击监听接口
    private onListener mListener;
    private final Context context;
    private List<TeachClassBean> visibleNodes;//处理树状节点
    private DownloadSQLiteHelper downloadSQLiteHelper;
    // 存储视频ID到图标的映射
    private Map<String, ImageView> videoIconMap = new HashMap<>();
    // 当前正在播放的视频ID
    private String currentPlayingVideoId = "";

    // 默认情况下展开所有含有子节点的节点
    private boolean shouldExpandAllWithChildren = true;

    /**
     * Indent width in dp is INDENT_BASE_DP + min(level, MAX_INDENT_LEVEL) * INDENT_PER_LEVEL_DP.
     * Level 0 gives 8dp, level 3 gives 26dp, and level 5 or deeper gives 38dp.
     */
    private static final int INDENT_BASE_DP = 8; // 基础缩进（父节点）
    private static final int INDENT_PER_LEVEL_DP = 6; // 每级增加的缩进
    private static final int MAX_INDENT_LEVEL = 5; // 最大缩进层级

    /**
     * The incoming list is partitioned into a new list, so the caller's list keeps its own order.
     * A null or empty list gives an adapter with zero items.
     */
    public Recommend_adapter(List<TeachClassBean> teachClassList, Context context, RecyclerView recyclerView) {
        // 初始化时就进行排序
        this.visibleNodes = sortNodesByContent(teachClassList);
        this.context = context;
        this.downloadSQLiteHelper = DownloadSQLiteHelper.getInstance(context);
        this.recyclerView = recyclerView;
    }


    public void setListener(onListener listener) {
        this.mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Package-private, so only classes in this package can register the scroll-to-bottom callback.
     */
    void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    /**
     * 按照是否有内容排序节点：有内容的在前，无内容的在后
     */
    private List<TeachClassBean> sortNodesByContent(List<TeachClassBean> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return new ArrayList<>();
        }

        // 分离有内容的节点和无内容的节点
        List<TeachClassBean> nodesWithContent = new ArrayList<>();
        List<TeachClassBean> nodesWithoutContent = new ArrayList<>();

        // Each node is tested with the recursive hasContent, so the cost grows with the size of
        // every subtree.
        for (TeachClassBean node : nodes) {
            // 检查节点（包括其子节点）是否有内容
            if (hasContent(node)) {
                nodesWithContent.add(node);
            } else {
                nodesWithoutContent.add(node);
            }
        }

        // 合并列表：有内容的在前，无内容的在后
        List<TeachClassBean> sortedList = new ArrayList<>();
        sortedList.addAll(nodesWithContent);
        sortedList.addAll(nodesWithoutContent);

        // 打印排序结果用于调试
        Log.d("NodeSort", "排序结果: 有内容节点=" + nodesWithContent.size() +
                ", 空节点=" + nodesWithoutContent.size());

        return sortedList;
    }

    /**
     * 递归检查节点及其所有子节点是否有内容
     * 内容定义为：视频列表不为空 或 有子节点
     */
    private boolean hasContent(TeachClassBean node) {
        if (node == null) {
            return false;
        }

        boolean hasDirectContent = false;
        boolean hasVideoContent = false;
        boolean hasSubNodeContent = false;

        // 检查直接内容：子节点
        hasDirectContent = (node.getChildren() != null && !node.getChildren().isEmpty());

        // 检查视频内容
        hasVideoContent = (node.getVideoList() != null && !node.getVideoList().isEmpty());

        // 递归检查子节点是否有内容
        if (hasDirectContent) {
            for (TeachClassBean child : node.getChildren()) {
                if (hasContent(child)) {
                    hasSubNodeContent = true;
                    break;
                }
            }
        }

        // The result matches hasChildren for any non-null node: non-empty children or non-empty
        // videos.
        boolean hasContent = hasDirectContent || hasVideoContent || hasSubNodeContent;

        // 调试日志
        Log.d("NodeContent", "节点 '" + node.getClassName() + "' 有内容: " + hasContent +
                " (子节点:" + hasDirectContent + ", 视频:" + hasVideoContent +
                ", 子节点有内容:" + hasSubNodeContent + ")");

        return hasContent;
    }

    /**
     * Turning this on immediately marks every top-level node with children or videos as expanded,
     * overwriting any collapsed entries. Turning it off leaves existing entries alone. No notify
     * happens, so rows change on their next bind.
     */
    public void setShouldExpandAllWithChildren(boolean shouldExpandAll) {
        this.shouldExpandAllWithChildren = shouldExpandAll;
        if (shouldExpandAll && context instanceof SingleActivity) {
            initExpandStateForNodesWithChildren();
        }
    }

    /**
     * Only top-level visibleNodes are marked here. Nested nodes get their default later, when
     * addChildNodes first builds them.
     */
    private void initExpandStateForNodesWithChildren() {
        if (context instanceof SingleActivity) {
            SingleActivity activity = (SingleActivity) context;
            for (TeachClassBean node : visibleNodes) {
                if (hasChildren(node)) {
                    String nodeId = node.getUniqueKey();
                    activity.nodeExpandState.put(nodeId, true);
                }
            }
        }
    }

    /**
     * Videos count as children, so a node that holds only videos still gets an expand icon and a
     * collapsible container.
     */
    private boolean hasChildren(TeachClassBean node) {
        return (node.getChildren() != null && !node.getChildren().isEmpty()) ||
                (node.getVideoList() != null && !node.getVideoList().isEmpty());
    }

    // 更新数据时重新排序
    public void updateData(List<TeachClassBean> newTeachClassList) {
        // Replaces and re-sorts the list, then rebinds everything. Expand state stays in the
        // activity map, keyed by unique key, so it carries over to matching nodes.
        this.visibleNodes = sortNodesByContent(newTeachClassList);
        notifyDataSetChanged();
    }

    // 获取当前排序后的节点列表（可供外部使用）
    public List<TeachClassBean> getSortedNodes() {
        // A copy, so callers cannot reorder the adapter's list. The node objects themselves are
        // shared.
        return new ArrayList<>(this.visibleNodes);
    }


    @NonNull
    @Override
    public TreeNodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. Passing the parent lets
        // the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tree_course_activity, parent, false);
        return new TreeNodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TreeNodeViewHolder holder, int position) {
        // hasContent is computed again after binding only for the log. It walks the node's whole
        // subtree on every bind.
        TeachClassBean node = visibleNodes.get(position);
        holder.bind(node);

        // 调试：记录每个节点的排序情况
        boolean hasContent = hasContent(node);
        Log.d("NodePosition", "位置 " + position + ": " + node.getClassName() +
                " (有内容: " + hasContent + ")");
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    // 统计方法：获取有内容的节点数量
    public int getContentNodeCount() {
        // Recomputed recursively on each call. Together with getEmptyNodeCount it always adds up
        // to getItemCount.
        int count = 0;
        for (TeachClassBean node : visibleNodes) {
            if (hasContent(node)) {
                count++;
            }
        }
        return count;
    }

    // 统计方法：获取无内容的节点数量
    public int getEmptyNodeCount() {
        int count = 0;
        for (TeachClassBean node : visibleNodes) {
            if (!hasContent(node)) {
                count++;
            }
        }
        return count;
    }

    @SuppressLint("NotifyDataSetChanged")
    class TreeNodeViewHolder extends RecyclerView.ViewHolder {
        TextView nodeName;
        ImageView expandIcon, image_view;
        LinearLayout childrenContainer, parentContainer;
        View indentationView;

        RelativeLayout round_recycler;

        public TreeNodeViewHolder(View itemView) {
            super(itemView);
            expandIcon = itemView.findViewById(R.id.expandIcon);
            nodeName = itemView.findViewById(R.id.nodeName);
            childrenContainer = itemView.findViewById(R.id.childrenContainer);
            indentationView = itemView.findViewById(R.id.indentationView);
            round_recycler = itemView.findViewById(R.id.round_recycler);
            image_view = itemView.findViewById(R.id.image_view);
            parentContainer = itemView.findViewById(R.id.parentContainer);
        }


        // 缓存上次的进度值
        private int lastProgress = -1;

        @SuppressLint("NotifyDataSetChanged")
        public void bind(TeachClassBean classBean) {
            Log.d("IndentationDebug", "开始绑定节点: " + classBean.getClassName() + ", 层级: " + classBean.getLevel());
            nodeName.setText(classBean.getClassName());

            // The colour chosen here is always replaced by the content check below, which sets the
            // text colour in both of its branches.
            if (classBean.getLevel() == 0) {
                nodeName.setTextColor(Color.parseColor("#333333"));
            } else if (classBean.getLevel() == 1) {
                nodeName.setTextColor(Color.parseColor("#333333"));
            } else {
                nodeName.setTextColor(Color.parseColor("#CCCCCC"));
            }

            setLevelIndentationOptimized(classBean.getLevel());

            boolean nodeHasChildren = hasChildren(classBean);
            boolean nodeHasContent = hasContent(classBean);

            // Expandable row: the expand icon replaces the play image, and vertical padding is 8dp
            // on both sides.
            if (nodeHasChildren) {
                expandIcon.setVisibility(View.VISIBLE);
                image_view.setVisibility(View.GONE);

                int horizontalPadding = dpToPx(INDENT_BASE_DP);
                int verticalPadding = dpToPx(8);
                parentContainer.setPadding(
                        horizontalPadding,
                        verticalPadding,
                        horizontalPadding,
                        verticalPadding
                );

                // Expand state lives in the activity, so only a SingleActivity context gets the
                // chevron and the nested children drawn.
                if (context instanceof SingleActivity) {
                    SingleActivity activity = (SingleActivity) context;
                    Boolean isExpanded = activity.nodeExpandState.get(classBean.getUniqueKey());

                    // Null means the node has never been seen. With expand-all on, it opens and
                    // the choice is stored, so later binds and clicks agree with what is shown.
                    if (isExpanded == null) {
                        if (shouldExpandAllWithChildren) {
                            isExpanded = true;
                            activity.nodeExpandState.put(classBean.getUniqueKey(), true);
                        } else {
                            isExpanded = false;
                        }
                    }

                    Recommend_adapter.this.isExpanded = Boolean.TRUE.equals(isExpanded);

                    expandIcon.setBackgroundResource(Recommend_adapter.this.isExpanded ?
                            R.drawable.chevron_down2 : R.drawable.chevron_down);

                    // Rebuilds the nested views from scratch with removeAllViews first, so
                    // repeated binds never duplicate children.
                    manageChildrenContainer(classBean, childrenContainer, Recommend_adapter.this.isExpanded);
                }
            } else {
                // Leaf row: top padding is 0 and bottom padding equals the horizontal padding. The
                // children container is hidden because a recycled holder may still show another
                // node's children.
                int horizontalPadding = dpToPx(INDENT_BASE_DP);
                expandIcon.setVisibility(View.GONE);
                parentContainer.setPadding(
                        horizontalPadding,
                        0,
                        horizontalPadding,
                        horizontalPadding
                );
                image_view.setVisibility(View.VISIBLE);
                childrenContainer.setVisibility(View.GONE);
            }

            // The round_recycler decoration appears only on expandable rows.
            round_recycler.setVisibility(nodeHasChildren ? View.VISIBLE : View.GONE);

            // Since hasContent and hasChildren agree, exactly the non-expandable rows are dimmed
            // to 0.7 alpha with #999999 text.
            if (!nodeHasContent) {
                itemView.setAlpha(0.7f);
                nodeName.setTextColor(Color.parseColor("#999999"));
            } else {
                itemView.setAlpha(1.0f);
                nodeName.setTextColor(Color.parseColor("#333333"));
            }

            // A new listener replaces the old one on each bind. It captures this bind's classBean
            // and nodeHasChildren.
            itemView.setOnClickListener(v -> {
                // The position is read at click time, because the position at bind time may be
                // stale after inserts or moves.
                int position = getAdapterPosition();

                if (nodeHasChildren && context instanceof SingleActivity) {
                    SingleActivity activity = (SingleActivity) context;
                    // A missing entry counts as collapsed, so the first click on an unrecorded
                    // node expands it.
                    boolean newState = !Boolean.TRUE.equals(
                            activity.nodeExpandState.get(classBean.getUniqueKey())
                    );
                    activity.nodeExpandState.put(classBean.getUniqueKey(), newState);

                    expandIcon.setBackgroundResource(newState ?
                            R.drawable.chevron_down2 : R.drawable.chevron_down);

                    // The container is updated at once for immediate feedback. notifyItemChanged
                    // then rebinds from the stored map, which now holds newState.
                    manageChildrenContainer(classBean, childrenContainer, newState);

                    if (position == getItemCount() - 1 && onScrollToBottomListener != null) {
                        onScrollToBottomListener.onScrollToBottomRequested();
                    }

                    notifyItemChanged(position);
                } else {
                    // Any row that cannot expand, or any row when the context is not a
                    // SingleActivity, shows this toast instead.
                    ToastConfigUtils.showToast(context, "正在陆续上传中");
                }
            });

            Log.d("IndentationDebug", "节点绑定完成: " + classBean.getClassName());
        }

        /**
         * 设置缩进
         */
        private void setLevelIndentationOptimized(int level) {
            if (indentationView == null) {
                Log.e("IndentationDebug", "❌ indentationView 为 null");
                return;
            }

            int effectiveLevel = Math.min(level, MAX_INDENT_LEVEL);
            int indentDp = INDENT_BASE_DP + (effectiveLevel * INDENT_PER_LEVEL_DP);
            int indentPx = dpToPx(indentDp);

            Log.d("IndentationDebug", "层级: " + level + ", 有效层级: " + effectiveLevel +
                    ", 目标宽度: " + indentPx + "px");

            ViewGroup.LayoutParams params = indentationView.getLayoutParams();
            // The params type is matched to the parent, so that LinearLayout or RelativeLayout
            // accepts them. The width 0 is replaced just below.
            if (params == null) {
                Log.e("IndentationDebug", "LayoutParams 为 null，创建新的");
                ViewParent parent = indentationView.getParent();

                if (parent instanceof LinearLayout) {
                    params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (parent instanceof RelativeLayout) {
                    params = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    params = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                }

                indentationView.setLayoutParams(params);
            }

            // 直接设置宽度
            params.width = indentPx;
            indentationView.setLayoutParams(params);

            // 强制布局更新
            indentationView.requestLayout();
            indentationView.invalidate();

            Log.d("IndentationDebug", "实际设置宽度: " + params.width + "px, 视图宽度: " + indentationView.getWidth() + "px");

            // Tints the indent strip by level, so levels can be told apart on screen.
            addDebugBackground(level);
        }

        // 添加调试背景
        private void addDebugBackground(int level) {
            int[] colors = {
                    Color.TRANSPARENT, // 透明
                    Color.argb(30, 255, 0, 0), // 半透明红色
                    Color.argb(30, 0, 255, 0), // 半透明绿色
                    Color.argb(30, 0, 0, 255), // 半透明蓝色
                    Color.argb(30, 255, 255, 0), // 半透明黄色
                    Color.argb(30, 255, 0, 255) // 半透明紫色
            };

            int effectiveLevel = Math.min(level, MAX_INDENT_LEVEL);
            indentationView.setBackgroundColor(colors[effectiveLevel]);
        }

        /**
         * Videos are added before child nodes, so within an expanded node its videos always come
         * first.
         */
        private void manageChildrenContainer(TeachClassBean parent, LinearLayout container, boolean shouldExpand) {
            container.removeAllViews();

            if (shouldExpand) {
                container.setVisibility(View.VISIBLE);

                if (parent.getVideoList() != null && !parent.getVideoList().isEmpty()) {
                    addVideoItems(parent, container);
                }

                if (parent.getChildren() != null && !parent.getChildren().isEmpty()) {
                    addChildNodes(parent, container);
                }
            } else {
                container.setVisibility(View.GONE);
            }
        }


        /**
         * 添加视频项
         */
        private void addVideoItems(TeachClassBean parent, LinearLayout container) {
            Log.d("VideoDebug", "=== 开始添加视频项 ===");
            container.removeAllViews();

            for (VideoBean video : parent.getVideoList()) {
                View videoView = LayoutInflater.from(context)
                        .inflate(R.layout.tree_video_course, container, false);
                videoView.setTag(video.getDisanfangmd5());

                TextView videoTitle = videoView.findViewById(R.id.videoTitle);
                ImageView newCourse = videoView.findViewById(R.id.new_course);
                LinearLayout course_video = videoView.findViewById(R.id.course_video);
                ImageView video_img = videoView.findViewById(R.id.video_img);

                video_img.setTag(video.getDisanfangmd5());

                videoTitle.setText(video.getCateName());

                // 只设置一次图标状态
                setVideoIconByState(video, video_img);

                // 点击事件
                if (video.isFree()) {
                    newCourse.setVisibility(View.VISIBLE);
                    // The click steps run in order: clear every play state, set the new one, post
                    // a refresh, then notify the listener. setVideoPlayingState also posts a
                    // refresh, so two full refreshes are queued per click.
                    course_video.setOnClickListener(v -> {
                        Log.d("VideoClick", "点击免费视频: " + video.getCateName());

                        // 1. 先清除所有播放状态
                        clearAllVideoPlayStates();

                        // 2. 设置新的播放状态
                        setVideoPlayingState(video.getDisanfangmd5(), video.getCateName());

                        // 3. 立即刷新所有图标（确保UI及时响应）
                        refreshAllVideoIconsImmediately();

                        // 4. 处理视频点击逻辑
                        handleVideoClick(video, parent);
                    });
                } else {
                    newCourse.setVisibility(View.GONE);
                    course_video.setOnClickListener(v -> {
                        ToastConfigUtils.showToast(context, "购买后可观看");
                    });
                }

                container.addView(videoView);
                Log.d("VideoDebug", "添加视频项: " + video.getCateName());
            }
            Log.d("VideoDebug", "=== 添加视频项完成 ===");
        }

        /**
         * 根据视频状态设置图标
         */
        private void setVideoIconByState(VideoBean video, ImageView video_img) {
            if (video_img == null) {
                Log.e("VideoIcon", "❌ video_img为null");
                return;
            }

            String currentVideoId;
            if (context instanceof SingleActivity) {
                currentVideoId = ((SingleActivity) context).getCurrentPlayingVideoId();
                // A video with a null id is never treated as the current one.
                boolean isCurrent = video.getDisanfangmd5() != null &&
                        video.getDisanfangmd5().equals(currentVideoId);

                Log.d("VideoIcon", "设置图标 - 视频: " + video.getCateName() +
                        ", 视频ID: " + video.getDisanfangmd5() +
                        ", 当前播放ID: " + currentVideoId +
                        ", 是否播放: " + isCurrent);

                try {
                    // 使用Glide加载
                    if (video.isFree()) {
                        if (isCurrent) {
                            // 播放状态
                            Glide.with(context)
                                    .load(R.drawable.group_gif2) // 播放动画
                                    .placeholder(R.drawable.play_circle)
                                    .error(R.drawable.play_circle)
                                    .into(video_img);
                            video_img.setVisibility(View.VISIBLE);
                            Log.d("VideoIcon", "✅ 设置免费视频播放动画成功: " + video.getCateName());
                        } else {
                            // 非播放状态
                            Glide.with(context)
                                    .load(R.drawable.play_circle)
                                    .into(video_img);
                            video_img.setVisibility(View.VISIBLE);
                            Log.d("VideoIcon", "✅ 设置免费视频图标: " + video.getCateName());
                        }
                    } else {
                        // 付费视频
                        video_img.setImageResource(R.mipmap.mima);
                        video_img.setVisibility(View.VISIBLE);
                        Log.d("VideoIcon", "✅ 设置付费视频图标: " + video.getCateName());
                    }
                } catch (Exception e) {
                    Log.e("VideoIcon", "❌ 设置图标异常: " + e.getMessage());
                    // 备选方案：直接使用setImageResource
                    try {
                        if (video.isFree()) {
                            if (isCurrent) {
                                video_img.setImageResource(R.drawable.group_gif2);
                            } else {
                                video_img.setImageResource(R.drawable.play_circle);
                            }
                        } else {
                            video_img.setImageResource(R.mipmap.mima);
                        }
                        video_img.setVisibility(View.VISIBLE);
                        Log.d("VideoIcon", "✅ 使用备选方案设置图标成功");
                    } catch (Exception e2) {
                        Log.e("VideoIcon", "❌ 备选方案也失败了: " + e2.getMessage());
                    }
                }
            } else {
                Log.e("VideoIcon", "❌ context不是SingleActivity实例");
                // 备选方案
                try {
                    if (video.isFree()) {
                        video_img.setImageResource(R.drawable.play_circle);
                    } else {
                        video_img.setImageResource(R.mipmap.mima);
                    }
                    video_img.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("VideoIcon", "❌ 备选方案失败: " + e.getMessage());
                }
            }

        }

        /**
         * 设置当前播放的视频
         */
        private void setVideoPlayingState(String videoId, String cateName) {
            // The previous id is cleared individually before the new one is set, even though
            // clearAllVideoPlayStates has already run in the click path.
            if (context instanceof SingleActivity) {
                SingleActivity activity = (SingleActivity) context;

                Log.d("VideoPlayState", "更新播放状态 - 新视频ID: " + videoId);

                // 1. 清除之前播放的状态
                String previousVideoId = activity.getCurrentPlayingVideoId();
                if (previousVideoId != null && !previousVideoId.isEmpty()) {
                    activity.clearVideoPlayState(previousVideoId);
                    Log.d("VideoPlayState", "清除之前播放状态: " + previousVideoId);
                }

                // 2. 设置新的播放状态
                activity.setCurrentPlayingVideo(videoId, cateName);
                Log.d("VideoPlayState", "设置新播放状态: " + videoId);

                // 3. 立即刷新所有图标
                refreshAllVideoIconsImmediately();
            } else {
                Log.e("VideoPlayState", "❌ context不是SingleActivity实例");
            }
        }

        private void clearAllVideoPlayStates() {
            if (context instanceof SingleActivity) {
                ((SingleActivity) context).clearAllVideoPlayStates();
                Log.d("VideoPlayState", "✅ 清除所有播放状态");
            } else {
                Log.e("VideoPlayState", "❌ 无法清除播放状态，context不是SingleActivity");
            }
        }

        /**
         * 立即刷新所有视频图标
         */
        private void refreshAllVideoIconsImmediately() {
            // A full rebind is needed because nested video rows are plain views, not adapter
            // items. The rebind rebuilds them, and setVideoIconByState then re-reads the new
            // current id.
            Log.d("VideoRefresh", "开始立即刷新所有视频图标");

            // 直接通知数据变化
            if (recyclerView != null) {
                // Posting defers the notify until after the current click has been handled, so the
                // adapter does not rebind while the touch event is still being dispatched.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                        Log.d("VideoRefresh", "✅ 适配器刷新完成");
                    }
                });
            } else {
                notifyDataSetChanged();
                Log.d("VideoRefresh", "✅ 适配器刷新完成（无recyclerView）");
            }

        }

        /**
         * 隐藏所有视频图标，包括播放效果
         */
        private void hideAllVideoIcons(LinearLayout container) {
            // Scans each direct child of the container. INVISIBLE keeps each icon's space, so rows
            // do not shift when icons are hidden.
            if (container == null) {
                Log.e("VideoIcon", "❌ container为null，无法隐藏图标");
                return;
            }

            int childCount = container.getChildCount();
            Log.d("VideoIcon", "开始隐藏所有图标，子视图数量: " + childCount);

            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                if (child != null) {
                    ImageView video_img = child.findViewById(R.id.video_img);
                    if (video_img != null) {
                        // 不管是什么状态，先隐藏
                        video_img.setVisibility(View.INVISIBLE);
                        Log.d("VideoIcon", "隐藏图标: 位置 " + i);
                    } else {
                        Log.w("VideoIcon", "未找到图标: 位置 " + i);
                    }
                }
            }
            Log.d("VideoIcon", "✅ 所有图标隐藏完成");
        }

        /**
         * 在UI线程通知监听器播放视频
         */
        private void handleVideoClick(VideoBean video, TeachClassBean parent) {
            // runOnUiThread runs the block at once when called on the main thread. For a
            // non-Activity context the listener is never called. Exceptions thrown by the listener
            // are caught and logged.
            Log.d("VideoClick", "处理视频点击: " + video.getCateName());

            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 通知监听器播放视频
                            if (mListener != null) {
                                mListener.OnListener(video.getDisanfangmd5(), video.getCateName());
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

        private void addChildNodes(TeachClassBean parent, LinearLayout container) {
            // Child expand state needs the activity map, so nothing is added for other contexts.
            if (!(context instanceof SingleActivity)) return;

            SingleActivity activity = (SingleActivity) context;

            // Together with manageChildContainer, this recurses: every expanded descendant is
            // inflated eagerly when its parent row is built.
            for (TeachClassBean child : parent.getChildren()) {
                View childView = LayoutInflater.from(context)
                        .inflate(R.layout.tree_child_node_layout, container, false);

                TextView childName = childView.findViewById(R.id.childName);
                childName.setText(child.getClassName());
                childName.setTextColor(Color.parseColor("#333333"));

                setChildIndentation(child, parent, childView);

                ImageView childExpandIcon = childView.findViewById(R.id.childExpandIcon);
                boolean hasChildren = hasChildren(child);
                childExpandIcon.setVisibility(hasChildren ? View.VISIBLE : View.GONE);

                Boolean isExpanded = activity.nodeExpandState.get(child.getUniqueKey());
                // Mirrors the top-row default. If expand-all is off, a null entry stays null and
                // the child is drawn collapsed.
                if (isExpanded == null && shouldExpandAllWithChildren) {
                    isExpanded = true;
                    activity.nodeExpandState.put(child.getUniqueKey(), true);
                }

                childExpandIcon.setBackgroundResource(Boolean.TRUE.equals(isExpanded) ?
                        R.drawable.chevron_down2 : R.drawable.chevron_down);

                LinearLayout nestedContainer = childView.findViewById(R.id.nestedContainer);
                manageChildContainer(child, nestedContainer, Boolean.TRUE.equals(isExpanded));

                // Toggling a nested node rebuilds only its own container and stores the state,
                // with no adapter notify. Clicks on nested nodes without children do nothing,
                // unlike top rows, which show a toast.
                childView.setOnClickListener(v -> {
                    if (hasChildren) {
                        boolean newState = !Boolean.TRUE.equals(
                                activity.nodeExpandState.get(child.getUniqueKey())
                        );
                        activity.nodeExpandState.put(child.getUniqueKey(), newState);

                        childExpandIcon.setBackgroundResource(newState ?
                                R.drawable.chevron_down2 : R.drawable.chevron_down);

                        manageChildContainer(child, nestedContainer, newState);
                    }
                });

                container.addView(childView);
            }
        }

        /**
         * 设置子节点缩进
         */
        private void setChildIndentation(TeachClassBean child, TeachClassBean parent, View childView) {
            View indentation = childView.findViewById(R.id.childIndentation);
            if (indentation == null) return;

            // 根据节点实际层级计算缩进
            int levelDiff = child.getLevel() - parent.getLevel();
            if (levelDiff < 0) levelDiff = 0;

            int effectiveDiff = Math.min(levelDiff, MAX_INDENT_LEVEL);
            int indentDp = INDENT_BASE_DP + (effectiveDiff * INDENT_PER_LEVEL_DP);
            int indentPx = dpToPx(indentDp);

            ViewGroup.LayoutParams params = indentation.getLayoutParams();
            if (params != null) {
                params.width = indentPx;
                indentation.setLayoutParams(params);
                indentation.requestLayout();
            }

            Log.d("ChildIndentation", "子节点: " + child.getClassName() +
                    ", 相对层级: " + levelDiff +
                    ", 缩进宽度: " + indentPx + "px");
        }

        /**
         * The nested counterpart of manageChildrenContainer: clear, then videos before children
         * when expanded, otherwise hide.
         */
        private void manageChildContainer(TeachClassBean child, LinearLayout container, boolean shouldExpand) {
            container.removeAllViews();

            if (shouldExpand) {
                container.setVisibility(View.VISIBLE);

                if (child.getVideoList() != null && !child.getVideoList().isEmpty()) {
                    addVideoItems(child, container);
                }

                if (child.getChildren() != null && !child.getChildren().isEmpty()) {
                    addChildNodes(child, container);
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
     * Raised only when the last adapter row is toggled.
     */
    public interface OnScrollToBottomListener {
        void onScrollToBottomRequested();
    }

    /**
     * Called with the clicked free video's getDisanfangmd5 value and its display name.
     */
    public interface onListener {
        void OnListener(String Dismd5, String name);
    }

    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        if (context != null && context.getResources() != null) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
        return dp;
    }
}
