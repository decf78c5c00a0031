/*
 * Renders a course outline in a RecyclerView and lets the learner expand chapters, choose among
 * alternative teachers, and open, play or download lessons. Each row is a root section that
 * collectRootGroupSections builds from visibleNodes. bindRootGroup adds teacher tabs to grouped
 * rows, then bind draws the chosen node. manageChildrenContainer, addVideoItems and addChildNodes
 * rebuild the nested child and lesson views by hand on every bind. Expansion and teacher choices
 * are kept in three maps keyed by getUniqueKey, so they survive rebinds; taps update those maps
 * and then call refreshAdapter on NewCourseActivity or notifyDataSetChanged. Tapping a teacher tab
 * that is not yet selected opens confirm dialogs that pass the choice to NewCourseActivity, while
 * PlayListener and DownloadListener start the player or the download queue.
 */
package com.calvera.medical.newplayer;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.calvera.medical.NewCourse.NewCourseActivity;
import com.calvera.medical.NewCourse.ProgressBarView;
import com.calvera.medical.NewCourse.TeachClassBean;
import com.calvera.medical.NewCourse.VideoBean;
import com.calvera.medical.R;
import com.calvera.medical.fourth.TestActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.ToastConfigUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.torlevo.android.player.common.modules.download.list.PLVMPDownloadListViewModel;
import net.torlevo.android.player.common.modules.download.list.viewstate.PLVMPDownloadListViewState;
import net.torlevo.android.player.sdk.addon.download.PLVMediaDownloaderManager;

/**
 * Holders reach adapter state directly as inner classes. Between binds, only the three state maps
 * and each holder's lastProgress carry over.
 */
public class NewPlayerTreeAdapter extends RecyclerView.Adapter<NewPlayerTreeAdapter.TreeNodeViewHolder> {
    private static final String[] PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    boolean isPermissionGranted = false;
    boolean isExpanded;

    /**
     * Held by reference, and only a null argument is replaced by a new list. Later edits to the
     * caller's list therefore show up at the next getItemCount or bind.
     */
    private final List<TeachClassBean> visibleNodes;
    private final Context context;
    /**
     * Maps a node's getUniqueKey to its expanded flag. Every read uses Boolean.TRUE.equals, so a
     * missing key counts as collapsed. Root rows, child rows, tab callbacks and the grouped-row
     * collapse all write here.
     */
    public Map<String, Boolean> nodeExpandState = new HashMap<>();
    /**
     * Last row position stored by PlayListener.onClick just before a lesson is opened.
     */
    int changepostion = 0;
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    private OnScrollToBottomListener onScrollToBottomListener;
    /**
     * Maps a parent node's unique key to the unique key of the child teacher tab chosen under it.
     * There is one entry per parent, shared by all of that parent's group sections.
     */
    private final Map<String, String> selectedChildState = new HashMap<>();
    /**
     * Maps a RootGroupSection key to the unique key of the chosen teacher node in that top-level
     * group. bindRootGroup and RootTabAdapter read it to pick the node to draw and the tab to
     * highlight.
     */
    private final Map<String, String> selectedRootState = new HashMap<>();

    /**
     * One adapter row. It holds either several top-level nodes sharing a grouped value (grouped
     * true) or a single ungrouped node under a synthetic key.
     */
    private static class RootGroupSection {
        final String key;
        final boolean grouped;
        final List<TeachClassBean> nodes = new ArrayList<>();

        RootGroupSection(String key, boolean grouped) {
            this.key = key;
            this.grouped = grouped;
        }
    }

    /**
     * context must be a NewCourseActivity for expansion, child content and teacher saves to work;
     * several of those paths check instanceof and skip their work otherwise.
     */
    public NewPlayerTreeAdapter(List<TeachClassBean> initialNodes, Context context, RecyclerView recyclerView) {
        this.visibleNodes = initialNodes != null ? initialNodes : new ArrayList<>();
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Drops the cached tab choices, so the next bind re-derives them from each node's isSelect and
     * isGroupSelect flags. Expansion state in nodeExpandState is kept.
     */
    public void resetTeacherSelectionState() {
        selectedRootState.clear();
        selectedChildState.clear();
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    /**
     * Every row uses tree_node_layout. Grouped and plain rows differ only in which header views
     * bindRootGroup shows.
     */
    @NonNull
    @Override
    public TreeNodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tree_node_layout, parent, false);
        return new TreeNodeViewHolder(view);
    }

    /**
     * The section list is rebuilt from visibleNodes on every bind, so position is matched against
     * the current grouping rather than a cached one.
     */
    @Override
    public void onBindViewHolder(@NonNull TreeNodeViewHolder holder, int position) {
        RootGroupSection group = collectRootGroupSections().get(position);
        if (group == null || group.nodes.isEmpty()) return;
        holder.bindRootGroup(group);
    }

    /**
     * Counts sections, not nodes. For example, three top-level nodes where two share a grouped
     * value give two rows.
     */
    @Override
    public int getItemCount() {
        return collectRootGroupSections().size();
    }

    /**
     * Routes a tab tap by the node's two flags. Neither flag set opens the first-time select
     * dialog, and isGroupSelect without isSelect (the case drawn with a lock) opens the switch
     * dialog. A node with isSelect runs onSelected at once. onSelected makes the tab the one shown
     * locally; the dialogs run it only on cancel.
     */
    private void handleTeacherTabClick(TeachClassBean node, List<TeachClassBean> siblings, Runnable onSelected) {
        if (!node.isSelect() && !node.isGroupSelect()) {
            showTeacherSelectDialog(node, onSelected);
        } else if (!node.isSelect() && node.isGroupSelect()) {
            showTeacherSwitchDialog(node, siblings, onSelected);
        } else {
            onSelected.run();
        }
    }

