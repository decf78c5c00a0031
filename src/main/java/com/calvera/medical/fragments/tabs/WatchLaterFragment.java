/*
 * Keeps a watch-later course list fed by two sticky EventBus events. WatchLaterEvent merges a
 * batch, AddToLaterEvent adds one course, and each handler removes its sticky event once it is
 * received. Subscription runs from initData to onDestroyView. refreshUI broadcasts the count,
 * switches between the list and the placeholder, and builds a new adapter. That adapter's
 * continue-watch tap asks for confirmation, removes the item, records its id so later batches skip
 * it, and posts the remaining ids to WATCHLATER.
 */
package com.calvera.medical.fragments.tabs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.LearningCenter.SortVipCourseAdapter;
import com.calvera.medical.R;
import com.calvera.medical.bean.JavaCourseVipBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MmkvUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 稍后再看 Tab
 * 数据来源：两种途径（均为 sticky）
 * 1. EventBus WatchLaterEvent
 * 2. EventBus AddToLaterEvent
 * 有数据显示列表，无数据显示空占位。
 */
public class WatchLaterFragment extends BaseFragment {

    private RecyclerView course_recycler;
    private ImageView no_more;
    private SortVipCourseAdapter adapter;
    /**
     * Handed to every adapter built in refreshUI. Both handlers skip courses whose non-null id is
     * already in it.
     */
    private List<JavaCourseVipBean.DataDTO> courseList = new ArrayList<>();
    // 被用户移除的课程，再收到 WatchLaterEvent 时不再加入
    private java.util.Set<String> removedLaterIds = new HashSet<>();

    @Override
    protected int setLayoutResID() {
        return R.layout.tab_watch_later;
    }

    @Override
    protected void initView(View rootView) {
        course_recycler = rootView.findViewById(R.id.course_recycler);
        no_more = rootView.findViewById(R.id.no_more);
        // Hides the title and recommendation views in this layout, leaving only the list and the
        // empty placeholder.
        rootView.findViewById(R.id.tv_mycourse).setVisibility(View.GONE);
        rootView.findViewById(R.id.lv).setVisibility(View.GONE);
        rootView.findViewById(R.id.Recommendation_mycourse).setVisibility(View.GONE);
        rootView.findViewById(R.id.Recommendation_course).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Registering delivers any pending sticky events at once, so batches posted before this
        // tab opened still arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, paired with initData, stops handlers from touching views after they
        // are destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWatchLater(WatchLaterEvent event) {
        // Removing the sticky event first means a later re-registration, such as after the view is
        // recreated, does not replay this batch.
        EventBus.getDefault().removeStickyEvent(WatchLaterEvent.class);
        if (event.data == null) return;
        // 跳过用户主动移除过的课程
        for (JavaCourseVipBean.DataDTO item : event.data) {
            // With removed ids {"7"}, a batch [7, 9] adds only 9, and only if no listed course has
            // id 9.
            if (removedLaterIds.contains(String.valueOf(item.getId()))) continue;
            boolean found = false;
            for (JavaCourseVipBean.DataDTO e : courseList) {
                // The match needs a non-null existing id, so an item with a null id is never found
                // and is always added.
                if (e.getId() != null && e.getId().equals(item.getId())) { found = true; break; }
            }
            if (!found) courseList.add(item);
        }
        refreshUI();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddToLater(AddToLaterEvent event) {
        // Removed before the duplicate check, so a rejected duplicate is not redelivered either.
        EventBus.getDefault().removeStickyEvent(AddToLaterEvent.class);
        if (event.item == null) return;
        for (JavaCourseVipBean.DataDTO e : courseList) {
            if (e.getId() != null && e.getId().equals(event.item.getId())) {
                Toast.makeText(getContext(), "该课程已在稍后再看列表中", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        courseList.add(event.item);
        refreshUI();
    }

    private void refreshUI() {
        // When detached it returns early, so the count event is not posted then either.
        if (getContext() == null || getActivity() == null) return;
        EventBus.getDefault().post(new WatchLaterCountEvent(courseList.size()));
        if (courseList.isEmpty()) {
            course_recycler.setVisibility(View.GONE);
            no_more.setVisibility(View.VISIBLE);
        } else {
            course_recycler.setVisibility(View.VISIBLE);
            no_more.setVisibility(View.GONE);
            adapter = new SortVipCourseAdapter(getContext(), courseList);
            adapter.setContinueWatchMode(true);
            adapter.setOnContinueWatchListener((item, position) -> {
                // The token is checked before the dialog opens; without a token nothing is
                // removed.
                if (!isTokenValid()) return;
                // 二次确认弹窗
                showConfirmDialog(() -> {
                    // position comes from the adapter at tap time, and item is the course shown at
                    // that position.
                    adapter.removeItem(position);
                    removedLaterIds.add(String.valueOf(item.getId())); // ← 加入 Set
                    // 同步剩余列表到服务器
                    StringBuilder sb = new StringBuilder();
                    for (JavaCourseVipBean.DataDTO d : courseList) {
                        if (sb.length() > 0) sb.append(",");
                        sb.append(d.getId());
                    }
                    loadWatchLater(sb.toString());
                    // 通知该课程已移出稍后再看
                    com.calvera.medical.fragments.tabs.RemoveFromLaterEvent ev2 = new com.calvera.medical.fragments.tabs.RemoveFromLaterEvent(item);
                    org.greenrobot.eventbus.EventBus.getDefault().post(ev2);
                    // refreshUI runs again only once the list is empty, to swap in the placeholder
                    // and post the new count.
                    if (courseList.isEmpty()) refreshUI();
                });
            });
            course_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            course_recycler.setAdapter(adapter);
        }
    }

    /**
     * Treats any non-empty "tag_token" in MMKV as valid; a missing or empty token shows a toast
     * and returns false.
     */
    private boolean isTokenValid() {
        MmkvUtils mv = MmkvUtils.mInstance;
        String token = mv.getValues("tag_token");
        if (token == null || token.isEmpty()) {
            Toast.makeText(getContext(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The dialog is 80% of screen width, e.g. 1080 px gives 864 px. Cancel, back and outside taps
     * only dismiss it; confirm dismisses it, then runs onConfirm.
     */
    private void showConfirmDialog(Runnable onConfirm) {
        if (getActivity() == null) return;
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_confirm_later);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            window.setLayout((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView msg = dialog.findViewById(R.id.dialog_msg);
        if (msg != null) {
            msg.setText("确定继续观看该课程？\n移出后将从稍后再看列表中删除");
        }
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm.run();
        });
        dialog.show();
    }
    /**
 * 获取第一条的「继续观看」按钮
 * @return 按钮 View，若无则返回 null
 */
public View getFirstContinueWatchView() {
    // Returns null before the first non-empty refreshUI, or while row 0 has no bound holder, for
    // example before layout.
    if (course_recycler == null || adapter == null) return null;
    androidx.recyclerview.widget.RecyclerView.ViewHolder vh =
            course_recycler.findViewHolderForAdapterPosition(0);
    if (vh == null) return null;
    return vh.itemView.findViewById(R.id.answer_ting);
}

/**
 * 供外部判断是否有数据
 */
public boolean hasData() {
    return !courseList.isEmpty();
}
    /**
     * Fire-and-forget sync: the token goes in the Authorization header and comma-joined ids in
     * pids. With no token nothing is sent, and both callbacks ignore the result.
     */
    private void loadWatchLater(String ids) {
        MmkvUtils mv = MmkvUtils.mInstance;
        String token = mv.getValues("tag_token");
        if (token == null || token.isEmpty()) return;
        OkHttpUtils.post()
                .url(com.calvera.medical.utils.Api.WATCHLATER)
                .addHeader("Authorization", token)
                .addParams("pids", ids != null ? ids : "")
                .build()
                .execute(new StringCallback() {
                    @Override public void onError(Call call, Exception e, int id) {}
                    @Override public void onResponse(String response, int id) {}
                });
    }
}