    /**
     * Asks the learner to confirm the teacher for this chapter. Cancel still runs onSelected, so
     * the tab is shown without saving. Confirm disables its button against a second tap, passes
     * the teacher to NewCourseActivity.saveTeacherSelect, and does not run onSelected itself.
     */
    private void showTeacherSelectDialog(TeachClassBean teacher, Runnable onSelected) {
        Dialog dialog = createTeacherDialog();
        LinearLayout content = createDialogContent();

        content.addView(createDialogTitle("请确认本章节授课的讲师"));
        content.addView(createDialogMessage("温馨提示：以下3位讲师您可试听后选择其中一位，后续听课播放视频则是您选择的讲师"));
        content.addView(createTeacherCard(teacher, true));

        LinearLayout actions = createActionRow();
        Button cancel = createDialogButton("取消", false);
        Button confirm = createDialogButton("确定", true);
        actions.addView(cancel);
        actions.addView(confirm);
        content.addView(actions);

        dialog.setContentView(content);
        configureDialogWindow(dialog);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (onSelected != null) onSelected.run();
        });
        confirm.setOnClickListener(v -> {
            v.setEnabled(false);
            dialog.dismiss();
            if (context instanceof NewCourseActivity) {
                ((NewCourseActivity) context).saveTeacherSelect(teacher);
            }
        });
        dialog.show();
        // The window layout is applied again after show(), so width, centering and the transparent
        // background are set on the live window too.
        configureDialogWindow(dialog);
    }

    /**
     * Shown for a teacher the learner may unlock or switch to. A non-blank getChangeDesc is
     * trimmed and appended on its own line below the fixed notice.
     */
    private void showTeacherSwitchDialog(TeachClassBean teacher, List<TeachClassBean> siblings, Runnable onSelected) {
        Dialog dialog = createTeacherDialog();
        LinearLayout content = createDialogContent();
        content.addView(createDialogTitle("授课讲师解锁或切换"));
        String changeDesc = teacher.getChangeDesc();
        StringBuilder messageBuilder = new StringBuilder("温馨提示：此讲师课程需切换后观看\n切换——免费，原先选择的课程不能看");
        if (changeDesc != null && !changeDesc.trim().isEmpty()) {
            messageBuilder.append("\n").append(changeDesc.trim());
        }
        content.addView(createDialogMessage(messageBuilder.toString()));
        content.addView(createTeacherCard(teacher, false));

        LinearLayout actions = createActionRow();
        Button cancel = createDialogButton("取消", false);
        Button switchBtn = createDialogButton("切换", true);
        actions.addView(cancel);
        actions.addView(switchBtn);
        content.addView(actions);

        dialog.setContentView(content);
        configureDialogWindow(dialog);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (onSelected != null) onSelected.run();
        });
        switchBtn.setOnClickListener(v -> {
            // When switching is not allowed, the dialog stays open and the change description is
            // shown as a toast instead.
            if (!teacher.isCanChange()) {
                ToastConfigUtils.showToast(context, teacher.getChangeDesc());
                return;
            }
            dialog.dismiss();
            // The teacher being replaced is the sibling with the same grouped value whose isSelect
            // and isGroupSelect are both set. Without one there is no id to send, so the flow
            // stops with a toast.
            TeachClassBean currentTeacher = findSelectedChapter(siblings, teacher.getGrouped());
            if (currentTeacher == null) {
                ToastConfigUtils.showToast(context, "未找到当前授课讲师，请刷新后重试");
                return;
            }
            showTeacherChangeConfirmDialog(currentTeacher, teacher);
        });
        dialog.show();
        configureDialogWindow(dialog);
    }

    /**
     * Linear scan that returns the first match. A null grouped matches only nodes whose grouped is
     * also null, so equals is never called on null.
     */
    private TeachClassBean findSelectedChapter(List<TeachClassBean> nodes, String grouped) {
        if (nodes == null) return null;
        for (TeachClassBean node : nodes) {
            boolean sameGroup = grouped == null ? node.getGrouped() == null : grouped.equals(node.getGrouped());
            if (sameGroup && node.isSelect() && node.isGroupSelect()) return node;
        }
        return null;
    }

    /**
     * Final step of a switch: shows the current teacher card, an arrow label and the target card.
     * On confirm it sends the target plus current.getId() to NewCourseActivity.editTeacherSelect.
     * Cancel here only closes the dialog and runs no callback.
     */
    private void showTeacherChangeConfirmDialog(TeachClassBean current, TeachClassBean target) {
        Dialog dialog = createTeacherDialog();
        LinearLayout content = createDialogContent();

        content.addView(createDialogTitle("讲师切换"));
        content.addView(createTeacherCard(current, false));

        TextView arrowText = new TextView(context);
        arrowText.setText("切换");
        // setCompoundDrawables uses the bounds already on the drawable, so the icon is sized to
        // 28dp square before being attached.
        Drawable downIcon = context.getResources().getDrawable(R.mipmap.down_teacher);
        downIcon.setBounds(0, 0, dpValue(28), dpValue(28));
        arrowText.setCompoundDrawables(downIcon, null, null, null);
        arrowText.setCompoundDrawablePadding(dpValue(5));
        arrowText.setTextColor(Color.parseColor("#FF334D"));
        arrowText.setTextSize(18);
        arrowText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpValue(36)
        );
        // The negative top margin pulls the arrow into the 24dp bottom margin that every teacher
        // card carries, leaving an 8dp gap (24 − 16) between card and arrow.
        arrowParams.topMargin = -dpValue(16);
        arrowParams.bottomMargin = dpValue(8);
        arrowText.setLayoutParams(arrowParams);
        content.addView(arrowText);

        content.addView(createTeacherCard(target, true));

        LinearLayout actions = createActionRow();
        Button cancel = createDialogButton("取消", false);
        Button confirm = createDialogButton("确定", true);
        actions.addView(cancel);
        actions.addView(confirm);
        content.addView(actions);

        dialog.setContentView(content);
        configureDialogWindow(dialog);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            v.setEnabled(false);
            dialog.dismiss();
            if (context instanceof NewCourseActivity) {
                ((NewCourseActivity) context).editTeacherSelect(target, current.getId());
            }
        });
        dialog.show();
        configureDialogWindow(dialog);
    }

    /**
     * setCancelable(false) blocks the back key and outside taps, so the buttons are the only way
     * to close these dialogs.
     */
    private Dialog createTeacherDialog() {
        Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Vertical white panel with 4dp rounded corners. The corners are visible because
     * configureDialogWindow makes the window background transparent.
     */
    private LinearLayout createDialogContent() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(dpValue(24), dpValue(24), dpValue(24), dpValue(20));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dpValue(4));
        content.setBackground(background);
        return content;
    }

    /**
     * Bold, centered 18sp title spanning the full dialog width.
     */
    private TextView createDialogTitle(String text) {
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextColor(Color.parseColor("#222222"));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        title.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return title;
    }

    /**
     * Left-aligned grey body text with 12dp above and 22dp below. A newline in the text starts a
     * new line, as the switch dialog uses.
     */
    private TextView createDialogMessage(String text) {
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.parseColor("#777777"));
        message.setTextSize(14);
        message.setGravity(Gravity.START);
        message.setLineSpacing(dpValue(2), 1.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = dpValue(12);
        params.bottomMargin = dpValue(22);
        message.setLayoutParams(params);
        return message;
    }

    /**
     * Builds a 240x84dp wrapper holding a centered 216x80dp card, which leaves 12dp on either
     * side. A selected card gets a 2dp red border and a 24dp check badge 1dp from the wrapper's
     * start, so the badge overlaps the card's left edge by 13dp. Other cards get a 1dp grey
     * border.
     */
    private android.view.View createTeacherCard(TeachClassBean teacher, boolean selectedCard) {
        FrameLayout wrapper = new FrameLayout(context);
        LinearLayout card = new LinearLayout(context);
        card.setGravity(Gravity.CENTER);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setPadding(dpValue(18), dpValue(8), dpValue(18), dpValue(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dpValue(8));
        background.setStroke(dpValue(selectedCard ? 2 : 1), Color.parseColor(selectedCard ? "#FF334D" : "#D6D6D6"));
        card.setBackground(background);

        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(avatar, new LinearLayout.LayoutParams(dpValue(52), dpValue(52)));
        // The teacher placeholder shows while the avatar loads and when loading fails.
        Glide.with(context)
                .load(teacher.getGroupAvatar())
                .placeholder(R.drawable.image_teacher)
                .error(R.drawable.image_teacher)
                .circleCrop()
                .into(avatar);

        TextView name = new TextView(context);
        name.setText(teacher.getClassName() == null ? "" : teacher.getClassName());
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(16);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        nameParams.setMarginStart(dpValue(10));
        card.addView(name, nameParams);

        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                dpValue(216),
                dpValue(80),
                Gravity.CENTER
        );
        wrapper.addView(card, cardParams);

        if (selectedCard) {
            TextView check = new TextView(context);
            check.setText("✓");
            check.setTextColor(Color.WHITE);
            check.setTextSize(16);
            check.setGravity(Gravity.CENTER);
            GradientDrawable checkBg = new GradientDrawable();
            checkBg.setShape(GradientDrawable.OVAL);
            checkBg.setColor(Color.parseColor("#FF334D"));
            check.setBackground(checkBg);
            FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(dpValue(24), dpValue(24));
            checkParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            checkParams.leftMargin = dpValue(1);
            wrapper.addView(check, checkParams);
        }

        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(
                dpValue(240),
                dpValue(84)
        );
        wrapperParams.bottomMargin = dpValue(24);
        wrapper.setLayoutParams(wrapperParams);
        return wrapper;
    }

    /**
     * Full-width, 48dp-tall centered row that holds the dialog's two buttons side by side.
     */
    private LinearLayout createActionRow() {
        LinearLayout actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpValue(48)
        ));
        return actions;
    }

    /**
     * Fixed 84x44dp button with 7dp side margins. Primary buttons are red with white text, others
     * light grey with dark text. setAllCaps(false) keeps the label as written.
     */
    private Button createDialogButton(String text, boolean primary) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(primary ? Color.WHITE : Color.parseColor("#333333"));
        button.setAllCaps(false);
        button.setPadding(0, 0, 0, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(primary ? "#FF334D" : "#F1F1F1"));
        background.setCornerRadius(dpValue(4));
        button.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dpValue(84),
                dpValue(44)
        );
        params.setMarginStart(dpValue(7));
        params.setMarginEnd(dpValue(7));
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Width is the smaller of 380dp and the screen width minus 24dp. At density 3 on a 1080px-wide
     * screen that is min(1140, 1008) = 1008px. A dialog with no window is left alone.
     */
    private void configureDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Math.min(dpValue(380), context.getResources().getDisplayMetrics().widthPixels - dpValue(24));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel, whereas the holder's dp truncates. At
     * density 2.75, 5dp gives 13.75 + 0.5 → 14px here but 13px from dp.
     */
    private int dpValue(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * LinkedHashMap keeps rows in the order each key first appears in visibleNodes. For example, A
     * (grouped "x"), B (grouped null) and C (grouped "x") give two sections: "x" with [A, C], then
     * "__root__" plus B's unique key with [B].
     */
    private List<RootGroupSection> collectRootGroupSections() {
        Map<String, RootGroupSection> groupMap = new LinkedHashMap<>();
        for (TeachClassBean node : visibleNodes) {
            String grouped = node.getGrouped();
            // A blank or whitespace-only grouped counts as ungrouped. The key still uses the
            // untrimmed value, so "x" and " x" form separate groups.
            boolean grouped2 = grouped != null && !grouped.trim().isEmpty();
            String key = grouped2 ? grouped : "__root__" + node.getUniqueKey();
            RootGroupSection section = groupMap.get(key);
            if (section == null) {
                section = new RootGroupSection(key, grouped2);
                groupMap.put(key, section);
            }
            section.nodes.add(node);
        }
        return new ArrayList<>(groupMap.values());
    }

    /**
     * One holder renders a whole root section. Its child, lesson and tab views are rebuilt on
     * every bind rather than recycled.
     */
    class TreeNodeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Last rate this holder drew. It starts at -1, so the first bind always animates.
         */
        private int lastProgress = -1;

        ImageView expandIcon;
        TextView nodeName;
        LinearLayout childrenContainer;
        View indentationView;
        LinearLayout mark_tree;
        LinearLayout mark_tree_linear;
        RecyclerView groupRecycler;
        ProgressBarView progressBarView;
        TextView text_progress;
        View redDot;
        RelativeLayout round_recycler;
        LinearLayout rootGroupContainer;
        TextView rootGroupName;
        RecyclerView rootGroupRecycler;
        LinearLayout parentHeaderRow;
        View parentGroupDivider;
        LinearLayout parentContainer;
        /**
         * Expand-icon size captured at inflation. bind restores it for nodes with content after an
         * earlier lock-icon bind shrank the same holder's icon to 60px.
         */
        private final int expandIconWidth;
        private final int expandIconHeight;

        public TreeNodeViewHolder(@NonNull View itemView) {
            super(itemView);
            expandIcon = itemView.findViewById(R.id.expandIcon);
            expandIconWidth = expandIcon.getLayoutParams().width;
            expandIconHeight = expandIcon.getLayoutParams().height;
            nodeName = itemView.findViewById(R.id.nodeName);
            childrenContainer = itemView.findViewById(R.id.childrenContainer);
            indentationView = itemView.findViewById(R.id.indentationView);
            mark_tree = itemView.findViewById(R.id.mark_tree);
            mark_tree_linear = itemView.findViewById(R.id.mark_tree_linear);
            groupRecycler = itemView.findViewById(R.id.group_recycler);
            progressBarView = itemView.findViewById(R.id.progressBar);
            text_progress = itemView.findViewById(R.id.text_progress);
            redDot = itemView.findViewById(R.id.redDot);
            round_recycler = itemView.findViewById(R.id.round_recycler);
            rootGroupContainer = itemView.findViewById(R.id.root_group_container);
            rootGroupName = itemView.findViewById(R.id.root_group_name);
            rootGroupRecycler = itemView.findViewById(R.id.root_group_recycler);
            parentHeaderRow = itemView.findViewById(R.id.parent_header_row);
            parentContainer = itemView.findViewById(R.id.parentContainer);
            parentGroupDivider = itemView.findViewById(R.id.parent_group_divider);
        }

        /**
         * Draws the selected teacher node if there is one, otherwise the section's first node.
         * Grouped rows show the teacher-tab header and hide the plain header. Ungrouped rows do
         * the reverse and get 8dp top padding and divider margin.
         */
        private void bindRootGroup(RootGroupSection group) {
            if (group == null || group.nodes == null || group.nodes.isEmpty()) return;
            TeachClassBean selectedNode = findSelectedRootNode(group);
            TeachClassBean displayNode = selectedNode == null ? group.nodes.get(0) : selectedNode;
            boolean grouped = group.grouped && !group.nodes.isEmpty();
            rootGroupContainer.setVisibility(grouped ? View.VISIBLE : View.GONE);
            parentHeaderRow.setVisibility(grouped ? View.GONE : View.VISIBLE);
            parentContainer.setPadding(dp(8), grouped ? 0 : dp(8), dp(8), dp(8));
            ViewGroup.MarginLayoutParams dividerParams = (ViewGroup.MarginLayoutParams) parentGroupDivider.getLayoutParams();
            dividerParams.topMargin = grouped ? 0 : dp(8);
            parentGroupDivider.setLayoutParams(dividerParams);
            if (grouped) {
                // The header name stays blank until a teacher is chosen, even though the first
                // node's content is drawn.
                rootGroupName.setText(selectedNode != null && selectedNode.getClassName() != null ? selectedNode.getClassName() : "");
                rootGroupRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rootGroupRecycler.setNestedScrollingEnabled(false);
                // A new RootTabAdapter is created per bind, so tab colors reflect
                // selectedRootState at this moment.
                rootGroupRecycler.setAdapter(new RootTabAdapter(group));
            } else {
                rootGroupRecycler.setAdapter(null);
            }
            // bind must run before appendOtherRootContents. bind clears childrenContainer through
            // manageChildrenContainer, which would wipe views appended earlier.
            bind(displayNode);
            // Only NewCourseActivity contexts get the combined view. A grouped row with one node,
            // or with no expanded member, shows just the drawn node.
            if (grouped && group.nodes.size() > 1 && isRootGroupExpanded(group) && context instanceof NewCourseActivity) {
                childrenContainer.setVisibility(View.VISIBLE);
                // Appends every other member's content after the drawn node's own. The listener
                // set next replaces the single-node toggle that bind installed.
                appendOtherRootContents(group, displayNode);
                // While the group is expanded, a tap on the row collapses every teacher in it.
                itemView.setOnClickListener(v -> {
                    for (TeachClassBean node : group.nodes) nodeExpandState.put(node.getUniqueKey(), false);
                    ((NewCourseActivity) context).refreshAdapter();
                });
            }
        }

        /**
         * True when any member is expanded, for example after a tab callback marks that tab's node
         * as expanded.
         */
        private boolean isRootGroupExpanded(RootGroupSection group) {
            for (TeachClassBean node : group.nodes) {
                if (Boolean.TRUE.equals(nodeExpandState.get(node.getUniqueKey()))) return true;
            }
            return false;
        }

        /**
         * Skips the drawn node by unique key. For each other member it adds a bold 15sp title,
         * then that member's lessons and child rows in list order.
         */
        private void appendOtherRootContents(RootGroupSection group, TeachClassBean selectedNode) {
            for (TeachClassBean node : group.nodes) {
                if (node.getUniqueKey().equals(selectedNode.getUniqueKey())) continue;
                TextView title = new TextView(context);
                title.setText(node.getClassName() == null ? "" : node.getClassName());
                title.setTextColor(Color.parseColor("#333333"));
                title.setTextSize(15);
                title.setTypeface(null, android.graphics.Typeface.BOLD);
                title.setPadding(dp(16), dp(12), dp(16), dp(6));
                childrenContainer.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (node.getVideoList() != null && !node.getVideoList().isEmpty()) {
                    addVideoItems(node, childrenContainer);
                }
                if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                    addChildNodes(node, childrenContainer, (NewCourseActivity) context);
                }
            }
        }

        /**
         * A stored key wins if it still matches a member. Otherwise the first member with both
         * isSelect and isGroupSelect is picked and stored, replacing a stale key. Null means no
         * member is marked; the caller then draws the first node without storing it.
         */
        private TeachClassBean findSelectedRootNode(RootGroupSection group) {
            String storedKey = selectedRootState.get(group.key);
            if (storedKey != null) {
                for (TeachClassBean item : group.nodes) {
                    if (storedKey.equals(item.getUniqueKey())) return item;
                }
            }
            for (TeachClassBean item : group.nodes) {
                if (item.isSelect() && item.isGroupSelect()) {
                    selectedRootState.put(group.key, item.getUniqueKey());
                    return item;
                }
            }
            return null;
        }

        /**
         * Draws one node in the row header, then its expanded content, and installs the expand
         * toggle. Level 0 and 1 names are dark; deeper levels are light grey.
         */
        public void bind(TeachClassBean node) {
            if (node == null) return;

            nodeName.setText(node.getClassName());
            if (node.getLevel() == 0) {
                nodeName.setTextColor(Color.parseColor("#333333"));
            } else if (node.getLevel() == 1) {
                nodeName.setTextColor(Color.parseColor("#333333"));
            } else {
                nodeName.setTextColor(Color.parseColor("#CCCCCC"));
            }
            int progress = node.getRate();
            text_progress.setText("已学" + progress + "%");
            // Animates over 1000ms only when the rate differs from what this holder last drew. A
            // rebind with the same rate, as after notifyDataSetChanged, sets the value instantly.
            if (progress != lastProgress) {
                progressBarView.setProgress(progress, 1000);
                lastProgress = progress;
            } else {
                progressBarView.setProgress(progress, 0);
            }
            ViewGroup.LayoutParams params = indentationView.getLayoutParams();
            // The indent is in raw pixels, not dp: level 2 gives 64px at any density.
            params.width = node.getLevel() * 32;
            indentationView.setLayoutParams(params);

            // A node counts as openable when it has child nodes or lessons; either one is enough.
            boolean hasChildren = (node.getChildren() != null && !node.getChildren().isEmpty()) || (node.getVideoList() != null && !node.getVideoList().isEmpty());
            if (hasChildren) {
                expandIcon.setVisibility(View.VISIBLE);
                expandIcon.setBackgroundResource(R.drawable.chevron_down);
                ViewGroup.LayoutParams iconParams = expandIcon.getLayoutParams();
                iconParams.width = expandIconWidth;
                iconParams.height = expandIconHeight;
                expandIcon.setLayoutParams(iconParams);
                // Shared adapter field, overwritten on each bind with the expansion state of the
                // node just drawn.
                isExpanded = false;
                if (context instanceof NewCourseActivity) {
                    NewCourseActivity newCourseActivity = (NewCourseActivity) context;
                    isExpanded = Boolean.TRUE.equals(nodeExpandState.get(node.getUniqueKey()));

                    expandIcon.setBackgroundResource(isExpanded ? R.drawable.chevron_down2 : R.drawable.chevron_down);
                }
            } else {
                // Nodes with neither children nor lessons show a 60px lock icon, and the name gets
                // a suffix. The other branch restores the icon size when the holder is reused.
                expandIcon.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = expandIcon.getLayoutParams();
                layoutParams.width = 60;
                layoutParams.height = 60;
                nodeName.setText(node.getClassName()+"(课程正在制作中)");
                expandIcon.setLayoutParams(layoutParams);
                expandIcon.setBackgroundResource(R.drawable.tree_lock);
            }

            round_recycler.setVisibility(hasChildren ? View.VISIBLE : View.GONE);

            boolean isCurrentNodeExpanded = Boolean.TRUE.equals(nodeExpandState.get(node.getUniqueKey()));
            // A non-zero paper id means the node has a test, reached through mark_tree.
            boolean hasMark = node.getPaperid() != 0;
            List<GroupSection> groups = collectGroupSections(node.getChildren());
            boolean hasGroups = !groups.isEmpty();
            boolean hasGroupedData = node.getGrouped() != null && !node.getGrouped().trim().isEmpty();

            // The strip holding the test link and group tabs shows in two cases. One is an
            // expanded node with a test or grouped children. The other is a node that is itself
            // grouped and has grouped children, even when collapsed: a collapsed node with grouped
            // "g" and two children in group "h" still shows its tabs.
            mark_tree_linear.setVisibility(((isCurrentNodeExpanded && (hasMark || hasGroups))
                    || (hasGroupedData && hasGroups))
                    ? View.VISIBLE : View.GONE);
            mark_tree.setVisibility(isCurrentNodeExpanded && hasMark ? View.VISIBLE : View.GONE);

            // The same rule decides whether the group tabs show. withParentLine indents them 16dp
            // only when a test link sits beside them.
            bindGroupRecycler(groupRecycler, node, groups, isCurrentNodeExpanded || (hasGroupedData && hasGroups), hasMark);

            // Opens TestActivity with sort 2 and the paper id as a string. The link is hidden
            // whenever the node is collapsed or has no test.
            mark_tree.setOnClickListener(v -> {
                Intent intent = new Intent(context, TestActivity.class);
                intent.putExtra("sort", 2);
                intent.putExtra("id", node.getPaperid() + "");
                context.startActivity(intent);
            });
            manageChildrenContainer(node, childrenContainer);

            if (node.getNewestnum() > 0) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
            final boolean finalHasChildren = hasChildren;
            // The toggle flips this node's expansion and asks the activity to redraw. Taps on
            // nodes without content do nothing.
            itemView.setOnClickListener(v -> {
                int i = getAdapterPosition();
                if (finalHasChildren && context instanceof NewCourseActivity) {
                    NewCourseActivity newCourseActivity = (NewCourseActivity) context;
                    boolean newState = !Boolean.TRUE.equals(nodeExpandState.get(node.getUniqueKey()));
                    nodeExpandState.put(node.getUniqueKey(), newState);
                    // getItemCount here is the adapter's section count. The scroll listener
                    // therefore fires only when the last row is toggled, and before the redraw.
                    if (i == getItemCount() - 1) {
                        if (onScrollToBottomListener != null) {
                            onScrollToBottomListener.onScrollToBottomRequested();
                        }
                    }
                    newCourseActivity.refreshAdapter();
                }
            });
        }

        /**
         * Posts the scroll so it runs after the pending layout pass. It is skipped while the list
         * has no layout manager.
         */
        private void scrollToBottom() {
            if (recyclerView != null) {
                recyclerView.post(() -> {
                    if (recyclerView.getLayoutManager() != null) {
                        recyclerView.smoothScrollToPosition(getItemCount() - 1);
                    }
                });
            }
        }

        /**
         * Always empties and hides the container first, so a recycled holder never keeps another
         * node's rows. When the node is expanded, lessons are added, then child rows. Child rows
         * are added only if no child carries a non-blank grouped value, because grouped children
         * are drawn by the group recycler instead.
         */
        private void manageChildrenContainer(TeachClassBean node, LinearLayout container) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            if (!(context instanceof NewCourseActivity)) return;

            NewCourseActivity newCourseActivity = (NewCourseActivity) context;

            if (Boolean.TRUE.equals(nodeExpandState.get(node.getUniqueKey()))) {
                if (node.getVideoList() != null && !node.getVideoList().isEmpty()) {
                    container.setVisibility(View.VISIBLE);
                    addVideoItems(node, container);
                }
                if (collectGroupSections(node.getChildren()).isEmpty() && node.getChildren() != null && !node.getChildren().isEmpty()) {
                    container.setVisibility(View.VISIBLE);
                    addChildNodes(node, container, newCourseActivity);
                }
            }
        }

        /**
         * Hiding the list also detaches its adapter. The 16dp start margin is applied only when
         * the list sits in a LinearLayout.
         */
        private void bindGroupRecycler(RecyclerView recyclerView, TeachClassBean node, List<GroupSection> groups, boolean shouldShow, boolean withParentLine) {
            if (!shouldShow || groups.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                recyclerView.setAdapter(null);
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                linearParams.setMarginStart(withParentLine ? dp(16) : 0);
                recyclerView.setLayoutParams(linearParams);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setNestedScrollingEnabled(false);
            // A new adapter is created per bind, so the selection maps are read afresh.
            recyclerView.setAdapter(new GroupSectionAdapter(node, groups));
        }

        /**
         * Buckets children by grouped in first-seen order and skips blank values. Each section's
         * fallback title is the class name of its first child. For example, children a (g1), b
         * (none), c (g1), d (g2) give [g1: a, c] and [g2: d]; b belongs to no section.
         */
        private List<GroupSection> collectGroupSections(List<TeachClassBean> children) {
            Map<String, GroupSection> groupMap = new LinkedHashMap<>();
            if (children != null) {
                for (TeachClassBean child : children) {
                    String grouped = child.getGrouped();
                    if (grouped == null || grouped.trim().isEmpty()) continue;
                    GroupSection section = groupMap.get(grouped);
                    if (section == null) {
                        section = new GroupSection(grouped, child.getClassName());
                        groupMap.put(grouped, section);
                    }
                    section.nodes.add(child);
                }
            }
            return new ArrayList<>(groupMap.values());
        }

        /**
         * One row per group section of parent: a label, a horizontal strip of teacher tabs, and
         * below them the content of the chosen tab.
         */
        private class GroupSectionAdapter extends RecyclerView.Adapter<GroupSectionAdapter.SectionHolder> {
            private final TeachClassBean parent;
            private final List<GroupSection> sections;

            GroupSectionAdapter(TeachClassBean parent, List<GroupSection> sections) {
                this.parent = parent;
                this.sections = sections;
            }

            @NonNull
            @Override
            public SectionHolder onCreateViewHolder(@NonNull ViewGroup parentView, int viewType) {
                // Views are built in code. The header is 48dp tall, with a 72x40dp label and a tab
                // list that takes the remaining width through weight 1.
                LinearLayout root = new LinearLayout(context);
                root.setOrientation(LinearLayout.VERTICAL);

                LinearLayout header = new LinearLayout(context);
                header.setOrientation(LinearLayout.HORIZONTAL);
                header.setGravity(Gravity.CENTER_VERTICAL);
                header.setPadding(dp(8), dp(4), dp(4), dp(4));

                TextView sectionName = new TextView(context);
                sectionName.setTextSize(14);
                sectionName.setTextColor(Color.parseColor("#333333"));
                sectionName.setSingleLine(true);
                header.addView(sectionName, new LinearLayout.LayoutParams(dp(72), dp(40)));
                sectionName.setGravity(Gravity.CENTER_VERTICAL);

                RecyclerView nodeRecycler = new RecyclerView(context);
                nodeRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
                nodeRecycler.setNestedScrollingEnabled(false);
                header.addView(nodeRecycler, new LinearLayout.LayoutParams(0, dp(48), 1));

                LinearLayout sectionContent = new LinearLayout(context);
                sectionContent.setOrientation(LinearLayout.VERTICAL);
                // Hidden until onBindViewHolder finds a selected node.
                sectionContent.setVisibility(View.GONE);
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                contentParams.setMarginStart(dp(16));

                root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

                root.addView(sectionContent, contentParams);
                root.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                return new SectionHolder(root, sectionName, nodeRecycler, sectionContent);
            }

            @Override
            public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
                // The label shows the chosen tab's name, falling back to the section name taken
                // from its first child. Content is rebuilt on each bind: the chosen node's
                // lessons, then its children.
                GroupSection section = sections.get(position);
                TeachClassBean selectedNode = findSelectedSectionNode(parent, section.nodes);
                String sectionTitle = selectedNode != null ? selectedNode.getClassName() : section.name;
                holder.sectionName.setText(sectionTitle == null ? "" : sectionTitle);
                holder.nodeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder.nodeRecycler.setAdapter(new NodeTabAdapter(parent, section.nodes));
                holder.sectionContent.removeAllViews();
                holder.sectionContent.setVisibility(selectedNode == null ? View.GONE : View.VISIBLE);
                if (selectedNode != null && context instanceof NewCourseActivity) {
                    if (selectedNode.getVideoList() != null && !selectedNode.getVideoList().isEmpty()) {
                        addVideoItems(selectedNode, holder.sectionContent);
                    }
                    if (selectedNode.getChildren() != null && !selectedNode.getChildren().isEmpty()) {
                        addChildNodes(selectedNode, holder.sectionContent, (NewCourseActivity) context);
                    }
                }
            }

            /**
             * The stored key is kept per parent, not per section. With sections g1 {a, b} and g2
             * {c, d} and stored key a, g1 resolves to a, while g2 ignores it and takes its first
             * flagged node.
             */
            private TeachClassBean findSelectedSectionNode(TeachClassBean parentNode, List<TeachClassBean> nodes) {
                String selectedKey = selectedChildState.get(parentNode.getUniqueKey());
                if (selectedKey != null) {
                    for (TeachClassBean node : nodes) {
                        if (selectedKey.equals(node.getUniqueKey())) return node;
                    }
                }
                for (TeachClassBean node : nodes) {
                    if (node.isSelect() && node.isGroupSelect()) {
                        // Writes only when nothing is stored yet, so a choice made in one section
                        // is not replaced by another section's flags.
                        if (selectedKey == null) selectedChildState.put(parentNode.getUniqueKey(), node.getUniqueKey());
                        return node;
                    }
                }
                return null;
            }

            @Override
            public int getItemCount() {
                return sections.size();
            }

            class SectionHolder extends RecyclerView.ViewHolder {
                final TextView sectionName;
                final RecyclerView nodeRecycler;
                final LinearLayout sectionContent;

                SectionHolder(@NonNull View itemView, TextView sectionName, RecyclerView nodeRecycler, LinearLayout sectionContent) {
                    super(itemView);
                    this.sectionName = sectionName;
                    this.nodeRecycler = nodeRecycler;
                    this.sectionContent = sectionContent;
                }
            }
        }

        /**
         * Horizontal tabs for the members of a top-level group. Each tab shows an avatar with an
         * optional lock overlay, followed by the name.
         */
        private class RootTabAdapter extends RecyclerView.Adapter<RootTabAdapter.RootTabHolder> {
            private final RootGroupSection section;

            RootTabAdapter(RootGroupSection section) {
                this.section = section;
            }

            @NonNull
            @Override
            public RootTabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout item = new LinearLayout(context);
                item.setOrientation(LinearLayout.HORIZONTAL);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(dp(4), 0, dp(10), 0);

                FrameLayout iconFrame = new FrameLayout(context);
                item.addView(iconFrame, new LinearLayout.LayoutParams(dp(28), dp(28)));

                ImageView avatar = new ImageView(context);
                avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(dp(24), dp(24));
                avatarParams.gravity = Gravity.CENTER;
                iconFrame.addView(avatar, avatarParams);

                ImageView lockIcon = new ImageView(context);
                lockIcon.setImageResource(R.mipmap.iv_lock);
                lockIcon.setVisibility(View.GONE);
                FrameLayout.LayoutParams lockParams = new FrameLayout.LayoutParams(dp(24), dp(24));
                lockParams.gravity = Gravity.CENTER;
                iconFrame.addView(lockIcon, lockParams);

                TextView name = new TextView(context);
                name.setTextSize(13);
                name.setSingleLine(true);
                LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                nameParams.setMarginStart(dp(5));
                item.addView(name, nameParams);

                item.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return new RootTabHolder(item, avatar, lockIcon, name);
            }

            @Override
            public void onBindViewHolder(@NonNull RootTabHolder holder, int position) {
                TeachClassBean node = section.nodes.get(position);
                holder.name.setText(node.getClassName() == null ? "" : node.getClassName());
                Glide.with(context)
                        .load(node.getGroupAvatar())
                        .placeholder(R.drawable.image_teacher)
                        .error(R.drawable.image_teacher)
                        .circleCrop()
                        .into(holder.avatar);
                // The lock shows when the group marks the node but the learner has not selected
                // it; this is the same case that opens the switch dialog.
                boolean locked = !node.isSelect() && node.isGroupSelect();
                holder.lockIcon.setVisibility(locked ? View.VISIBLE : View.GONE);
                // The highlight follows selectedRootState. A tab chosen through a dialog's cancel
                // is therefore highlighted even though its isSelect is still false.
                boolean selected = node.getUniqueKey().equals(selectedRootState.get(section.key));
                holder.name.setTextColor(Color.parseColor(selected ? "#FF3B3B" : "#666666"));
                // On success the node becomes the section's shown node and is marked expanded, so
                // bindRootGroup opens the combined view. Without NewCourseActivity the adapter
                // redraws itself.
                holder.itemView.setOnClickListener(v ->
                        handleTeacherTabClick(node, section.nodes, () -> {
                            selectedRootState.put(section.key, node.getUniqueKey());
                            nodeExpandState.put(node.getUniqueKey(), true);
                            if (context instanceof NewCourseActivity) {
                                ((NewCourseActivity) context).refreshAdapter();
                            } else {
                                NewPlayerTreeAdapter.this.notifyDataSetChanged();
                            }
                        }));
            }

            @Override
            public int getItemCount() {
                return section.nodes.size();
            }

            class RootTabHolder extends RecyclerView.ViewHolder {
                final ImageView avatar;
                final ImageView lockIcon;
                final TextView name;

                RootTabHolder(@NonNull View itemView, ImageView avatar, ImageView lockIcon, TextView name) {
                    super(itemView);
                    this.avatar = avatar;
                    this.lockIcon = lockIcon;
                    this.name = name;
                }
            }
        }

        /**
         * Tabs for one group section under parent, with an orange underline on the chosen tab.
         */
        private class NodeTabAdapter extends RecyclerView.Adapter<NodeTabAdapter.TabHolder> {
            private final TeachClassBean parent;
            private final List<TeachClassBean> nodes;

            NodeTabAdapter(TeachClassBean parent, List<TeachClassBean> nodes) {
                this.parent = parent;
                this.nodes = nodes;
            }

            @NonNull
            @Override
            public TabHolder onCreateViewHolder(@NonNull ViewGroup parentView, int viewType) {
                FrameLayout item = new FrameLayout(context);
                item.setClipChildren(false);
                item.setClipToPadding(false);

                LinearLayout content = new LinearLayout(context);
                content.setOrientation(LinearLayout.HORIZONTAL);
                content.setGravity(Gravity.CENTER_VERTICAL);
                content.setPadding(dp(4), 0, dp(10), 0);
                item.addView(content, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                FrameLayout iconFrame = new FrameLayout(context);
                content.addView(iconFrame, new LinearLayout.LayoutParams(dp(30), dp(30)));

                ImageView avatar = new ImageView(context);
                avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(dp(28), dp(28));
                avatarParams.gravity = Gravity.CENTER;
                iconFrame.addView(avatar, avatarParams);

                ImageView lockIcon = new ImageView(context);
                lockIcon.setImageResource(R.mipmap.iv_lock);
                lockIcon.setVisibility(View.GONE);
                FrameLayout.LayoutParams lockParams = new FrameLayout.LayoutParams(dp(28), dp(28));
                lockParams.gravity = Gravity.CENTER;
                iconFrame.addView(lockIcon, lockParams);

                TextView name = new TextView(context);
                name.setTextSize(14);
                name.setSingleLine(true);
                LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                nameParams.setMarginStart(dp(5));
                content.addView(name, nameParams);

                View indicator = new View(context);
                indicator.setBackground(indicatorBackground());
                FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(dp(24), dp(4));
                indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                indicatorParams.bottomMargin = dp(4);
                item.addView(indicator, indicatorParams);

                item.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return new TabHolder(item, avatar, lockIcon, name, indicator);
            }

            @Override
            public void onBindViewHolder(@NonNull TabHolder holder, int position) {
                TeachClassBean node = nodes.get(position);
                holder.name.setText(node.getClassName() == null ? "" : node.getClassName());
                Glide.with(context)
                        .load(node.getGroupAvatar())
                        .placeholder(R.drawable.image_teacher)
                        .error(R.drawable.image_teacher)
                        .circleCrop()
                        .into(holder.avatar);
                boolean locked = !node.isSelect() && node.isGroupSelect();
                boolean selected = node.isSelect() && node.isGroupSelect();
                holder.lockIcon.setVisibility(locked ? View.VISIBLE : View.GONE);
                // When nothing is stored for this parent, the first flagged tab bound becomes the
                // stored choice. The tab matching the stored choice is then highlighted.
                String selectedKey = selectedChildState.get(parent.getUniqueKey());
                if (selectedKey == null && selected) {
                    selectedChildState.put(parent.getUniqueKey(), node.getUniqueKey());
                    selectedKey = node.getUniqueKey();
                }
                boolean tabSelected = node.getUniqueKey().equals(selectedKey);
                holder.name.setTextColor(Color.parseColor(tabSelected ? "#FF3B3B" : "#666666"));
                holder.indicator.setVisibility(tabSelected ? View.VISIBLE : View.INVISIBLE);
                // Unlike root tabs, success redraws the outer adapter directly rather than through
                // the activity.
                holder.itemView.setOnClickListener(v ->
                        handleTeacherTabClick(node, nodes, () -> {
                            selectedChildState.put(parent.getUniqueKey(), node.getUniqueKey());
                            nodeExpandState.put(node.getUniqueKey(), true);
                            NewPlayerTreeAdapter.this.notifyDataSetChanged();
                        }));
            }

            @Override
            public int getItemCount() {
                return nodes.size();
            }

            private GradientDrawable indicatorBackground() {
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.parseColor("#FF6600"));
                background.setCornerRadius(dp(2));
                return background;
            }

            class TabHolder extends RecyclerView.ViewHolder {
                final ImageView avatar;
                final ImageView lockIcon;
                final TextView name;
                final View indicator;

                TabHolder(@NonNull View itemView, ImageView avatar, ImageView lockIcon, TextView name, View indicator) {
                    super(itemView);
                    this.avatar = avatar;
                    this.lockIcon = lockIcon;
                    this.name = name;
                    this.indicator = indicator;
                }
            }
        }

        /**
         * grouped is the bucket key. name is the first child's class name, used as the label when
         * no tab is chosen.
         */
        private class GroupSection {
            final String grouped;
            final String name;
            final List<TeachClassBean> nodes = new ArrayList<>();

            GroupSection(String grouped, String name) {
                this.grouped = grouped;
                this.name = name;
            }
        }

        /**
         * Truncating conversion: 5dp at density 2.75 is 13px, one less than dpValue gives.
         */
        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density);
        }

        /**
         * A node whose trimmed class name equals its trimmed teacher name counts as a teacher
         * level. A null class name or teacher gives false.
         */
        private boolean isTeacherNode(TeachClassBean node) {
            if (node == null || node.getClassName() == null) return false;
            String className = node.getClassName().trim();
            return node.getTeacher() != null && className.equals(node.getTeacher().trim());
        }

        /**
         * For teacher-level nodes, the lesson's own non-blank cateName becomes the evaluation
         * class name. Otherwise it is the node's class name, or an empty string.
         */
        private String resolveEvaluationClassName(TeachClassBean node, VideoBean videoBean) {
            if (isTeacherNode(node) && videoBean != null && videoBean.getCateName() != null
                    && !videoBean.getCateName().trim().isEmpty()) {
                return videoBean.getCateName();
            }
            return node != null && node.getClassName() != null ? node.getClassName() : "";
        }

        /**
         * The node's package name if non-blank, else the activity's course title, else an empty
         * string.
         */
        private String resolveEvaluationPackageName(TeachClassBean node) {
            if (node != null && node.getPackageName() != null
                    && !node.getPackageName().trim().isEmpty()) {
                return node.getPackageName();
            }
            return context instanceof NewCourseActivity ? ((NewCourseActivity) context).getCourseTitle() : "";
        }

        /**
         * The node's goods picture if non-blank, else the activity's course image, else an empty
         * string.
         */
        private String resolveEvaluationImage(TeachClassBean node) {
            if (node != null && node.getGoodsPic() != null
                    && !node.getGoodsPic().trim().isEmpty()) {
                return node.getGoodsPic();
            }
            return context instanceof NewCourseActivity ? ((NewCourseActivity) context).getCourseImage() : "";
        }

        /**
         * Finds the list anywhere in the tree that contains node and uses it as the sibling set
         * for dialog lookups. If the key is found nowhere, the node stands alone.
         */
        private List<TeachClassBean> findSiblingGroupNodes(TeachClassBean node) {
            List<TeachClassBean> siblingNodes = findSiblingList(visibleNodes, node.getUniqueKey());
            return siblingNodes == null ? Collections.singletonList(node) : siblingNodes;
        }

        /**
         * Checks the current level before descending into each item's children depth-first, and
         * returns the first list holding the key. uniqueKey must be non-null.
         */
        private List<TeachClassBean> findSiblingList(List<TeachClassBean> nodes, String uniqueKey) {
            if (nodes == null || nodes.isEmpty()) return null;
            for (TeachClassBean item : nodes) {
                if (uniqueKey.equals(item.getUniqueKey())) return nodes;
            }
            for (TeachClassBean item : nodes) {
                List<TeachClassBean> result = findSiblingList(item.getChildren(), uniqueKey);
                if (result != null) return result;
            }
            return null;
        }

        /**
         * Inflates a new row per lesson and picks one of three layouts. A selectStatus of 未开通
         * gives a locked row, a non-empty downUrl gives a document link, and anything else gives a
         * playable lesson. A null selectStatus counts as empty.
         */
        private void addVideoItems(TeachClassBean node, LinearLayout container) {
            Log.e("TAG_Logo", node.toString());
            for (VideoBean video : node.getVideoList()) {
                Log.e("TAG_VIDEO", video.getTypes() + "--------" + video.getMenuurl());
                View videoView = LayoutInflater.from(context)
                        .inflate(R.layout.tree_video_item, container, false);

                TextView videoTitle      = videoView.findViewById(R.id.videoTitle);
                ImageView downloadIcon   = videoView.findViewById(R.id.download_course);
                ImageView play_icon      = videoView.findViewById(R.id.play_course);
                ProgressBar treeProgress = videoView.findViewById(R.id.tree_progress);
                TextView treeText        = videoView.findViewById(R.id.tree_text);
                ImageView neww         = videoView.findViewById(R.id.new_course);
                LinearLayout tingcourse=videoView.findViewById(R.id.tree_ting_linear);
                LinearLayout course_video=videoView.findViewById(R.id.course_video);
                String selectStatus = video.getSelectStatus() == null ? "" : video.getSelectStatus().trim();
                if ("未开通".equals(selectStatus)) {
                    videoTitle.setText(video.getCateName());
                    videoTitle.setTextColor(Color.parseColor("#999999"));
                    play_icon.setVisibility(View.GONE);
                    downloadIcon.setVisibility(View.VISIBLE);
                    downloadIcon.setImageResource(R.mipmap.mima);
                    treeProgress.setVisibility(View.GONE);
                    treeText.setVisibility(View.GONE);
                    tingcourse.setVisibility(View.GONE);
                    // Locked rows route taps through the teacher flow. The toast runs as
                    // onSelected, so it appears at once when the node is already selected, or
                    // after a dialog is cancelled.
                    View.OnClickListener lockedVideoClick = v -> {
                        ToastConfigUtils.showToast(context, "该课程已锁定，请解锁后观看");
                    };
                    View.OnClickListener lockedVideoClickListener = v -> {
                        List<TeachClassBean> siblingNodes = findSiblingGroupNodes(node);
                        handleTeacherTabClick(node, siblingNodes, () -> lockedVideoClick.onClick(v));
                    };
                    downloadIcon.setOnClickListener(lockedVideoClickListener);
                    course_video.setOnClickListener(lockedVideoClickListener);
                    videoView.setOnClickListener(lockedVideoClickListener);
                    container.addView(videoView);
                    // continue skips the shared addView at the end, because this branch has
                    // already added the row.
                    continue;
                }
                // Document rows open downUrl in an external viewer from both the icon and the row.
                // No progress is shown.
                if(video.getDownUrl()!= null && !video.getDownUrl().equals("")){
                    downloadIcon.setVisibility(View.VISIBLE);
                    videoTitle.setVisibility(View.VISIBLE);
                    play_icon.setImageResource(R.mipmap.shijuan);
                    treeProgress.setVisibility(View.GONE);
                    treeText.setVisibility(View.GONE);
                    videoTitle.setText(video.getCateName());
                    downloadIcon.setOnClickListener(new View.OnClickListener() {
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
                }else{
                    if(video.getNewImg()!= null && !video.getNewImg().equals("")){
                        neww.setVisibility(View.VISIBLE);
                        Glide.with(context).load(video.getNewImg()).into(neww);
                    }else{
                        neww.setVisibility(View.GONE);
                    }
                    videoTitle.setText(video.getCateName());
                    treeProgress.setMax(100);
                    // The rate maps to three labels: 0, 100, or a percentage such as 已学45% for 45.
                    if (video.getRate() == 0) {
                        treeText.setText("暂未学习");
                    }else if(video.getRate()==100){
                        treeText.setText("已学完");
                    }else{
                        treeText.setText("已学"+video.getRate()+"%");
                    }
                    treeProgress.setProgress(video.getRate());
                    videoTitle.setTextColor(Color.parseColor("#666666"));
                    // An isFinish of 1 shows the extra marker block; any other value hides it.
                    if (video.getIsFinish() == 1) {
                        tingcourse.setVisibility(View.VISIBLE);
                    }else{
                        tingcourse.setVisibility(View.GONE);
                    }
                    // PlayListener captures this lesson, the evaluation fields resolved from its
                    // node, the holder's position and the node's whole lesson list.
                    PlayListener _PlayListener = new PlayListener(video.getDisanfangmd5(), video.getCateName(), video.getId() + "", getAdapterPosition(), video.getMenuurl(), video.getVideoEncryptionId(), video.getPid() + "", video.getTid() + "", NewPlayerTreeAdapter.this, video.getTypes(), video.getCheckpic(), video.getUncheckpic(), resolveEvaluationClassName(node, video), resolveEvaluationPackageName(node), resolveEvaluationImage(node), node.getId() + "", node.getVideoList());
                    // Trial lessons (试听) replace the download icon with a 60x30dp badge, and every
                    // tap plays. Otherwise the download icon queues a download and the rest of the
                    // row plays.
                    if ("试听".equals(selectStatus)) {
                        play_icon.setVisibility(View.GONE);
                        downloadIcon.setVisibility(View.VISIBLE);
                        downloadIcon.setImageResource(R.drawable.group_img3);
                        ViewGroup.LayoutParams layoutParams = downloadIcon.getLayoutParams();
                        layoutParams.width = dp(60);
                        layoutParams.height = dp(30);
                        downloadIcon.setLayoutParams(layoutParams);
                        downloadIcon.setOnClickListener(_PlayListener);
                        videoView.setOnClickListener(_PlayListener);
                        course_video.setOnClickListener(_PlayListener);
                    }else {
                        DownloadListener downloadListener = new DownloadListener(video.getDisanfangmd5(), video.getCateName(), video.getId() + "", video.getVideoEncryptionId(), video.getPid() + "", video.getMenuurl(), video.getTypes(), video.getCheckpic(), video.getUncheckpic(), resolveEvaluationClassName(node, video), resolveEvaluationPackageName(node), resolveEvaluationImage(node), node.getId() + "");
                        play_icon.setVisibility(View.VISIBLE);
                        downloadIcon.setVisibility(View.VISIBLE);
                        downloadIcon.setImageResource(R.drawable.download);
                        downloadIcon.setOnClickListener(downloadListener);
                        videoView.setOnClickListener(_PlayListener);
                        course_video.setOnClickListener(_PlayListener);
                        play_icon.setOnClickListener(_PlayListener);
                    }
                }

                container.addView(videoView);
            }
        }
        /**
         * Opens the URL with ACTION_VIEW. When no app can handle it, a short toast is shown
         * instead of the exception propagating.
         */
        private void initDownUrl(String weburl){
            Intent intent= new Intent();

            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(weburl);
            intent.setData(content_url);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "没有可用的浏览器", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Adds one row per child, in order. Every caller first checks that getChildren is
         * non-empty.
         */
        private void addChildNodes(TeachClassBean parent,
                                   LinearLayout container,
                                   NewCourseActivity newCourseActivity) {
            for (TeachClassBean child : parent.getChildren()) {
                addChildNode(child, container, newCourseActivity);
            }
        }

        /**
         * Each child row repeats bind's logic on a smaller scale: expand chevron, group tabs and a
         * nested container. manageChildrenContainer on the nested container calls back into
         * addChildNodes, so expanded descendants render recursively to any depth.
         */
        private void addChildNode(TeachClassBean child,
                                  LinearLayout container,
                                  NewCourseActivity newCourseActivity) {
            View childView = LayoutInflater.from(context)
                    .inflate(R.layout.tree_child_node_layout, container, false);

            String childName = child.getClassName();

            TextView nameText = childView.findViewById(R.id.childName);
            nameText.setText(childName);
            nameText.setTextColor(Color.parseColor("#333333"));

            View indeentView = childView.findViewById(R.id.childIndentation);
            ViewGroup.LayoutParams params = indeentView.getLayoutParams();
            // Fixed 32px indent per row. Deeper levels sit further in only through nesting inside
            // the parent's container.
            params.width = 32;
            indeentView.setLayoutParams(params);

            ImageView childExpandIcon = childView.findViewById(R.id.childExpandIcon);
            boolean hasKids = (child.getChildren() != null && !child.getChildren().isEmpty())
                           || (child.getVideoList() != null && !child.getVideoList().isEmpty());
            childExpandIcon.setVisibility(hasKids ? View.VISIBLE : View.GONE);
            boolean isExp = Boolean.TRUE.equals(
                    nodeExpandState.get(child.getUniqueKey())
            );
            childExpandIcon.setBackgroundResource(
                    isExp ? R.drawable.chevron_down2 : R.drawable.chevron_down
            );

            LinearLayout nested      = childView.findViewById(R.id.nestedContainer);
            LinearLayout groupContainer = childView.findViewById(R.id.childGroupContainer);
            RecyclerView groupRecycler  = childView.findViewById(R.id.childGroupRecycler);
            List<GroupSection> childGroups = collectGroupSections(child.getChildren());
            // Group tabs show only while this child is expanded and has grouped grandchildren.
            groupContainer.setVisibility(isExp && !childGroups.isEmpty() ? View.VISIBLE : View.GONE);
            bindGroupRecycler(groupRecycler, child, childGroups, isExp, false);

            final boolean finalHasKids = hasKids;
            // Toggling redraws the outer adapter directly; rows without content ignore taps.
            childView.setOnClickListener(v -> {
                if (finalHasKids) {
                    boolean newState = !Boolean.TRUE.equals(
                            nodeExpandState.get(child.getUniqueKey())
                    );
                    nodeExpandState.put(child.getUniqueKey(), newState);
                    notifyDataSetChanged();
                }
            });

            manageChildrenContainer(child, nested);

            container.addView(childView);
        }
    }

    /**
     * Holds one lesson's launch data, captured when the row is built.
     */
    private class PlayListener implements View.OnClickListener {
        private String vid;
        private String name;
        private String id;
        private int position;
        private String menuurl;
        private String encryption_id;
        private String pid;
        private String tid;
        private String classid;
        private String packageId;
        private NewPlayerTreeAdapter treeAdapter;
        private String types;
        private String checkpic;
        private String uncheckpic;
        private String ClassName;
        private String PackageName;
        private String GoodsPic;
        private String chapter_id;
        private List<VideoBean> onlineList;

        public PlayListener(String vid,
                            String name,
                            String id,
                            int position,
                            String menuurl,
                            String encryption_id,
                            String pid,
                            String tid,
                            NewPlayerTreeAdapter treeAdapter,
                            String types,
                            String check, String uncheck, String classname, String packagename, String image, String chapterid, List<VideoBean> onlineList
        ) {
            Log.d("PlayListener",
                    "Constructor called: \n" +
                            "  vid=" + vid + "\n" +
                            "  name=" + name + "\n" +
                            "  id=" + id + "\n" +
                            "  position=" + position + "\n" +
                            "  menuurl=" + menuurl + "\n" +
                            "  encryption_id=" + encryption_id + "\n" +
                            "  pid=" + pid + "\n" +
                            "  tid=" + tid + "\n" +
                            "  treeAdapter=" + (treeAdapter != null ? treeAdapter.getClass().getSimpleName() : "null") + "\n" +
                            "  types=" + types + "\n" +
                            "  checkpic=" + check + "\n" +
                            "  uncheckpic=" + uncheck + "\n" +
                            "  ClassName=" + classname + "\n" +
                            "  PackageName=" + packagename + "\n" +
                            "  GoodsPic=" + image + "\n" +
                            "  chapter_id=" + chapterid + "\n" +
                            "  chapter_id=" + packageId);
            this.vid = vid;
            this.name = name;
            this.id = id;
            this.position = position;
            this.menuurl = menuurl;
            this.encryption_id = encryption_id;
            this.pid = pid;
            this.tid = tid;
            this.treeAdapter = treeAdapter;
            this.types = types;
            this.checkpic = check;
            this.uncheckpic = uncheck;
            this.ClassName = classname;
            this.PackageName = packagename;
            this.GoodsPic = image;
            this.chapter_id = chapterid;
            this.onlineList = onlineList;
        }

        @Override
        public void onClick(View v) {
            // Stores the row position first, whichever branch follows.
            changepostion = position;
            // Only lessons without an encryption id open NewPlayerActivity; encrypted ones show a
            // toast. FLAG_ACTIVITY_SINGLE_TOP reuses a player already at the top of the task
            // instead of stacking another.
            if (encryption_id == null || encryption_id.equals("")) {
                Intent intent = new Intent(context, NewPlayerActivity.class);
                intent.putExtra("vid", vid);
                intent.putExtra("name", name);
                intent.putExtra("videoid", id + "");
                intent.putExtra("pid", pid);
                intent.putExtra("menuurl", menuurl);
                intent.putExtra("types", types);
                intent.putExtra("checkpic", checkpic);
                intent.putExtra("uncheckpic", uncheckpic);
                intent.putExtra("ClassName", ClassName);
                intent.putExtra("PackageName", PackageName);
                intent.putExtra("GoodsPic", GoodsPic);
                intent.putExtra("chapter_id", chapter_id);
                intent.putExtra("onlinelist", (Serializable) onlineList);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else {
                ToastConfigUtils.showToast(context, "请联系购课老师替换此视频！");
            }
        }

    }

    /**
     * Queues one lesson for download and stores its metadata for later playback.
     */
    public class DownloadListener implements View.OnClickListener {


        private String title;
        private String video_encryption_id;
        private String pid;
        private String id;
        private String vid;
        private String menuurl;
        private String types;
        private String checkpic;
        private String uncheckpic;
        private String ClassName;
        private String PackageName;
        private String GoodsPic;
        private String chapter_id;

        DownloadListener(String vid, String title, String id, String video_encryption_id, String pid, String menuurl, String types, String check, String uncheck, String className, String packagename, String goodspic, String chapterid) {
            this.vid = vid;
            this.title = title;
            this.id = id;
            this.video_encryption_id = video_encryption_id;
            this.pid = pid;
            this.menuurl = menuurl;
            this.types = types;
            this.checkpic = check;
            this.uncheckpic = uncheck;
            this.ClassName = className;
            this.PackageName = packagename;
            this.GoodsPic = goodspic;
            this.chapter_id = chapterid;
        }

        @Override
        public void onClick(View v) {
            // Encrypted videos are not downloadable
            if (video_encryption_id != null && !video_encryption_id.equals("")) {
                return;
            }
            // The limit counts both queued and finished downloads. With tag_show_num set to 5,
            // three downloading plus two done make 5, so the request is refused.
            int maxdown = Integer.parseInt(MmkvUtils.getInstance().getValues("tag_show_num"));
            int inited_num = ((PLVMPDownloadListViewState) PLVMPDownloadListViewModel.INSTANCE.getDownloadingList().getValue()).getList().size() + ((PLVMPDownloadListViewState) PLVMPDownloadListViewModel.INSTANCE.getDownloadedList().getValue()).getList().size();
            if (inited_num >= maxdown) {
                Toast.makeText(context, "已达到最大下载数量，请先删除已下载视频", Toast.LENGTH_SHORT).show();
                return;
            }
            // The download starts before the metadata is written. Each value is stored under
            // download_meta_, then the vid, an underscore and the field name, for example
            // download_meta_<vid>_pid.
            PLVMediaDownloaderManager.startDownloader(PLVMediaDownloaderManager.getDownloader(NewPlayerMockData.getInstance().createResource(vid)));
            String prefix = "download_meta_" + vid + "_";
            MmkvUtils.getInstance().setValues(prefix + "videoid", id);
            MmkvUtils.getInstance().setValues(prefix + "pid", pid);
            MmkvUtils.getInstance().setValues(prefix + "name", title);
            MmkvUtils.getInstance().setValues(prefix + "menuurl", menuurl);
            MmkvUtils.getInstance().setValues(prefix + "types", types);
            MmkvUtils.getInstance().setValues(prefix + "checkpic", checkpic);
            MmkvUtils.getInstance().setValues(prefix + "uncheckpic", uncheckpic);
            MmkvUtils.getInstance().setValues(prefix + "ClassName", ClassName);
            MmkvUtils.getInstance().setValues(prefix + "PackageName", PackageName);
            MmkvUtils.getInstance().setValues(prefix + "GoodsPic", GoodsPic);
            MmkvUtils.getInstance().setValues(prefix + "chapter_id", chapter_id);
            Toast.makeText(context, "已添加到下载队列", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiver registered through setOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Called from bind when the last row is toggled.
     */
    public interface OnScrollToBottomListener {
        public void onScrollToBottomRequested();
    }


    /**
     * Loads video info for params[0] off the main thread with PolyvSDKUtil.loadVideoJSON2Video,
     * then passes the result to the listener on the main thread. A null result and an exception
     * both reach the listener as null.
     */
    public static class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {
        private ILoadVideoInfoListener listener;

        public LoadVideoInfoTask(ILoadVideoInfoListener listener) {
            this.listener = listener;
        }

        @Override
        protected PolyvVideoVO doInBackground(String... params) {
            String vid = params[0];
            Log.d("LoadVideoInfoTask", "开始加载视频信息, vid: " + vid);

            try {
                Video video = PolyvSDKUtil.loadVideoJSON2Video(vid);
                if (video == null) {
                    Log.e("LoadVideoInfoTask", "加载视频信息失败，返回null");
                }
                return video;
            } catch (Exception e) {
                Log.e("LoadVideoInfoTask", "加载视频信息异常", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(PolyvVideoVO video) {
            if (listener != null) {
                listener.onloaded(video);
            }
        }
    }
    /**
     * Receives the loaded info, or null when loading failed.
     */
    public interface ILoadVideoInfoListener {
        void onloaded(PolyvVideoVO torlevoVideoVO);
    }

}
